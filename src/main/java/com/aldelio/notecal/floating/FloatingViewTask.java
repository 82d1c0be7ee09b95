/*
 * Runs one of five actions on the floating calculator, chosen by the mode given at construction,
 * so one class can serve as several listeners (the cancel button of the name input uses mode 1).
 * Modes 0 to 3 expect target to be a FloatingCalculatorView. Any other mode expects a
 * FileListObserver whose owner is a FileListLoadTask, and reaches the view through it. Several
 * modes swap which overlay is attached: the calculator itself, its secondaryView (the file name
 * input) or its popupView. Window-manager exceptions during a swap are swallowed, so a view that
 * is already detached or attached does not abort it.
 */
package com.aldelio.notecal.floating;

import com.aldelio.notecal.CalcNoteApplication;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNoteCategory;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.Reference;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdFeature;
import unnamed.NoteDatabaseHelper;
import unnamed.BaseTask;
import unnamed.FloatingNotification;
import unnamed.CompatUtils;
import androidx.core.content.ContextCompat;
import unnamed.ExpressionTokenizer;
import unnamed.IconSpinnerAdapter;
import unnamed.KeyManagerBase;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.Span;
import unnamed.TokenIterator;

public final class FloatingViewTask extends BaseTask {

    public final Object target;

    public final int mode;

