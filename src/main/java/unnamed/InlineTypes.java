/*
 * Tells whether a descriptor belongs to one of the four unsigned inline types. It requires both
 * isInline and membership in INLINE_CLASSES.
 */
package unnamed;

import java.util.Set;

public abstract class InlineTypes {

    public static final Set INLINE_CLASSES = ObservableStream.of(new SerialDescriptor[]{
            UIntSerialDescriptor.INSTANCE,
            ULongSerialDescriptor.INSTANCE,
            UByteSerialDescriptor.INSTANCE,
            UShortSerialDescriptor.INSTANCE});

    public static final boolean isInlinePrimitive(SerialDescriptor serialDescriptor) {
        // getClass throws NullPointerException for a null descriptor before anything else runs.
        serialDescriptor.getClass();
        return serialDescriptor.isInline() && INLINE_CLASSES.contains(serialDescriptor);
    }
}
