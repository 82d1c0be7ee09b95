/*
 * Atomically replaces an object field that holds an expected reference, and retries when the swap
 * fails but the field still holds that same reference.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class CasHelper {
    public static boolean compareAndSetField(
            Unsafe unsafe,
            FieldOwner owner,
            long fieldOffset,
            ExpectedValue expected,
            ExpectedValue update) {
        for (; ; ) {
            if (unsafe.compareAndSwapObject(owner, fieldOffset, expected, update)) {
                return true;
            }
            if (unsafe.getObject(owner, fieldOffset) != expected) {
                return false;
            }
        }
    }
}
