/*
 * Builds a horizontal row of text buttons, one for each given action, in a focusable popup that is
 * as tall as the anchor pad button, shows it above that button, and returns a holder with the
 * popup and its buttons. Labels, text color and backgrounds come from the actions and the
 * AppearanceSettings.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.KeypadAppearance;
import com.aldelio.notecal.ui.view.PadButton;

/**
 * The popup a long press opens over a pad button: one button per sub action. popupWindow is the
 * shown PopupWindow (null when nothing is shown) and views its buttons, each tagged with its action;
 * a click hands the action to the activity and closes the popup.
 */
public final class ButtonActionResult {
    public final int kind;
    public Object popupWindow;
    /**
     * Starts as an empty array, so a result not filled by create has no buttons rather than null.
     */
    public Object views = new View[0];

    public ButtonActionResult(int kind) {
        this.kind = kind;
    }

    public static ButtonActionResult create(Activity activity, AppearanceSettings appearanceSettings, PadButton anchor, ButtonAction... actions) {
        // create always uses kind 0.
        ButtonActionResult result = new ButtonActionResult(0);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(appearanceSettings.buttonBorderColor);
        // The popup is as wide as its buttons and as tall as the anchor; the true makes it
        // focusable.
        PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, anchor.getHeight(), true);
        View[] views = new View[actions.length];
        for (int i = 0; i < actions.length; i++) {
            ButtonAction action = actions[i];
            TextView button = new TextView(activity);
            // The label comes from the popup appearance, else the keypad appearance, and falls
            // back to the action's value when neither has text.
            KeypadAppearance appearance = action.getPopupKeypadAppearance() != null ? action.getPopupKeypadAppearance() : action.getKeypadAppearance();
            button.setText(appearance != null && appearance.hasText() ? appearance.getButtonText() : action.getValue());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            button.setTextColor(appearanceSettings.buttonTextColor);
            button.setGravity(Gravity.CENTER);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new android.graphics.drawable.ColorDrawable(appearanceSettings.swipeEffectColor));
            // The pressed state must be added before the empty state set, because
            // StateListDrawable takes the first match and the empty set matches every state.
            background.addState(new int[]{}, new android.graphics.drawable.ColorDrawable(appearanceSettings.secondaryButtonBackgroundColor));
            button.setBackground(background);
            // The click listener reads the action back from this tag.
            button.setTag(action);
            button.setOnClickListener(v -> {
                ((PadButtonListener) activity).onClickButton(v, (ButtonAction) v.getTag());
                popup.dismiss();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(anchor.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            // The 1-pixel margins let the layout's border color show around each button.
            params.setMargins(1, 1, 1, 1);
            layout.addView(button, params);
            views[i] = button;
        }
        // showAsDropDown places the popup below the anchor, so an offset of two heights moves it
        // up to sit one height above the anchor; a height of 120 gives an offset of -240.
        popup.showAsDropDown(anchor, 0, -2 * anchor.getHeight());
        result.popupWindow = popup;
        result.views = views;
        return result;
    }
}
