/*
 * Binds the test step fragment's views to its fields by resource ID, and later undoes that
 * binding. The constructor assigns every argument label and input, the console and the test
 * button. It keeps the button and installs a ButtonClickListener with code 1 on it. unbind nulls
 * each bound field and removes that listener, and it works only once: a second call logs an error
 * and changes nothing.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.Logger3;
import unnamed.ButtonClickListener;

public class UserDefinedFunctionEditorStepTestFragment_ViewBinding implements Unbinder {
  public UserDefinedFunctionEditorStepTestFragment fragment;

  public View fabView;

  public UserDefinedFunctionEditorStepTestFragment_ViewBinding(final UserDefinedFunctionEditorStepTestFragment fragment,
      View source) {
    this.fragment = fragment;

    // Only the first label is looked up as optional. Every other view is found and then cast, and
    // each call passes the field's description for its error messages.
    fragment.textArg1 = Utils.findOptionalViewAsType(source, R.id.text_arg1, "field 'textArg1'", TextView.class);
    View view;
    view = source.findViewById(R.id.edit_arg1);
    fragment.editArg1 = Utils.castView(view, R.id.edit_arg1, "field 'editArg1'", EditText.class);
    view = source.findViewById(R.id.text_arg2);
    fragment.textArg2 = Utils.castView(view, R.id.text_arg2, "field 'textArg2'", TextView.class);
    view = source.findViewById(R.id.edit_arg2);
    fragment.editArg2 = Utils.castView(view, R.id.edit_arg2, "field 'editArg2'", EditText.class);
    view = source.findViewById(R.id.text_arg3);
    fragment.textArg3 = Utils.castView(view, R.id.text_arg3, "field 'textArg3'", TextView.class);
    view = source.findViewById(R.id.edit_arg3);
    fragment.editArg3 = Utils.castView(view, R.id.edit_arg3, "field 'editArg3'", EditText.class);
    view = source.findViewById(R.id.text_arg4);
    fragment.textArg4 = Utils.castView(view, R.id.text_arg4, "field 'textArg4'", TextView.class);
    view = source.findViewById(R.id.edit_arg4);
    fragment.editArg4 = Utils.castView(view, R.id.edit_arg4, "field 'editArg4'", EditText.class);
    view = source.findViewById(R.id.text_arg5);
    fragment.textArg5 = Utils.castView(view, R.id.text_arg5, "field 'textArg5'", TextView.class);
    view = source.findViewById(R.id.edit_arg5);
    fragment.editArg5 = Utils.castView(view, R.id.edit_arg5, "field 'editArg5'", EditText.class);
    view = source.findViewById(R.id.text_console);
    fragment.textConsole = Utils.castView(view, R.id.text_console, "field 'textConsole'", TextView.class);
    view = source.findViewById(R.id.fab_test_code);
    fragment.fabTestCode = Utils.castView(view, R.id.fab_test_code, "field 'fabTestCode'", FloatingActionButton.class);
    // Kept so that unbind can remove the listener installed below.
    this.fabView = view;
    view.setOnClickListener(new ButtonClickListener(fragment, 1));
  }

  @Override
  public void unbind() {
    UserDefinedFunctionEditorStepTestFragment fragment = this.fragment;
    // A null fragment means unbind has already run.
    if (fragment == null) {
      Logger3.error("Bindings already cleared.");
    } else {
      // Cleared first so that a repeated call takes the logging branch.
      this.fragment = null;
      fragment.textArg1 = null;
      fragment.editArg1 = null;
      fragment.textArg2 = null;
      fragment.editArg2 = null;
      fragment.textArg3 = null;
      fragment.editArg3 = null;
      fragment.textArg4 = null;
      fragment.editArg4 = null;
      fragment.textArg5 = null;
      fragment.editArg5 = null;
      fragment.textConsole = null;
      fragment.fabTestCode = null;

      // Detaches the listener created in the constructor and forgets the button.
      this.fabView.setOnClickListener(null);
      this.fabView = null;
    }
  }
}
