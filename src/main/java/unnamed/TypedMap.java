package unnamed;

/**
 * Mutable builder map that only accepts {@link TypeKey} keys and {@link TypedValue} values,
 * and caches the last built snapshot until its version changes.
 */
public final class TypedMap extends AbstractTypedMap {
    public CachedEntrySet cachedEntrySet;

    public TypedMap(TypedMapBase base) {
        super(base);
    }

    @Override
    public CachedEntrySet build() {
        VersionRef currentVersion = version;

        CachedEntrySet entrySet = cachedEntrySet;
        // Reference check: the snapshot is reused only while the same version object is current.
        // cachedEntrySet is null until the first build.
        if (entrySet != null && currentVersion == entrySet.version) {
            return entrySet;
        } else {
            // The map changed since the last snapshot: start with fresh storage and rebuild
            storage = new HashStorage(12);

            CachedEntrySet target = new CachedEntrySet(version, createEntries());
            cachedEntrySet = target;
            return target;
        }
    }

    @Override
    public TypedMapBase buildMap() {
        return build();
    }

    @Override
    public boolean containsKey(Object key) {
        // Keys of other types report absent instead of throwing.
        return key instanceof TypeKey && super.containsKey((TypeKey) key);
    }

    @Override
    public boolean containsValue(Object v) {
        return v instanceof TypedValue && super.containsValue((TypedValue) v);
    }

    @Override
    public Object get(Object key) {
        return key instanceof TypeKey ? (TypedValue) super.get((TypeKey) key) : null;
    }

    @Override
    public Object getOrDefault(Object key, Object defaultValue) {
        // For a TypeKey key, defaultValue must be a TypedValue or the cast throws.
        return key instanceof TypeKey ? (TypedValue) super.getOrDefault((TypeKey) key, (TypedValue) defaultValue) : defaultValue;
    }

    @Override
    public Object remove(Object key) {
        return key instanceof TypeKey ? (TypedValue) super.remove((TypeKey) key) : null;
    }
}
