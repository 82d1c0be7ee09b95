/*
 * Binds the code step's two views by id in the constructor and clears them in unbind. It holds the
 * fragment as target only until the first unbind.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.JavascriptEditor;

import unnamed.Logger3;

public class UserDefinedFunctionEditorStepCodeFragment_ViewBinding implements Unbinder {
  public UserDefinedFunctionEditorStepCodeFragment target;

  public UserDefinedFunctionEditorStepCodeFragment_ViewBinding(UserDefinedFunctionEditorStepCodeFragment target, View source) {
    this.target = target;

    target.textSignature = Utils.findRequiredViewAsType(source, R.id.text_signature, "field 'textSignature'", TextView.class);
    target.editor = Utils.castView(Utils.findRequiredView(source, R.id.edit_code, "field 'editor'"),
        R.id.edit_code, "field 'editor'", JavascriptEditor.class);
  }

  @Override
  public final void unbind() {
    UserDefinedFunctionEditorStepCodeFragment target = this.target;
    if (target == null) {
      // A repeated unbind only reports through Logger3 and returns without touching the fragment.
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.textSignature = null;
    target.editor = null;
  }
}
