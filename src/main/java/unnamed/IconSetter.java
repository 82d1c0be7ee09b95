/*
 * Runnable that sets the stored Drawable as the icon of the stored MaterialButton when it runs.
 * The mode picks a switch branch, and both branches set the same icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class IconSetter implements Runnable {
    public final int mode;

    public final MaterialButton button;
    public final Drawable icon;

    /**
     * The button and icon are captured here and used unchanged by run.
     */
    public IconSetter(MaterialButton button, Drawable icon, int mode) {
        this.mode = mode;
        this.button = button;
        this.icon = icon;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Drawable icon = this.icon;
        MaterialButton button = this.button;
        switch (mode) {
            case 0:
                int[] states = MaterialButton.O;
                button.setIcon(icon);
                return;
            default:
                int[] states1 = MaterialButton.O;
                button.setIcon(icon);
                return;
        }
    }
}
