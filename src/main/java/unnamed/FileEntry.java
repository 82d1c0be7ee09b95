/*
 * Holds a name and an HttpMethod, with one constructor for deserialization and one for direct use.
 */
package unnamed;

@Serializable2
public final class FileEntry {
    public static final FileEntryCompanion Companion = new FileEntryCompanion();
    public final String name;
    public final HttpMethod data;

    /**
     * seen is a bitmask of the fields that were read: bit 0 for name and bit 1 for data. For
     * example, seen = 1 gives 1 & 3 = 1, which is not 3, so the missing fields are reported.
     */
    public FileEntry(int seen, String name, HttpMethod data) {
        // Both fields are required
        if (3 != (seen & 3)) {
            SerializationChecks.reportMissingFields(seen, 3, FileEntrySerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = name;
        this.data = data;
    }

    public FileEntry(String name, HttpMethod data) {
        // getClass() on a null argument throws NullPointerException, so both values are required
        // here.
        name.getClass();
        data.getClass();
        this.name = name;
        this.data = data;
    }
}
