/*
 * One View.OnClickListener shared by several screens. The branch taken depends on actionId, and
 * owner and payload are cast to whatever that branch needs, so a handler built with an id and
 * objects that do not match fails with ClassCastException on click. Branches write their outcome
 * through setResult, the clipboard, a SoundPool, a listener or a background task. Cases 10 and 5
 * and the default branch then close the dialog held in payload. Only cases 10 and the default
 * branch can keep the dialog open on bad input, and the default branch does so after it shows an
 * error.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PlaceholderInputDialog;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.model.TemplateTextPlaceholder;
import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.model.TemplateListPlaceholder;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.LauncherIcon;
import com.aldelio.notecal.ui.activity.IconPickerActivity;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;
import com.aldelio.notecal.ui.preference.ValidatableEditTextPreference;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.Reference;
import java.util.Map;
import java.util.HashMap;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

// Shared click listener; actionId selects what a click does with owner and payload. In the build:
// the file manager's bulk rename (0), copying a results-dialog value (8), the settings' key sound preview (9) and the validated text
// dialog (any other id); the other actions stand unchanged in ClickHandlerOther, out of the build.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Ids without a case, including 10 only if it were removed, fall through to the default
     * text-validation branch.
     */
    public final int actionId;
    /**
     * The meaning of owner and payload depends on actionId: a dialog state, adapter or fragment
     * for owner, and a DialogInterface, string, icon or sound for payload.
     */
    public final Object owner;
    public final Object payload;

    public ClickHandler(int id, Object owner, Object data) {
        this.actionId = id;
        this.owner = owner;
        this.payload = data;
    }

    @Override
    public final void onClick(View v) {
        int index;
        switch (actionId) {
            // Runs the rename work on the io scheduler and delivers on the main thread.
            case 0: {
                // Both the ListenerAdapter and the CallbackHolder receive this handler. The
                // Completable is lazy, so nothing runs until subscribe is called.
                ListenerAdapter task = new ListenerAdapter(this);
                Completable single = Completable.create(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                CallbackHolder call = new CallbackHolder(this);
                single.subscribe(call);
                break;
            }
            // Accepts a template name. Empty input sets the required-field error on the
            // TextInputLayout in holder.extra and leaves the dialog open. Otherwise the name is
            // stored on the activity's template, which is returned with RESULT_OK (-1) before the
            // activity finishes and the dialog is dismissed.
            case 10: {
                DialogClickState holder = (DialogClickState) owner;
                ClearableEditText editText = (ClearableEditText)holder.input;
                TemplateNameInputDialogFragment caller = (TemplateNameInputDialogFragment)holder.host;
                Reference context = caller.activityRef;
                // With no activity reference the click does nothing, not even dismissing the
                // dialog.
                if (context != null) {
                    UserDefinedTemplateEditorPreferenceActivity ctx = (UserDefinedTemplateEditorPreferenceActivity) context.get();
                    if (TextUtils.isEmpty(editText.getText())) {
                        ((TextInputLayout) holder.extra).setError(ResourceStrings.get(R.string.input_error_field_required));
                    } else {
                        String name = editText.getText().toString();
                        ctx.template.setName(name);
                        Intent intent = new Intent();
                        intent.putExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE, ctx.template);
                        ctx.setResult(-1, intent);
                        ctx.finish();
                        ((DialogInterface) payload).dismiss();
                    }
                }
                break;
            }
            case 4: {
                IconPickerActivity activity = (IconPickerActivity)((FunctionListAdapter)owner).activity;
                // Without the ACTION_PICK_ICON_RESOURCE extra, the work moves to a new thread
                // through TaskRunner kind 24. With it, the icon's drawable is looked up by name in
                // the activity's own package and returned as a shortcut icon resource.
                if (!activity.getIntent().getBooleanExtra("org.adw.launcher.icons.ACTION_PICK_ICON_RESOURCE", false)) {
                    Thread thread = new Thread(new TaskRunner(this, 24));
                    thread.start();
                } else {
                    LauncherIcon icon = (LauncherIcon)payload;
                    Resources res = activity.getResources();
                    // getIdentifier returns 0 when no drawable has that name, and that 0 is still
                    // passed on.
                    int resourceId = res.getIdentifier(icon.getName(), "drawable", activity.getPackageName());
                    Intent.ShortcutIconResource shortcut = Intent.ShortcutIconResource.fromContext(activity, resourceId);
                    Intent intent = new Intent().putExtra("android.intent.extra.shortcut.ICON_RESOURCE", shortcut);
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                break;
            }
            // Each placeholder is replaced from its bound view: list placeholders read a
            // DropDownSpinner, text ones a ClearableEditText. Any other placeholder type leaves the
            // template unchanged.
            case 5: {
                DialogClickState holder = (DialogClickState) owner;
                PlaceholderInputDialog dialog = (PlaceholderInputDialog) holder.host;
                PlaceholderInputListener listener = dialog.listenerRef.get();
                String template = (String) holder.input;
                HashMap<TemplatePlaceholder, View> mappings = (HashMap<TemplatePlaceholder, View>) holder.extra;
                // HashMap iteration order is unspecified, so placeholders are replaced in no fixed
                // order.
                for (Map.Entry<TemplatePlaceholder, View> entry : mappings.entrySet()) {
                    TemplatePlaceholder placeholder = entry.getKey();
                    View view = entry.getValue();
                    if (placeholder instanceof TemplateListPlaceholder) {
                        template = ((TemplateListPlaceholder) placeholder)
                                .replace(template, ((DropDownSpinner) view).getText().toString());
                    } else if (placeholder instanceof TemplateTextPlaceholder) {
                        template = ((TemplateTextPlaceholder) placeholder)
                                .replace(template, ((ClearableEditText) view).getText().toString());
                    }
                }
                // Without a listener the filled template is dropped, but the dialog is still
                // dismissed.
                if (listener != null) {
                    ((CalcNoteActivity) listener).loadTemplateFormulas(template);
                }
                ((DialogInterface) payload).dismiss();
                break;
            }
            // A value of the results dialog is copied.
            case 8: {
                ClipData.Item item = new ClipData.Item((String)payload);
                // The clip is labelled text_data and holds one plain-text item with the payload
                // string.
                String[] types = new String[]{"text/plain"};
                ClipData clipData = new ClipData("text_data", types, item);
                ResultsDialogFragment fragment = (ResultsDialogFragment)owner;
                Activity activity = fragment.getActivity();
                ClipboardManager manager = (ClipboardManager) activity.getSystemService("clipboard");
                manager.setPrimaryClip(clipData);
                Context context = fragment.getActivity();
                // From API 33 (TIRAMISU) the system shows its own confirmation when text is
                // copied, so the toast appears only on older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    String message = ResourceStrings.format(R.string.toast_copy_to_clipboard, (String)payload);
                    ToastUtils.show(context, Toast.LENGTH_SHORT, message);
                }
                break;
            }
            case 9: {
                SoundPreferenceDialog dialog = ((SoundItemHolder)owner).dialog;
                // Each click flips playSounds first and then plays the id at the new state's index
                // in the sound's int array. Example: false becomes true, so index 1 is played; the
                // next click plays index 0.
                dialog.playSounds = !dialog.playSounds;
                index = dialog.playSounds ? 1 : 0;
                SoundPreferenceDialog target = ((SoundItemHolder)owner).dialog;
                int soundId = ((int[]) target.soundIds.get((KeypadSound)payload))[index];
                // Played once (loop 0), at normal rate 1f and priority 0.
                target.soundPool.play(soundId, 5f, 5f, 0, 0, 1f);
                break;
            }
            default: {
                // Checks the preference dialog's text before accepting it. Validation runs only
                // for the computation subtotal keyword preference, and only when validatorRef
                // yields a PreferenceComputationFragment. Any other preference, or a missing
                // fragment, is accepted directly.
                ValidatableEditTextPreferenceDialog dialog = (ValidatableEditTextPreferenceDialog) ((TargetHolder)owner).target;
                ValidatableEditTextPreference pref = (ValidatableEditTextPreference) dialog.getPreference();
                String input = dialog.editText.getText().toString();
                PreferenceComputationFragment preferenceFragment = null;
                if (pref.validatorRef != null) {
                    preferenceFragment = (PreferenceComputationFragment) pref.validatorRef.get();
                }
                if (preferenceFragment != null) {
                    String error = null;
                    if (TextUtils.equals(pref.getKey(), PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD.getKey())) {
                        // The first check that fails sets the error. Empty input comes first. A
                        // reserved name or user constant, a user action, or a built-in or user
                        // function all count as already in use. Then the pattern rejects U+3000,
                        // '|' or any whitespace, and last a leading digit fails. Example: "2x"
                        // passes every name check and fails on its first code point.
                        if (TextUtils.isEmpty(input)) {
                            error = ResourceStrings.get(R.string.input_error_field_required);
                        } else if (!ReservedNames.NAMES.containsKey(input) && !UserDefinedConstantManager.isDefined(input)) {
                            if (UserDefinedActionManager.isDefined(input)) {
                                error = ResourceStrings.get(R.string.input_error_already_in_use);
                            } else if (DoubleFunctions.find(input) != null || UserDefinedFunctionFinder.find(input) != null) {
                                error = ResourceStrings.get(R.string.input_error_already_in_use);
                            } else if (Pattern.compile("[\u3000|\\s]").matcher(input).find()) {
                                error = ResourceStrings.get(R.string.input_error_has_whitespace);
                            } else if (DisplayUtils2.isDigit(Character.codePointAt(input, 0))) {
                                error = ResourceStrings.get(R.string.input_error_start_with_numeric);
                            }
                        } else {
                            error = ResourceStrings.get(R.string.input_error_already_in_use);
                        }
                    }
                    // On error the message goes to the nearest TextInputLayout ancestor of the
                    // edit text. The method returns without dismissing, so the user can correct
                    // the input; with no such ancestor it still returns and shows nothing.
                    if (!TextUtils.isEmpty(error)) {
                        for (ViewParent parent = dialog.editText.getParent(); parent != null; parent = parent.getParent()) {
                            if (parent instanceof TextInputLayout) {
                                ((TextInputLayout) parent).setError(error);
                                return;
                            }
                        }
                        return;
                    }
                }
                ((DialogInterface) payload).dismiss();
                // Reached only without an error: once payload dismisses the dialog,
                // onDialogClosed(true) reports a positive close.
                dialog.onDialogClosed(true);
                break;
            }
        }
    }

}
