/*
 * Shows a bug report form with three required fields, for steps, expected behavior and actual
 * behavior, and sends it through an email app. send validates every field, then builds a mailto
 * intent whose body joins the three answers under headings, followed by a device report from
 * DeviceInfoUtils. The fields are cleared only when the intent was started.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.FeedbackFragment;
import unnamed.DeviceInfoUtils;
import unnamed.IntentUtils;
import unnamed.ResourceStrings;

public class FeedbackBugReportFragment extends FeedbackFragment {
	
	@BindView(R.id.text_input_steps)
	TextInputLayout textInputSteps;
	@BindView(R.id.edit_steps)
	EditText editSteps;
	@BindView(R.id.text_input_expected)
	TextInputLayout textInputExpected;
	@BindView(R.id.edit_expected)
	EditText editExpected;
	@BindView(R.id.text_input_actual)
	TextInputLayout textInputActual;
	@BindView(R.id.edit_actual)
	EditText editActual;
	
	public Unbinder unbinder;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_feedback_bug_report, container, false);
		this.unbinder = ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public final void send() {
		// When CalcNoteApplication.isActionBlocked() returns true, nothing is validated or sent.
		if (CalcNoteApplication.isActionBlocked()) {
			return;
		}
		
		// All three fields are checked before returning, so every empty field shows its error at
		// once, and a filled one has any earlier error cleared.
		boolean includeError = false;
		
		if (TextUtils.isEmpty(this.editSteps.getText())) {
			this.textInputSteps.setError(ResourceStrings.getString(R.string.input_error_field_required));
			includeError = true;
		}
		else {
			this.textInputSteps.setError(null);
		}
		
		if (TextUtils.isEmpty(this.editExpected.getText())) {
			this.textInputExpected.setError(ResourceStrings.getString(R.string.input_error_field_required));
			includeError = true;
		}
		else {
			this.textInputExpected.setError(null);
		}
		
		if (TextUtils.isEmpty(this.editActual.getText())) {
			this.textInputActual.setError(ResourceStrings.getString(R.string.input_error_field_required));
			includeError = true;
		}
		else {
			this.textInputActual.setError(null);
		}
		
		if (includeError)
			return;
		
		final String steps = this.editSteps.getText().toString();
		final String expected = this.editExpected.getText().toString();
		final String actual = this.editActual.getText().toString();
		
		final String debugInfo = DeviceInfoUtils.buildDeviceReport(this.getActivity());
		
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle email.
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
		// The subject is the prefix supplied by the FeedbackFragment base class followed by " Bug
		// Report".
		intent.putExtra(Intent.EXTRA_SUBJECT, getSubjectPrefix().concat(" Bug Report"));
		intent.putExtra(Intent.EXTRA_TEXT, "### Steps to reproduce\n" + steps + "\n\n" + "### Expected behavior\n" + expected + "\n\n" + "### Actual behavior\n" + actual + "\n\n\n" + "### Debug Info\n" + debugInfo);
		// If no activity could be started, the text stays so the user can try again.
		if (IntentUtils.startActivitySafely(this.getActivity(), intent)) {
			this.editSteps.setText("");
			this.editExpected.setText("");
			this.editActual.setText("");
		}
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// After this, editSteps and the other bound fields are null, so send relies on being
		// called only while the view exists.
		if (this.unbinder != null) {
			this.unbinder.unbind();
		}
	}
}
