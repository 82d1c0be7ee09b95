/*
 * Dialog fragment that asks for a filename and, for the save action, an optional folder. It then
 * hands the result either to a host FilenameInputDialogListener or, when the arguments carry a
 * note id, to a background rename of that note. show packs the arguments into a Bundle. onAttach
 * finds the listener, and onCreateDialog reads the arguments back, builds the view and fills the
 * folder spinner from the category table. submit, which the Enter key triggers, checks the input
 * and calls saveFile. defaultFilename is kept across recreation through onSaveInstanceState.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import com.aldelio.notecal.CalcNoteApplication;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNoteCategory;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FilenameInputDialog extends DialogFragment {

  /**
   * Argument keys are prefixed with the class's simple name, for example
   * "FilenameInputDialog.FILENAME", so they don't clash with other keys in the same Bundle.
   */
  public static final String ARG_FILENAME = FilenameInputDialog.class.getSimpleName() + ".FILENAME";
  public static final String ARG_ACTION = FilenameInputDialog.class.getSimpleName() + ".ACTION";
  public static final String ARG_TITLE = FilenameInputDialog.class.getSimpleName() + ".TITLE";
  public static final String ARG_CATEGORY = FilenameInputDialog.class.getSimpleName() + ".CATEGORY";

  public ClearableEditText filenameEditText;
  public TextInputLayout inputLayout;
  public FilenameInputDialogListener listener;
  public int action;
  public String initialFilename = null;
  public String defaultFilename = null;
  public View folderLayout;
  public String category = null;
  public BetterSpinnerEx folderSpinner;

  /**
   * A title of 0 falls back to the save-file title in onCreateDialog. A null noteId leaves the
   * "filename_note_id" key out, and that absence selects listener mode everywhere else in this
   * class.
   */
  public static void show(FragmentManager fragmentManager, int title, String filename, int action, String category, Long noteId) {
    FilenameInputDialog dialog = new FilenameInputDialog();
    Bundle args = new Bundle();
    args.putString(ARG_FILENAME, filename);
    args.putInt(ARG_ACTION, action);
    args.putInt(ARG_TITLE, title);
    args.putString(ARG_CATEGORY, category);
    if (noteId != null) {
      args.putLong("filename_note_id", noteId);
    }
    dialog.setArguments(args);
    FragmentDialogs.showDialog(fragmentManager, dialog, "FilenameInputDialog");
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Object parent;
    // In listener mode the parent fragment wins over the hosting context. Otherwise listener stays
    // null, and submit then does nothing.
    if (!requireArguments().containsKey("filename_note_id")) {
      if (getParentFragment() != null) {
        parent = getParentFragment();
      } else {
        parent = context;
      }
      if (parent instanceof FilenameInputDialogListener) {
        this.listener = (FilenameInputDialogListener) parent;
      } else {
        Logger3.v("Host must implement FilenameInputDialogListener");
      }
    } else if (!(context instanceof NoteFilenameInputDialogListener)) {
      Logger3.v("Host must implement NoteFilenameInputDialogListener");
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    this.initialFilename = this.getArguments().getString(ARG_FILENAME);
    this.action = this.getArguments().getInt(ARG_ACTION);
    this.category = this.getArguments().getString(ARG_CATEGORY);

    int titleStringId = this.getArguments().getInt(ARG_TITLE);

    // An unset title argument reads as 0, which selects the default save title.
    if (titleStringId == 0) {
      titleStringId = R.string.dialog_title_save_file;
    }

    View dialogView = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_filename_input_dialog, null, false);

    this.filenameEditText = (ClearableEditText) dialogView.findViewById(R.id.edit_filename);
    // Returning true consumes the Enter key, so the edit text does not also handle it.
    this.filenameEditText.setOnKeyListener((v, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
        submit(this);
        return true;
      }
      return false;

    });
    this.inputLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_filename);
    this.folderLayout = dialogView.findViewById(R.id.layout_folder);
    this.folderSpinner = (BetterSpinnerEx) dialogView.findViewById(R.id.spinner_folder);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    SpannableString spannableTitle = new SpannableString(ResourceStrings.getString(titleStringId));
    // The true flag makes 18 a size in dip, applied to the whole title text.
    spannableTitle.setSpan(new AbsoluteSizeSpan(18, true), 0, spannableTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setTitle(spannableTitle);
    // A new file has no initial name, so the suggested default is shown only as a hint. A restored
    // value keeps the same suggestion across recreation; otherwise one is built from the current
    // Date.
    if (TextUtils.isEmpty(this.initialFilename)) {
      this.defaultFilename = null;
      if (savedInstanceState != null) {
        this.defaultFilename = savedInstanceState.getString("default_filename");
      }
      if (this.defaultFilename == null) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("");
        this.defaultFilename = sdf.format(new Date());
      }
      this.filenameEditText.setHint(this.defaultFilename);
    } else {
      this.filenameEditText.setText(this.initialFilename);
    }

    // Only the save action offers a folder choice; every other action hides the folder row.
    if (this.action == R.id.action_save) {
      List<CalculationNoteCategory> categoryList = new ArrayList<>();
      if (this.folderSpinner != null && this.folderLayout != null) {
        // Load the note categories in display order for the folder spinner
        try {
          // Categories come back sorted by display_order, with name breaking ties.
          Cursor cursor = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()).getReadableDatabase()
              .rawQuery("SELECT name, display_order FROM calculation_note_category ORDER BY display_order ASC, name ASC",
                  null);
          List<CalculationNoteCategory> loadedCategories = new ArrayList<>();
          try {
            for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
              String name = cursor.getString(0);
              int displayOrder = cursor.getInt(1);
              loadedCategories.add(new CalculationNoteCategory(name, displayOrder));
            }
          } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            TextUtils2.closeQuietly(cursor);
          }
          categoryList = loadedCategories;
        } catch (Exception e) {
          CompatUtils.recordNonFatal(e);
        }

        if (AdFeature.instance.isRestricted() || categoryList.isEmpty()) {
          this.folderLayout.setVisibility(View.GONE);
        } else {
          List<String> categoryNameList = new ArrayList<>();
          // The leading empty entry lets the user pick no folder, and categories with empty names
          // are skipped so only one blank entry exists. For example, categories "" and "Work" give
          // ["", "Work"].
          categoryNameList.add("");
          for (CalculationNoteCategory calculationNoteCategory : categoryList) {
            if (!TextUtils.isEmpty(calculationNoteCategory.getName())) {
              categoryNameList.add(calculationNoteCategory.getName());
            }
          }
          this.folderLayout.setVisibility(View.VISIBLE);
          ButtonActionAdapter2 adapter = new CategoryNameAdapter(this.getActivity());
          adapter.setItems(categoryNameList);
          this.folderSpinner.setAdapter(adapter);
          this.folderSpinner.addTextChangedListener(new NameTextWatcher(this, 1));
          if (!TextUtils.isEmpty(this.category)) {
            this.folderSpinner.setText(this.category);
          }
          // Sets the icon once for the preset category; an empty spinner text shows no icon.
          this.updateFolderIcon(this.folderSpinner.getText());
        }
      }
    } else {
      if (this.folderLayout != null) {
        this.folderLayout.setVisibility(View.GONE);
      }
    }
    // No click handlers are given to the buttons here; the show listener set below receives this
    // fragment.
    builder.setPositiveButton(R.string.button_save, null);
    builder.setNegativeButton(R.string.button_cancel, null);

    builder.setView(dialogView);

    Dialog dialog = builder.create();
    dialog.setOnShowListener(new FilenameDialogShowListener(this, 0));
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  /**
   * Acts only when a listener exists or note-id mode is on. For a new file, empty text saves under
   * defaultFilename, and the dialog always closes. For an existing name, empty text shows a
   * required-field error and keeps the dialog open. A folder is passed only when the folder row is
   * visible and the spinner text is not empty; otherwise it is null.
   */
  public static void submit(FilenameInputDialog dialog) {
    if (dialog.listener != null || dialog.requireArguments().containsKey("filename_note_id")) {
      String folderName = null;
      if (dialog.folderSpinner != null && dialog.folderLayout != null && dialog.folderLayout.getVisibility() == View.VISIBLE) {
        CharSequence categoryNameSequence = dialog.folderSpinner.getText();
        if (!TextUtils.isEmpty(categoryNameSequence) && !TextUtils.isEmpty(categoryNameSequence)) {
          folderName = categoryNameSequence.toString();
        }
      }
      if (TextUtils.isEmpty(dialog.initialFilename)) {
        if (TextUtils.isEmpty(dialog.filenameEditText.getText())) {
          dialog.saveFile(dialog.action, dialog.defaultFilename, folderName);
        } else {
          dialog.saveFile(dialog.action, dialog.filenameEditText.getText().toString(), folderName);
        }
        dialog.dismiss();
        return;
      }
      if (TextUtils.isEmpty(dialog.filenameEditText.getText())) {
        dialog.inputLayout.setError(ResourceStrings.getString(R.string.input_error_field_required));
      } else {
        dialog.saveFile(dialog.action, dialog.filenameEditText.getText().toString(), folderName);
        dialog.dismiss();
      }
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropping the listener on detach stops a detached dialog from keeping its host alive.
    if (this.listener != null) {
      this.listener = null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saved so that onCreateDialog can restore the same suggested name after recreation.
    outState.putString("default_filename", this.defaultFilename);
    super.onSaveInstanceState(outState);
  }

  /**
   * Shows the folder drawable at the start of the spinner when the text is not empty and clears it
   * otherwise. The 8 dp padding is applied in both cases, and without a spinner or context nothing
   * changes.
   */
  public void updateFolderIcon(@Nullable Editable editText) {
    if (this.folderSpinner == null || this.getContext() == null) {
      return;
    }

    int sizeInPx = DisplayUtils2.dpToPx(getContext(), 8.0F);
    if (TextUtils.isEmpty(editText)) {
      this.folderSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else {
      this.folderSpinner.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_vector_folder_outline_daynight_30dp), null, null, null);
    }
    this.folderSpinner.setCompoundDrawablePadding(sizeInPx);
  }

  /**
   * In note-id mode, NoteRenameTask runs on the io scheduler, and its result or error is delivered
   * on the main thread to consumers bound to the activity, which must be a CalcNoteActivity.
   * Otherwise the text goes to listener.onTextInput, which submit has already checked for null.
   */
  public void saveFile(int action, String filename, String folderName) {
    if (requireArguments().containsKey("filename_note_id")) {
      NoteFilenameInputDialogListener host = (NoteFilenameInputDialogListener) requireActivity();
      long noteId = this.requireArguments().getLong("filename_note_id");
      CalcNoteActivity activity = (CalcNoteActivity) host;
      NoteRenameTask noteRenameTask = new NoteRenameTask(action, noteId, filename);
      Single.fromCallable(noteRenameTask)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new NoteRenameResultConsumer(activity, action, noteId, filename),
              new NoteRenameErrorConsumer(activity, action, 0));
      return;
    }
    this.listener.onTextInput(action, filename);
  }
}
