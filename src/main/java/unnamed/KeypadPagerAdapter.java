/*
 * Supplies pager fragments for a list of keypad definitions, with an extra page at each end. The
 * first page repeats the last definition and the last page repeats the first. Fragments are
 * created lazily and kept per adapter position. Item ids hash a label plus a head, tail or body
 * suffix, so the repeated end pages differ from the pages they copy. Subclasses supply the
 * definitions, and the constructor reads them once.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class KeypadPagerAdapter extends FragmentStateAdapter {
    public final AppearanceSettings appearanceSettings;
    /**
     * When false, each new fragment that implements BackgroundImageSupport has its background
     * image disabled.
     */
    public final boolean cacheFragments;
    public final List keypadDefinitions;
    public final WeakReference<FragmentActivity> activityRef;
    /**
     * One slot per adapter position, end pages included.
     */
    public final Fragment[] fragments;

    public KeypadPagerAdapter(LocalizationActivity activity, AppearanceSettings appearanceSettings, boolean cacheFragments) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);
        this.appearanceSettings = appearanceSettings;
        // This is called from the superclass constructor before subclass field initializers run,
        // so an override must not rely on its own fields.
        this.keypadDefinitions = createKeypadDefinitions();
        this.fragments = new Fragment[this.keypadDefinitions.size() + 2];
        this.cacheFragments = cacheFragments;
    }

    public abstract List createKeypadDefinitions();

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        // A fragment is built only for an empty slot; later calls return the stored instance.
        if (this.fragments[position] == null) {
            // An out-of-range index is reported as a non-fatal error with device and orientation
            // details, and the get below still runs. The activity is held weakly, so each detail
            // falls back to placeholder text once it has been collected.
            if (toRealPosition(position) - 1 < 0 || toRealPosition(position) - 1 >= this.keypadDefinitions.size()) {
                FragmentActivity fragmentActivity = this.activityRef.get();
                StringBuilder sbAppend = new StringBuilder().append("IndexOutOfBoundsException in KeypadViewPagerAdapter").append(" fragments.length = ").append(this.fragments.length).append(", isChromebook = ").append(CalcNoteApplication.getInstance().isChromebook()).append(", keypadDefinitions.size() = ").append(this.keypadDefinitions.size()).append(", Invalid position. position = ").append(position).append(", realPosition = ").append(toRealPosition(position)).append(", useKeypad = ").append(PreferenceStore.getBoolean(PreferenceKey.USE_KEYPAD)).append(", useKeypadLandscape = ").append(PreferenceStore.getBoolean(PreferenceKey.USE_KEYPAD_LANDSCAPE)).append(", Utils.getScreenOrientationByConfig() = ");
                Object objValueOf = fragmentActivity == null ? "The activity has already been collected by the GC" : Integer.valueOf(DisplayUtils2.getScreenOrientationByConfig(fragmentActivity));
                StringBuilder sbAppend2 = sbAppend.append(objValueOf).append(", Configuration.orientation = ");
                Object obj = "The activity has already been collected by the GC";
                if (fragmentActivity != null) {
                    obj = Integer.valueOf(fragmentActivity.getResources().getConfiguration().orientation);
                }
                StringBuilder sbAppend3 = sbAppend2.append(obj).append(", screenType = ");
                Object obj2 = "The activity has already been collected by the GC";
                if (fragmentActivity != null) {
                    obj2 = DisplayUtils2.getScreenType(fragmentActivity).name();
                }
                CompatUtils.recordNonFatal(new RuntimeException(sbAppend3.append(obj2).toString()));
            }
            KeypadDefinition kp = (KeypadDefinition) this.keypadDefinitions.get(toRealPosition(position) - 1);
            // The choice follows the enum ordinal. 0 builds a button pad with the definition and
            // appearance settings, 1 a unit converter with appearance settings only, and 2 a
            // currency converter with no arguments. Any other type throws. Reordering the enum
            // changes which fragment is built.
            switch (kp.getKeypadType().ordinal()) {
                case 0:
                    ButtonPadFragment buttonPadFragment = new ButtonPadFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(ButtonPadFragment.KEYPAD_DEFINITION_KEY, (ButtonKeypadDefinition) kp);
                    bundle.putParcelable(ButtonPadFragment.APPEARANCE_SETTINGS_KEY, this.appearanceSettings);
                    buttonPadFragment.setArguments(bundle);
                    fragment = buttonPadFragment;
                    break;
                case 1:
                    fragment = new UnitConverterPadFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable(UnitConverterPadFragment.appearanceSettingsKey, this.appearanceSettings);
                    fragment.setArguments(bundle2);
                    break;
                case 2:
                    fragment = new CurrencyConverterPadFragment();
                    break;
                default:
                    throw new RuntimeException("Unknown keypadDefinition. " + kp.getKeypadType().name() + " is not supported.");
            }
            this.fragments[position] = fragment;
            if (!this.cacheFragments && (fragment instanceof BackgroundImageSupport)) {
                ((BackgroundImageSupport) fragment).disableBackgroundImage();
            }
        }
        return this.fragments[position];
    }

    @Override
    public final boolean containsItem(long itemId) {
        // Scans every position and builds each label and hash, so the cost grows with the number
        // of keypads.
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemId(position) == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        // Two more than the definitions, for the repeated pages at both ends.
        return this.keypadDefinitions.size() + 2;
    }

    @Override
    public final long getItemId(int position) {
        // The suffix separates repeated pages. For example, with three definitions, positions 0
        // and 3 share a label but get head and body. A null label becomes the text null in the
        // slug.
        String slug = getKeypadLabel(position) + ":" + (position == 0 ? "head" : position == getItemCount() - 1 ? "tail" : "body");
        // FNV-1a hash of the slug
        long hash = -3750763034362895579L;
        for (int i = 0; i < slug.length(); i++) {
            hash = (hash ^ slug.charAt(i)) * 1099511628211L;
        }
        return hash;
    }

    public final String getKeypadLabel(int position) {
        int index = toRealPosition(position) - 1;
        if (index >= 0 && index < this.keypadDefinitions.size()) {
            KeypadDefinition kp = (KeypadDefinition) this.keypadDefinitions.get(index);
            // Other keypad kinds are keyed by type name alone. Button keypads add the id, screen
            // type and orientation, so each layout gets its own id.
            if (!(kp instanceof ButtonKeypadDefinition)) {
                return kp.getKeypadType().name();
            }
            return kp.getId() + ":" + kp.getScreenType().name() + ":" + kp.getKeypadOrientation().name();
        }
        return null;
    }

    public final int toRealPosition(int realPosition) {
        // Maps adapter positions to 1-based definition numbers. For example, with 3 definitions,
        // positions 0 to 4 give 3, 1, 2, 3, 1.
        return realPosition == 0 ? this.keypadDefinitions.size() : realPosition == getItemCount() - 1 ? 1 : realPosition;
    }
}