    public FloatingViewTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // resets the calculator and refreshes the notification
            case 0 : {
                final FloatingCalculatorView calculatorView = (FloatingCalculatorView) this.target;
                FloatingCalculatorView.reset(calculatorView, true);
                // The notification is refreshed only when the notification is the chosen
                // activation method.
                if ((FloatingWidgetActivationMethod) PreferenceStore.getValue(PreferenceKey.FLOATING_ACTIVATION_METHOD) == FloatingWidgetActivationMethod.NOTIFICATION) {
                    FloatingNotification.updateNotification();
                }
                break;
            }
            // closes the file name input and shows the calculator again
            case 1 : {
                final FloatingCalculatorView calculatorView = (FloatingCalculatorView) this.target;
                // A null secondaryView means no input window is showing, so nothing is removed and
                // the calculator is not re-added.
                if (calculatorView.secondaryView != null) {
                    try {
                        calculatorView.windowManager.removeView(calculatorView.secondaryView);
                    } catch (Exception ignore) {}
                    // Cleared whether or not removeView succeeded.
                    calculatorView.secondaryView = null;
                    try {
                        calculatorView.windowManager.addView(calculatorView, calculatorView.layoutParams);
                    } catch (Exception ignore) {}
                }
                break;
            }
            // stores the window location and goes back to the floating button or the notification
            case 2 : {
                final FloatingCalculatorView calculatorView = (FloatingCalculatorView) this.target;
                final WindowManager.LayoutParams layoutParams = calculatorView.layoutParams;
                // Position and size are stored under FLOATING_WIDGET_LOCATION as a JSON string
                // such as {"x":10,"y":200,"width":600,"height":800}; OpenNoteActivityTask stores
                // the same four fields.
                final JsonObject location = new JsonObject();
                location.addProperty("x", layoutParams.x);
                location.addProperty("y", layoutParams.y);
                location.addProperty("width", layoutParams.width);
                location.addProperty("height", layoutParams.height);
                PreferenceStore.put(PreferenceKey.FLOATING_WIDGET_LOCATION, location.toString());
                // saveState runs even when the service reference below is missing, in which case
                // the calculator window stays attached.
                calculatorView.saveState();
                // The service is held weakly; if the reference or its target is null, nothing
                // beyond the saves above happens.
                final Reference reference = calculatorView.weakReference;
                if (reference != null) {
                    final FloatingService service = (FloatingService) reference.get();
                    if (service != null) {
                        calculatorView.removeViews();
                        final FloatingWidgetActivationMethod activationMethod = (FloatingWidgetActivationMethod) PreferenceStore.getValue(PreferenceKey.FLOATING_ACTIVATION_METHOD);
                        // With the floating button method, the button window is re-added and the
                        // notification is still refreshed. With the notification method, only the
                        // refresh runs. Any other method only removes the calculator.
                        if (activationMethod == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
                            final FloatingButtonView floatingButton = service.floatingButtonView;
                            final ViewManager buttonWindowManager = floatingButton.windowManager;
                            final WindowManager.LayoutParams buttonLayoutParams = floatingButton.layoutParams;
                            try {
                                buttonWindowManager.addView(floatingButton, buttonLayoutParams);
                            } catch (Exception ignore) {}
                            FloatingNotification.updateNotification();
                        }
                        if (activationMethod == FloatingWidgetActivationMethod.NOTIFICATION) {
                            FloatingNotification.updateNotification();
                        }
                    }
                }
                break;
            }
            // saves the note, asking for a file name unless it is already a saved file
            case 3 : {
                final FloatingCalculatorView calculatorView = (FloatingCalculatorView) this.target;
                // The service doubles as the Context for inflation and resources.
                final Context context = calculatorView.service;
                final WindowManager windowManager = calculatorView.windowManager;
                CharSequence text = calculatorView.editFormulas.getText();
                // Empty text skips all of this and shows the "file is empty" toast at the end of
                // this case instead.
                if (!TextUtils.isEmpty(text)) {
                    // A stored note that is not a draft is saved in place without asking for a
                    // name. NoteSaveObserver mode 2 does the database work on the io scheduler,
                    // and mode 1 reports the result on the main thread.
                    if (calculatorView.editingNote != null && calculatorView.editingNote.getId() != null && !calculatorView.editingNote.isDraft()) {
                        Completable.create(new NoteSaveObserver(calculatorView, 2))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NoteSaveObserver(calculatorView, 1));
                    } else {
                        // For a new note, the suggested title is its first line, kept only if
                        // tokenizing that line finds a title break and then cut to 20 characters.
                        // A draft or other note without a stored id keeps its own title.
                        String editTextTitle;
                        titleBlock: {
                            if (calculatorView.editingNote == null) {
                                if (TextUtils.isEmpty(text)) {
                                    editTextTitle = "";
                                } else {
                                    // Only the text before the first newline is used; for example,
                                    // "Rent\n1200*12" gives "Rent".
                                    final int chrIndex = TextUtils.indexOf(text, '\n');
                                    if (chrIndex == -1) {
                                        editTextTitle = text.toString();
                                    } else {
                                        editTextTitle = text.subSequence(0, chrIndex).toString();
                                    }
                                }
                                try {
                                    final TokenIterator iterator = new TokenIterator(new ExpressionTokenizer(ExecutionContext.newInstance(), editTextTitle));
                                    // no title is suggested unless a token of the first line is a title break
                                    do {
                                        if (!iterator.hasNext()) {
                                            editTextTitle = null;
                                            break titleBlock;
                                        }
                                    } while (!iterator.next().isTitleBreak());
                                    // Titles longer than 20 characters are cut; for example, a
                                    // 32-character first line keeps its first 20 characters.
                                    if (editTextTitle.length() > 20) {
                                        editTextTitle = editTextTitle.substring(0, 20);
                                    }
                                } catch (Exception e) {
                                    if (editTextTitle.length() > 20) {
                                        editTextTitle = editTextTitle.substring(0, 20);
                                    }
                                }
                            } else {
                                editTextTitle = calculatorView.editingNote.getTitle();
                            }
                        }
                        final int layoutParamType;
                        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8.0 (API 26)
                        // on; older releases use TYPE_SYSTEM_ALERT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            layoutParamType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        } else {
                            layoutParamType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                        }
                        // Wrapping the service context in AppTheme gives the inflated Material
                        // widgets a theme to resolve their attributes from.
                        final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme));
                        // Unlike the calculator's mode-0 flags, FLAG_NOT_FOCUSABLE is absent here,
                        // so the name field can take keyboard focus.
                        final WindowManager.LayoutParams inputLayoutParams = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                layoutParamType,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                                PixelFormat.TRANSPARENT);
                        final DisplayMetrics displayMetrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                        // Width is 90% of the screen, capped at 400dp. On a 1080px-wide screen at
                        // density 3, the two values are 972 and 1200, so 972 is used.
                        final float width1 = displayMetrics.widthPixels * 0.9f;
                        final int width2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400.0f, context.getResources().getDisplayMetrics());
                        inputLayoutParams.width = Math.min((int) width1, width2);
                        inputLayoutParams.x = 0;
                        inputLayoutParams.y = 0;

                        // Inflated with no parent because it becomes its own overlay window.
                        calculatorView.secondaryView = inflater.inflate(R.layout.floating_filename_input, null);
                        final TextInputLayout textInputLayout = (TextInputLayout) calculatorView.secondaryView.findViewById(R.id.text_input_filename);
                        final ClearableEditText editText = (ClearableEditText) calculatorView.secondaryView.findViewById(R.id.edit_filename);
                        final TextView titleText = (TextView) calculatorView.secondaryView.findViewById(R.id.alertTitle);
                        final View layoutFolder = calculatorView.secondaryView.findViewById(R.id.layout_folder);
                        final BetterSpinnerEx autoCompleteTextView = (BetterSpinnerEx) calculatorView.secondaryView.findViewById(R.id.spinner_folder);
                        editText.setText(editTextTitle);

                        final String noteCategory;
                        if (calculatorView.editingNote != null) {
                            noteCategory = calculatorView.editingNote.getCategory();
                        } else {
                            noteCategory = null;
                        }
                        // The folder views are optional; when either is missing, the section stays
                        // unconfigured, and SaveButtonClickTask then saves with no folder.
                        if (autoCompleteTextView != null && layoutFolder != null) {
                            final Context spinnerContext = autoCompleteTextView.getContext();
                            final int color = ContextCompat.getColor(spinnerContext,
                                    KeyManagerBase.isDarkTheme() ? R.color.primary_white_text : R.color.primary_text);
                            final float dimension = spinnerContext.getResources().getDimension(R.dimen.dialog_view_font_size);
                            autoCompleteTextView.setTextColor(color);
                            autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
                            List<CalculationNoteCategory> categories = new ArrayList<>();
                            // Categories are read on the calling thread, ordered by display_order
                            // and then name. A failed query is recorded and leaves the list empty,
                            // which hides the folder picker.
                            try {
                                final Cursor cursor = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()).getReadableDatabase()
                                        .rawQuery("SELECT name, display_order FROM calculation_note_category ORDER BY display_order ASC, name ASC", null);
                                final List<CalculationNoteCategory> loadedCategories = new ArrayList<>();
                                try {
                                    for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                                        loadedCategories.add(new CalculationNoteCategory(cursor.getString(0), cursor.getInt(1)));
                                    }
                                } finally {
                                    cursor.close();
                                }
                                // Assigned only after the cursor has been fully read, so a failure
                                // part-way leaves categories empty rather than partly filled.
                                categories = loadedCategories;
                            } catch (Exception e) {
                                CompatUtils.recordNonFatal(e);
                            }
                            // The picker is shown only when AdFeature is off and at least one
                            // category exists.
                            if (!AdFeature.INSTANCE.isEnabled() && !categories.isEmpty()) {
                                final List<String> categoryList2 = new ArrayList<>();
                                // An empty entry is placed first; SaveButtonClickTask treats empty
                                // spinner text as no folder.
                                categoryList2.add("");
                                for (CalculationNoteCategory category : categories) {
                                    // Categories with empty names are skipped, so they never add a
                                    // second empty entry.
                                    if (!TextUtils.isEmpty(category.getName())) {
                                        categoryList2.add(category.getName());
                                    }
                                }
                                layoutFolder.setVisibility(View.VISIBLE);
                                final IconSpinnerAdapter adapter = new IconSpinnerAdapter(spinnerContext);
                                adapter.setItems(categoryList2);
                                autoCompleteTextView.setAdapter(adapter);
                                // The watcher is attached before the setText below, so
                                // pre-selecting the note's folder also passes through it.
                                autoCompleteTextView.addTextChangedListener(new SpinnerTextWatcher(calculatorView, autoCompleteTextView));
                                if (!TextUtils.isEmpty(noteCategory)) {
                                    autoCompleteTextView.setText(noteCategory);
                                }
                                // The icon is set explicitly for the initial text, which stays
                                // empty when the note has no category.
                                FloatingCalculatorView.updateFolderIcon(autoCompleteTextView, autoCompleteTextView.getText());
                            } else {
                                layoutFolder.setVisibility(View.GONE);
                            }
                        }
                        final View button_save = calculatorView.secondaryView.findViewById(R.id.button_save);
                        // Save hands these views to SaveButtonClickTask, which checks the title
                        // and reads the folder; cancel runs mode 1 of this class to bring the
                        // calculator back.
                        button_save.setOnClickListener(new SaveButtonClickTask(calculatorView, editText, textInputLayout, layoutFolder, autoCompleteTextView));
                        final View button_cancel = calculatorView.secondaryView.findViewById(R.id.button_cancel);
                        button_cancel.setOnClickListener(new FloatingViewTask(calculatorView, 1));
                        // For an existing note, the field ends up showing the note's own title,
                        // the same value chosen in the title block.
                        if (calculatorView.editingNote != null) {
                            editText.setText(calculatorView.editingNote.getTitle());
                        }

                        if (KeyManagerBase.isDarkTheme()) {
                            // Alpha 224 of 255 makes the input about 88% opaque.
                            calculatorView.secondaryView.setBackgroundColor(Color.argb(224, 18, 18, 18));
                            titleText.setTextColor(Color.argb(224, 255, 255, 255));
                        } else {
                            calculatorView.secondaryView.setBackgroundColor(Color.argb(224, 255, 255, 255));
                            titleText.setTextColor(Color.argb(224, 18, 18, 18));
                        }
                        // The calculator is removed before the input is added, so only one of the
                        // two overlays is attached; mode 1 or SaveButtonClickTask reverses this.
                        try {
                            windowManager.removeView(calculatorView);
                        } catch (Exception e) {
                        }
                        try {
                            windowManager.addView(calculatorView.secondaryView, inputLayoutParams);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(calculatorView.getContext(), R.string.toast_file_is_empty, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // closes the popup and shows the calculator again
            default : {
                // Here target is a FileListObserver, not a view; the calculator is reached through
                // its FileListLoadTask owner, and any other target type fails this cast.
                final FloatingCalculatorView calculatorView = ((FileListLoadTask) ((FileListObserver) this.target).owner).calculatorView;
                // The same swap as mode 1, applied to popupView instead of secondaryView.
                if (calculatorView.popupView != null) {
                    try {
                        calculatorView.windowManager.removeView(calculatorView.popupView);
                    } catch (Exception ignore) {}
                    calculatorView.popupView = null;
                    try {
                        calculatorView.windowManager.addView(calculatorView, calculatorView.layoutParams);
                    } catch (Exception ignore) {}
                }
                break;
            }
        }
    }
}
