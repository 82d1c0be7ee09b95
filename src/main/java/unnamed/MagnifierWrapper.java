package unnamed;

import android.widget.Magnifier;

public class MagnifierWrapper implements MagnifierHandle {

    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    // The first offset packs x and y as float bits in its high and low 32 bits.
    @Override
    public void show(long sourceOffset, long otherOffset) {
        magnifier.show(
                Float.intBitsToFloat((int) (sourceOffset >> 32)),
                Float.intBitsToFloat((int) (sourceOffset & 0xFFFFFFFFL))
        );
    }

    public final void dismiss() {
        magnifier.dismiss();
    }

    public final long getSize() {
        // Packs width into the high 32 bits and height into the low 32. For example, 100 by 48
        // gives 0x0000006400000030.
        return ((long) magnifier.getWidth() << 32) | (magnifier.getHeight() & 0xFFFFFFFFL);
    }

    public final void update() {
        magnifier.update();
    }
}
