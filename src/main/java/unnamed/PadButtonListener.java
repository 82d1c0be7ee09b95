package unnamed;

import android.view.View;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.ui.view.PadButton;

/**
 * Receives keypad presses: a click (or swipe, or popup choice) hands on the button's action, a
 * long press asks for the popup of its sub actions. Implemented by the keypad fragment, which
 * relays to its host activity, and by the activities that show pad buttons themselves.
 */
public interface PadButtonListener {

    void onClickButton(View caller, ButtonAction buttonAction);

    ButtonActionResult showPopupKeypad(PadButton button, ButtonAction... actions);
}
