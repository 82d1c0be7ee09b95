package unnamed;

import android.widget.CompoundButton;

/**
 * The function settings dialog's switches: kind 0 stores whether Moment.js is loaded into the
 * functions' scope, any other kind Underscore.js.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public CheckChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.put(this.kind == 0 ? PreferenceKey.USE_JS_LIB_MOMENT : PreferenceKey.USE_JS_LIB_UNDERSCORE, isChecked);
    }
}
