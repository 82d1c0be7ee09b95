/*
 * Handles the share dialog's positive button by saving its options and opening an ACTION_SEND
 * chooser. For an image, the editor bitmap is written as a PNG into the cache's share folder and
 * offered through a FileProvider with read permission. Otherwise the text comes from
 * ShareDialog.buildShareText.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CompatUtils;

/**
 * The share dialog's Share button: the options are kept, then the note goes to the system share
 * sheet as text built from the options, or as a PNG of the editor (with the total when checked).
 */
public final class ShareButtonListener implements DialogInterface.OnClickListener {
  public final ShareDialog dialog;
  public final String title;
  public final String formulas;

  public ShareButtonListener(ShareDialog dialog, String title, String formulas) {
    this.dialog = dialog;
    this.title = title;
    this.formulas = formulas;
  }

  @Override
  public void onClick(DialogInterface shown, int which) {
    // Options are saved first, so they are kept even when writing the image fails below.
    ShareDialog.saveOptions(dialog);
    Activity activity = dialog.requireActivity();
    Intent intent = new Intent(Intent.ACTION_SEND);
    // A null or empty title adds no subject.
    if (!TextUtils.isEmpty(title)) {
      intent.putExtra(Intent.EXTRA_SUBJECT, title);
    }
    if (dialog.radioOutputImage.isChecked()) {
      // The cast requires the dialog to be hosted by CalcNoteActivity.
      Bitmap bitmap = ((CalcNoteActivity) activity).captureEditorBitmap(dialog.checkIsOutputTotal.isChecked());
      // Every image share writes to the same note.png path, replacing the previous file.
      File file = new File(new File(activity.getCacheDir(), "share"), "note.png");
      file.getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      } catch (IOException e) {
        CompatUtils.recordNonFatal(e);
        // On a write failure the error is recorded and nothing is shared.
        return;
      }
      // The authority is the package name plus .share, and it must match a FileProvider declared
      // for the app.
      Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", file);
      intent.setType("image/png");
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, ShareDialog.buildShareText(dialog, formulas));
    }
    activity.startActivity(Intent.createChooser(intent, null));
  }
}
