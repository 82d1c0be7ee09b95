/*
 * Handles the result of the image-picking activity. On RESULT_OK it decodes the chosen content URI
 * to a bitmap and, if the bitmap is larger than the display, scales it down to fit. It then saves
 * it to a work file named from the preference key plus ".png.wk" and shows it. The fragment's
 * imageFile is set and the rotate controls shown only after the save succeeds; an IOException is
 * reported as non-fatal and leaves imageFile and the preview as they were.
 */
package com.aldelio.notecal.ui.preference;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.IOException;

import unnamed.CompatUtils;
import unnamed.DisplayUtils2;

public final class ImagePickResultCallback implements ActivityResultCallback<ActivityResult> {

  public final ImagePreferenceDialogFragmentCompat dialogFragment;

  public ImagePickResultCallback(ImagePreferenceDialogFragmentCompat dialogFragment) {
    this.dialogFragment = dialogFragment;
  }

  @Override
  public final void onActivityResult(ActivityResult activityResultInfo) {
    ImagePreferenceDialogFragmentCompat fragment = this.dialogFragment;

    // A cancelled or failed pick leaves the dialog untouched.
    if (activityResultInfo.getResultCode() != Activity.RESULT_OK) {
      return;
    }

    try {
      Bitmap bitmap = MediaStore.Images.Media.getBitmap(fragment.getContext().getContentResolver(), activityResultInfo.getData().getData());

      if (bitmap == null) {
        return;
      }

      Point ds = DisplayUtils2.getDisplaySize(fragment.getActivity().getWindowManager().getDefaultDisplay());
      int maxWidth  = ds.x;
      int maxHeight = ds.y;
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();

      // scale down images larger than the display
      if (w > maxWidth || h > maxHeight) {
        float ratio;
        // Scales so both sides fit the display. Example: 4000x3000 on a 1080x1920 display gives ratio 0.27
        // and a 1080x810 bitmap.
        if (w >= h) {
          // Both branches take the same minimum, the smaller of the width and height fractions, so
          // neither side exceeds the display. Example: 1000x3000 on 1080x1920 gives min(1.08,
          // 0.64) = 0.64 and roughly 640x1920, since the int casts below truncate.
          ratio = Math.min((float) maxWidth / (float) w, (float) maxHeight / (float) h);
        } else {
          ratio = Math.min((float) maxHeight / (float) h, (float) maxWidth / (float) w);
        }
        final Bitmap newBitmap = Bitmap.createBitmap((int) (ratio * w), (int) (ratio * h), Bitmap.Config.ARGB_8888);

        Matrix matrix = new Matrix();
        // Scaling about the origin makes the source drawn at 0,0 fill the new bitmap exactly.
        matrix.setScale(ratio, ratio, 0, 0);

        Canvas canvas = new Canvas(newBitmap);
        canvas.setMatrix(matrix);
        // Bitmap filtering smooths the downscaled pixels.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // The full-size original is recycled to free its pixel memory, and only the scaled copy is
        // used after this point.
        bitmap.recycle();
        bitmap = newBitmap;
      }

      // The name comes from the preference key, so each image preference gets its own work file in
      // the app's files directory.
      File imageFile = new File(fragment.getContext().getFilesDir(), ((ImagePreference) fragment.getPreference()).getKey() + ".png.wk");

      ImagePreferenceDialogFragmentCompat.saveBitmap(fragment, imageFile, bitmap);

      fragment.imageFile = imageFile;

      fragment.imagePreference.setImageBitmap(bitmap);

      fragment.containerImageRotateLeft.setVisibility(View.VISIBLE);
      fragment.containerImageRotateRight.setVisibility(View.VISIBLE);
    } catch (IOException e) {
      CompatUtils.recordNonFatal(e);
    }
  }
}
