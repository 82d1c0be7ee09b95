/*
 * Key made of a name and a group id, equal only when both match. The name may be null, but groupId
 * is dereferenced in both equals and hashCode, so it must not be null.
 */
package unnamed;

public final class NamedKey2 {
    public final String name;

    public final String groupId;

    public NamedKey2(String name, String groupId) {
        this.name = name;
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof NamedKey2)) {
            return false;
        } else {
            NamedKey2 other = (NamedKey2) obj;

            String s = other.name;

            // Different hashes rule out equality early, because equal keys always hash alike.
            if (this.hashCode() == other.hashCode()) {

            } else {
                return false;
            }

            // Two null names count as equal. A null on only one side returns false either way.
            if (this.name == null && s != null || this.name != null && !this.name.equals(other.name)) {
                return false;
            } else {
                if (this.groupId.equals(other.groupId)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        String s = this.groupId;
        // A null name adds nothing, so the hash is just the group id's hash.
        if (this.name != null) {
            int nameHash = this.name.hashCode();
            return s.hashCode() + nameHash;
        }

        return s.hashCode();
    }
}
