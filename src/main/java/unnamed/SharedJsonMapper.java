/*
 * Holds a single JsonMapper, built once at class load from MapperConfig(13) and shared through a
 * static field.
 */
package unnamed;

public abstract class SharedJsonMapper {
    public static final JsonMapper mapper;

    static {
        MapperConfig config = new MapperConfig(13);
        mapper = new JsonMapper(config);
    }
}
