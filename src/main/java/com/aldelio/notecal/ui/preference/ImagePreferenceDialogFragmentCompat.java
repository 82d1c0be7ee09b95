/*
 * Builds the dialog view in code: a preview, a hidden spinner and three buttons that share
 * ImagePickerClickListener. The launcher is registered in onCreate, and picks come back through
 * ImagePickResultCallback. A rotation runs on RxJava's computation scheduler and is delivered on
 * the main thread to ImageLoadCallback, with the working file that rotateImage also records in
 * imageFile. On OK, onDialogClosed moves that file into place and stores its path. The neutral
 * Clear button goes to ClearImageClickListener.
 */
package com.aldelio.notecal.ui.preference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.aldelio.notecal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CompatUtils;
import unnamed.ImagePickerClickListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Dialog of an ImagePreference: pick an image through the system picker, rotate it, or clear it.
 * The picked image is kept as a working copy (key.png.wk) until OK copies it to key.png and stores
 * that path under the preference's key.
 */
public class ImagePreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {
  /**
   * Set by rotateImage. While it is null, OK leaves the stored value as it is.
   */
  public File imageFile;
  public ImageView imagePreference;
  public View imageSelect;
  public View containerImageRotateLeft;
  public View containerImageRotateRight;
  public ContentLoadingProgressBar loadingSpinner;
  public int loadState;
  public boolean loading;
  public Disposable disposable;
  /**
   * Launches the system picker; its results go to ImagePickResultCallback along with this
   * fragment.
   */
  public ActivityResultLauncher<android.content.Intent> imagePickerLauncher;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // registerForActivityResult must be called while the fragment is being created, before it
    // starts, which is why this happens here and not in a click handler.
    imagePickerLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), new ImagePickResultCallback(this));
  }

  @Override
  protected View onCreateDialogView(Context context) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    imagePreference = new ImageView(context);
    imagePreference.setAdjustViewBounds(true);
    // Caps the preview at a third of the screen height; adjustViewBounds keeps the aspect ratio
    // while it shrinks.
    imagePreference.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels / 3);
    layout.addView(imagePreference);
    loadingSpinner = new ContentLoadingProgressBar(context);
    loadingSpinner.hide();
    layout.addView(loadingSpinner);
    // The number 0, 1 or 2 tells the shared listener which of the three buttons was pressed.
    imageSelect = addButton(layout, R.string.button_select_image, 0);
    containerImageRotateLeft = addButton(layout, R.string.button_rotate_left, 1);
    containerImageRotateRight = addButton(layout, R.string.button_rotate_right, 2);

    String path = PreferenceStore.getString(PreferenceKey.fromKey(getPreference().getKey()));
    // An empty or null path gives no image. decodeFile returns null for a missing or unreadable
    // file, so that case also shows nothing.
    Bitmap current = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    imagePreference.setImageBitmap(current);
    // Rotation is offered only when an image is shown.
    int rotateVisibility = current == null ? View.GONE : View.VISIBLE;
    containerImageRotateLeft.setVisibility(rotateVisibility);
    containerImageRotateRight.setVisibility(rotateVisibility);
    return layout;
  }

  private View addButton(LinearLayout layout, int textId, int kind) {
    Button button = new Button(layout.getContext());
    button.setText(textId);
    button.setOnClickListener(new ImagePickerClickListener(this, kind));
    layout.addView(button);
    return button;
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    // Adds a neutral Clear button next to the OK and Cancel that PreferenceDialogFragmentCompat
    // already sets on the builder.
    builder.setNeutralButton(R.string.button_clear, new ClearImageClickListener(this));
  }

  /** Turns the shown image by the given degrees in the background; ImageLoadCallback keeps and shows the result. */
  public void rotateImage(int degrees) {
    if (imagePreference.getDrawable() == null) return;
    // The cast holds for images set with setImageBitmap, which wraps the bitmap in a
    // BitmapDrawable.
    Bitmap source = ((android.graphics.drawable.BitmapDrawable) imagePreference.getDrawable()).getBitmap();
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    // Each rotation writes to the same working path, so only the latest result is kept.
    File file = new File(requireContext().getFilesDir(), getPreference().getKey() + ".png.wk");
    imageFile = file;
    loading = true;
    // createBitmap sizes its output to the rotated bounds, so turning a 400x300 image by 90
    // degrees gives 300x400; filtering (true) smooths the resampling.
    Single.fromCallable(() -> (Object) Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ImageLoadCallback(this, file));
  }

  public static void saveBitmap(ImagePreferenceDialogFragmentCompat fragment, File file, Bitmap bitmap) throws IOException {
    // The stream is closed even if compress fails, and an IOException from opening the file
    // reaches the caller. PNG is lossless, so the quality value 100 has no effect.
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** Stores the path, or null to clear it, under this preference's key. */
  public void updatePreferenceValue(String path) {
    ImagePreference preference = (ImagePreference) getPreference();
    // The preference's change listener can veto the new value; it is stored only when the listener
    // returns true.
    if (preference.callChangeListener(path)) {
      PreferenceStore.put(PreferenceKey.fromKey(preference.getKey()), path);
    }
  }

  @Override
  public void onDialogClosed(boolean positiveResult) {
    // Cancel, or OK with no working file, changes nothing.
    if (!positiveResult || imageFile == null) return;
    File target = new File(requireContext().getFilesDir(), getPreference().getKey() + ".png");
    // The stored path is updated only if the rename succeeds; otherwise the preference keeps its
    // old value.
    if (imageFile.renameTo(target)) {
      updatePreferenceValue(target.getAbsolutePath());
    }
  }
}
