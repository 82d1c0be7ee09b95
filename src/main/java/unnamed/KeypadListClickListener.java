/*
 * Handles the keypad list screen's buttons, chosen by kind, and each opens the keypad editor
 * through the activity's result launcher. Kind 1 first toggles the FAB and passes orientation 2,
 * and any other kind except 0 passes orientation 1. Kind 0 opens the editor with no orientation
 * extra, or on a tablet only toggles the FAB.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

/**
 * On click listener for {@link KeypadListPreferenceActivity}
 */
public final class KeypadListClickListener implements View.OnClickListener {

	public final KeypadListPreferenceActivity activity;

	public final int kind;

	public KeypadListClickListener(KeypadListPreferenceActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.kind) {
			case 0:
				// On a tablet screen type, this kind never launches the editor.
				if (ScreenType.fromString(this.activity.getString(R.string.screen_type_from_resource)).isTablet()) {
					KeypadListPreferenceActivity.toggleFabVisibility(this.activity);
				} else {
					Intent intent = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
					this.activity.createKeypadResultLauncher.launch(intent);
				}
				break;
			case 1:
				KeypadListPreferenceActivity.toggleFabVisibility(this.activity);
				Intent intent = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
				intent.putExtra(KeypadEditorPreferenceActivity.KEYPAD_ORIENTATION_EXTRA, 2);
				this.activity.createKeypadResultLauncher.launch(intent);
				break;
			// Every kind other than 0 and 1 lands here, with orientation 1.
			default:
				KeypadListPreferenceActivity.toggleFabVisibility(this.activity);
				intent = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
				intent.putExtra(KeypadEditorPreferenceActivity.KEYPAD_ORIENTATION_EXTRA, 1);
				this.activity.createKeypadResultLauncher.launch(intent);
		}
	}
}
