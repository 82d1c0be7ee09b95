/*
 * Drives the decor view's system UI visibility bits and the window flags. Every visibility change
 * is a read-modify-write of the current value, so other bits that are already set are kept.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUiController extends SummarizerFactory {
    public final Window window;

    public final TaggedDelegate flagHolder;

    public SystemUiController(Window window, TaggedDelegate flagHolder) {
        this.window = window;
        this.flagHolder = flagHolder;
    }

    @Override
    public final void setSystemUiFlags(int flags) {
        // Checks the ten bits from 1 to 512, but only bits 1, 2 and 8 do anything. For example,
        // flags 11 adds fullscreen and hidden navigation and dismisses the tracker. Nothing here
        // ever clears a flag.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((flags & i) != 0) {
                switch (i) {
                    case 1:
                        addSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        break;
                    case 2:
                        addSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        break;
                    case 8:
                        KeyListener2 tracker = (KeyListener2) flagHolder.target;
                        tracker.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void setLightStatusBar(boolean lightStatusBar) {
        if (lightStatusBar) {
            // The light status bar bit takes effect only when the window draws the system bar
            // background and is not translucent, so both window flag changes come first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            removeSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public final void enableEdgeToEdge() {
        View decorView = window.getDecorView();
        decorView.setTag(356039078, 2);
        // Replaces plain immersive with the sticky variant, after writing the tag on the decor
        // view.
        removeSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE);
        addSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public final void addSystemUiFlags(int flags) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
    }

    public final void removeSystemUiFlags(int flags) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(~flags & decorView.getSystemUiVisibility());
    }
}
