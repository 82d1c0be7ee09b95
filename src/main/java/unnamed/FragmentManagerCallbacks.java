/*
 * Consumer whose size field selects which kind of value it relays to a FragmentManager. Size 0
 * takes a Configuration, 1 an Integer level, 2 multi-window mode info, and any other value
 * picture-in-picture info. Every case forwards only while fragmentManager.N() returns true, and
 * always passes false as the last argument.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

public final class FragmentManagerCallbacks implements ValueConsumer {
    public final int size;
    public final FragmentManager fragmentManager;

    public FragmentManagerCallbacks(FragmentManager fragmentManager, int size) {
        this.size = size;
        this.fragmentManager = fragmentManager;
    }

    public final void accept(Object obj) {
        int size = this.size;
        FragmentManager fragmentManager = this.fragmentManager;
        // The object given to accept must have the type for this size, or the cast throws
        // ClassCastException.
        switch (size) {
            case 0:
                Configuration config = (Configuration) obj;
                if (fragmentManager.N()) {
                    fragmentManager.j(false, config);
                }
                return;
            case 1:
                Integer level = (Integer) obj;
                // Only level 80 is forwarded. For example, accept(80) with size 1 reaches
                // n(false), while accept(40) does nothing.
                if (fragmentManager.N() && level.intValue() == 80) {
                    fragmentManager.n(false);
                }
                return;
            case 2:
                MultiWindowModeInfo multiInfo = (MultiWindowModeInfo) obj;
                if (fragmentManager.N()) {
                    fragmentManager.o(multiInfo.inMultiWindowMode, false);
                }
                return;
            default:
                PipModeInfo pipInfo = (PipModeInfo) obj;
                if (fragmentManager.N()) {
                    fragmentManager.t(pipInfo.inPipMode, false);
                }
                return;
        }
    }
}
