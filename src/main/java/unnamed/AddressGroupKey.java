/*
 * Wraps an AddressGroup's socket addresses as a hash key that compares by contents and ignores
 * order. The hash is the sum of the element hashes, and equals checks hash, then size, then
 * containment.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AddressGroupKey {
    public final Collection addresses;
    public final int hash;

    public AddressGroupKey(AddressGroup addressGroup) {
        Preconditions6.checkNotNull(addressGroup, "eag");
        List list = addressGroup.addresses;
        // Lists of ten or more are copied into a HashSet so the containsAll in equals does fast
        // lookups; smaller lists are kept and scanned linearly.
        if (list.size() < 10) {
            this.addresses = list;
        } else {
            this.addresses = new HashSet(list);
        }
        Iterator it = list.iterator();
        int i = 0;
        // Summing makes the hash order-independent, so [a, b] and [b, a] get the same value; int
        // overflow simply wraps.
        while (it.hasNext()) {
            i += ((SocketAddress) it.next()).hashCode();
        }
        this.hash = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddressGroupKey)) {
            return false;
        }
        AddressGroupKey addressGroupKey = (AddressGroupKey) obj;
        Collection collection = addressGroupKey.addresses;
        int size = collection.size();
        Collection collection2 = this.addresses;
        // Hash and size are cheap rejections that run before the containsAll pass.
        return addressGroupKey.hash == this.hash && size == collection2.size() && collection.containsAll(collection2);
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        return this.addresses.toString();
    }
}
