/*
 * Clears the image preference when its dialog button is pressed. It empties the preview, drops the
 * fragment's picked image file and stores a null preference value.
 */
package com.aldelio.notecal.ui.preference;

import android.content.DialogInterface;

public final class ClearImageClickListener implements DialogInterface.OnClickListener {

  public final ImagePreferenceDialogFragmentCompat dialogFragment;

  public ClearImageClickListener(ImagePreferenceDialogFragmentCompat dialogFragment) {
    this.dialogFragment = dialogFragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ImagePreferenceDialogFragmentCompat fragment = this.dialogFragment;
    fragment.imagePreference.setImageDrawable(null);

    fragment.imageFile = null;
    fragment.updatePreferenceValue(null);
  }
}
