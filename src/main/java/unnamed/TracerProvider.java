/*
 * Interface supplying a map, plus one shared TracerSettings built from the values of a new
 * TracerSettingsBuilder.
 */
package unnamed;

import java.util.Map;

public interface TracerProvider {

    Map getMap();

    public static final TracerSettings tracer = createTracer();

    static TracerSettings createTracer() {
        return new TracerSettings(new TracerSettingsBuilder().values);
    }
}
