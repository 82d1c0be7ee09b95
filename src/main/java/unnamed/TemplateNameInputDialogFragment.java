/*
 * Dialog for entering a template name, prefilled from the arguments, with save and cancel buttons
 * built without click listeners. A DialogShowListener given this fragment, the edit field and its
 * input layout runs when the dialog is shown. onAttach keeps a weak reference to the hosting
 * editor activity and onDetach clears it.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

public class TemplateNameInputDialogFragment extends DialogFragment {

    /**
     * Keys are prefixed with the simple class name so they stay apart from other keys in a shared
     * Bundle.
     */
    public static final String ARG_TEMPLATE_NAME = TemplateNameInputDialogFragment.class.getSimpleName() + ".TEMPLATE_NAME";

    public static final String ARG_ACTION = TemplateNameInputDialogFragment.class.getSimpleName() + ".ACTION";

    /**
     * Stays null when the host is not the editor activity, so readers must check for null and a
     * cleared reference.
     */
    public WeakReference<UserDefinedTemplateEditorPreferenceActivity> activityRef;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment, when present, is checked instead of the activity; a wrong host is
        // only logged.
        Object parent = getParentFragment();
        if (parent == null) {
            parent = getActivity();
        }
        if (parent instanceof UserDefinedTemplateEditorPreferenceActivity) {
            this.activityRef = new WeakReference<>((UserDefinedTemplateEditorPreferenceActivity) parent);
        } else {
            Logger5.i("Parent context must be UserDefinedTemplateEditorPreferenceActivity");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle.
        final String templateName = getArguments().getString(ARG_TEMPLATE_NAME);
        getArguments().getInt(ARG_ACTION);

        final View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_template_name_input_dialog, null, false);

        final ClearableEditText editTemplateName = (ClearableEditText) layout.findViewById(R.id.edit_template);
        final TextInputLayout textInputLayout = (TextInputLayout) layout.findViewById(R.id.text_input_template);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        SpannableString spannableTitle = new SpannableString(ResourceStrings.getString(R.string.dialog_title_template_input));
        // The span covers the whole title, from 0 to its length, at 18 dp.
        spannableTitle.setSpan(new AbsoluteSizeSpan(18, true), spannableTitle.length() - spannableTitle.length(), spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogBuilder.setTitle(spannableTitle);

        // A null or empty name leaves the field as inflated.
        if (!TextUtils.isEmpty(templateName)) {
            editTemplateName.setText(templateName);
        }

        dialogBuilder.setPositiveButton(R.string.button_save, null);
        dialogBuilder.setNegativeButton(R.string.button_cancel, null);
        dialogBuilder.setView(layout);

        final Dialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DialogShowListener(4, this, editTemplateName, textInputLayout));
        return dialog;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        WeakReference<UserDefinedTemplateEditorPreferenceActivity> weakReference = this.activityRef;
        if (weakReference != null) {
            weakReference.clear();
        }
    }
}
