/*
 * Holds up to two Function1 listeners with identity-based equality, so two pairs are equal only
 * when they hold the very same function objects.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ListenerPair {
    public final Function1 first;
    public final Function1 second;

    /**
     * Bits of i null out the arguments: bit 1 drops the first and bit 4 drops the second, so i = 5
     * leaves both null.
     */
    public ListenerPair(Function1 function1, Function1 function12, int i) {
        this.first = (i & 1) != 0 ? null : function1;
        this.second = (i & 4) != 0 ? null : function12;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ListenerPair) {
            ListenerPair listenerPair = (ListenerPair) obj;
            if (this.first == listenerPair.first && this.second == listenerPair.second) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        Function1 function1 = this.first;
        int i = 0;
        // first is weighted by 961 (31 squared), second is added, and the sum is multiplied by
        // 29791 (31 cubed), with null counted as 0; hashes 2 and 3 give (1922 + 3) * 29791.
        int hashCode = (function1 != null ? function1.hashCode() : 0) * 961;
        Function1 function12 = this.second;
        if (function12 != null) {
            i = function12.hashCode();
        }
        return (hashCode + i) * 29791;
    }
}
