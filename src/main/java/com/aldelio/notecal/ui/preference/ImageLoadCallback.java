/*
 * Observes one asynchronous image load for the image preference dialog and drives the dialog's UI
 * around it. On subscribe it keeps the Disposable on the fragment, disables the positive button,
 * shows the spinner and hides the select and rotate controls. Success and error both reset
 * loadState and loading, re-enable the button and restore those controls. On success the bitmap is
 * written to the given file before it is shown, and a failed write is handled exactly like a load
 * error.
 */
package com.aldelio.notecal.ui.preference;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.IOException;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.CompatUtils;

public final class ImageLoadCallback implements SingleObserver<Object> {

  public final ImagePreferenceDialogFragmentCompat dialogFragment;

  public final File imageFile;

  public ImageLoadCallback(ImagePreferenceDialogFragmentCompat dialogFragment, File imageFile) {
    this.dialogFragment = dialogFragment;
    this.imageFile = imageFile;
  }

  @Override
  public final void onSubscribe(Disposable d) {
    ImagePreferenceDialogFragmentCompat df = this.dialogFragment;
    // The handle to the running load is kept on the fragment, and the positive button stays
    // disabled until onSuccess or onError re-enables it.
    df.disposable = d;
    ((AlertDialog) df.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

    df.loadingSpinner.show();

    df.imageSelect.setVisibility(View.INVISIBLE);
    df.containerImageRotateLeft.setVisibility(View.INVISIBLE);
    df.containerImageRotateRight.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onError(Throwable e) {
    ImagePreferenceDialogFragmentCompat df = this.dialogFragment;
    df.loadState = 0;
    df.loading = false;
    ((AlertDialog) df.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

    CompatUtils.recordNonFatal(e);

    df.loadingSpinner.hide();

    df.imageSelect.setVisibility(View.VISIBLE);
    df.containerImageRotateLeft.setVisibility(View.VISIBLE);
    df.containerImageRotateRight.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onSuccess(Object data) {
    Bitmap bitmap = (Bitmap) data;
    ImagePreferenceDialogFragmentCompat df = this.dialogFragment;

    // Once the fragment's state is saved, no UI is touched; only the loading flag is cleared, and
    // loadState and the disabled button are left as they are.
    if (df.isStateSaved() == true) {
      df.loading = false;
      return;
    }

    try {
      ImagePreferenceDialogFragmentCompat.saveBitmap(df, this.imageFile, bitmap);
    } catch (IOException e) {
      // A failed save is reported and the controls restored as for a load error, so a bitmap that
      // could not be written is never shown.
      this.onError(e);
      return;
    }
    df.loadState = 0;
    df.loading = false;

    ((AlertDialog) df.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

    df.imagePreference.setImageBitmap(bitmap);

    df.loadingSpinner.hide();

    df.imageSelect.setVisibility(View.VISIBLE);
    df.containerImageRotateLeft.setVisibility(View.VISIBLE);
    df.containerImageRotateRight.setVisibility(View.VISIBLE);
  }
}
