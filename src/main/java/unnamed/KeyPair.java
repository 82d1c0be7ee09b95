/*
 * Key made of a normalized string and a tag, compared on exact class and both fields.
 */
package unnamed;

public final class KeyPair {

    static {
        // Calls StringUtils.preload with 0 and then 1, once, when the class is first initialised.
        StringUtils.preload(0);
        StringUtils.preload(1);
    }

    public final String key;
    public final String tag;

    public KeyPair(String key, String tag) {
        // Only key is normalized, so equals and hashCode see the normalized form; tag is kept as
        // given.
        this.key = StringUtils.normalize(key);
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || KeyPair.class != o.getClass()) return false;
        final KeyPair id = (KeyPair) o;
        return StringUtils.areEqual(key, id.key) && StringUtils.areEqual(tag, id.tag);
    }

    @Override
    public final int hashCode() {
        int result = tag.hashCode();
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }
}
