/*
 * Builds the settings dialog for user-defined functions. It shows link text for the script engine
 * and two optional JavaScript libraries, plus two checkboxes for the Moment and Underscore
 * libraries. The checkboxes start from the stored preferences, check changes go to
 * CheckChangeListener instances with codes 0 and 1, and the single OK button goes to a
 * DialogClickListener with code 23. Views are bound in onCreateDialog and unbound in
 * onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;

import unnamed.DialogClickListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.CheckChangeListener;

public class UserDefinedFunctionSettingsDialog extends androidx.fragment.app.DialogFragment {

  @BindView(R.id.text_rhino)
  TextView textRhino;

  @BindView(R.id.check_use_moment)
  CheckBox checkUseMoment;

  @BindView(R.id.text_moment)
  TextView textMoment;

  @BindView(R.id.check_use_underscore)
  CheckBox checkUseUnderscore;

  @BindView(R.id.text_underscore)
  TextView textUnderscore;

  public Unbinder unbinder;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // inflate root view
    View root = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_user_defined_function_setting_dialog, null, false);

    // init view
    this.unbinder = ButterKnife.bind(this, root);

    // library links
    this.textRhino.setLinksClickable(true);
    // The text needs both the HTML span and LinkMovementMethod before a tap on the anchor follows
    // the link.
    this.textRhino.setText(Html.fromHtml("<a href=\"https://github.com/mozilla/rhino\">Rhino v1.7.7.2</a>", Html.FROM_HTML_MODE_LEGACY));
    this.textRhino.setMovementMethod(LinkMovementMethod.getInstance());

    this.textMoment.setLinksClickable(true);
    this.textMoment.setText(Html.fromHtml("<a href=\"https://momentjs.com/\">Moment.js v2.24.0</a>", Html.FROM_HTML_MODE_LEGACY));
    this.textMoment.setMovementMethod(LinkMovementMethod.getInstance());

    this.textUnderscore.setLinksClickable(true);
    this.textUnderscore.setText(Html.fromHtml("<a href=\"https://underscorejs.org/\">Underscore.js v1.9.2</a>", Html.FROM_HTML_MODE_LEGACY));
    this.textUnderscore.setMovementMethod(LinkMovementMethod.getInstance());

    // init flags
    this.checkUseMoment.setChecked(PreferenceStore.INSTANCE.getBoolean(PreferenceKey.USE_JS_LIB_MOMENT));
    // The initial states are set before the listeners are attached, so they trigger no change
    // callback.
    this.checkUseUnderscore.setChecked(PreferenceStore.INSTANCE.getBoolean(PreferenceKey.USE_JS_LIB_UNDERSCORE));

    this.checkUseMoment.setOnCheckedChangeListener(new CheckChangeListener(0));
    this.checkUseUnderscore.setOnCheckedChangeListener(new CheckChangeListener(1));

    // The root was inflated without a parent because the alert dialog supplies its own container.
    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
    builder.setPositiveButton(R.string.button_ok, new DialogClickListener(this, 23));
    builder.setView(root);
    return builder.create();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The guard covers a view that is destroyed before onCreateDialog bound anything.
    if (null != this.unbinder) {
      this.unbinder.unbind();
    }
  }
}
