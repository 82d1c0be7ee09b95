/*
 * Shows the lines of an expression text in a list where each line's comment state can be toggled.
 * onCreateDialog loads the comment grammar from a stored JSON preference or uses a default, splits
 * the expression argument into lines and reads the editor font settings. It then builds a
 * CommentAdapter that keeps one boolean per line. Those states are saved across recreation and
 * restored only when the line count still matches. The host found in onAttach is kept as the
 * listener until onDetach.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FontType;
import com.google.gson.JsonParser;

import unnamed.CommentAdapter;
import unnamed.CommentsDialogListener;
import unnamed.CommentsShowListener;
import unnamed.GrammarDefinition;
import unnamed.Logger3;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class ToggleCommentsDialog extends DialogFragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  public Unbinder binding;

  public GrammarDefinition commentSyntax;

  public FontType fontType;

  public int fontSize;

  public CommentAdapter adapter;

  public CommentsDialogListener listener;

  /**
   * Prefers the parent fragment over the activity as host. If the host does not implement
   * CommentsDialogListener, listener stays null and only a warning is logged.
   */
  @Override
  public final void onAttach(final Context context) {
    Object obj = context;
    super.onAttach(context);

    if (getParentFragment() != null) {
      obj = getParentFragment();
    }

    if (obj instanceof CommentsDialogListener) {
      listener = (CommentsDialogListener) obj;
    } else {
      Logger3.warn("Host must implement ToggleCommentsDialogListener");
    }
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState) {

    if (adapter != null) {
      // A clone is saved, so later toggles in the adapter's live array cannot change the saved
      // copy.
      outState.putBooleanArray(
              "comment_states",
              adapter.commentStates.clone());
    }

    super.onSaveInstanceState(outState);
  }

  @Override
  public final Dialog onCreateDialog(final Bundle onSaveInstanceState) {

    String grammar = PreferenceStore.getString(PreferenceKey.GRAMMAR_DEFINITION);
    // A missing or empty grammar preference falls back to a default GrammarDefinition instead of
    // parsing JSON.
    if (TextUtils.isEmpty(grammar)) {
      commentSyntax = new GrammarDefinition();
    } else {
      commentSyntax = GrammarDefinition.fromConfig(JsonParser.parseString(grammar).getAsJsonObject());
    }

    String expression = getArguments().getString("ToggleCommentsDialog.EXPRESSIONS");
    // The limit of -1 keeps trailing empty strings, so "a\nb\n" gives 3 lines rather than 2. This
    // matters because restored states must match the line count exactly.
    String[] rawLines = expression.split("\n", -1);

    LayoutInflater inflater = this.getActivity().getLayoutInflater();
    View root = inflater.inflate(R.layout.fragment_toggle_comments_dialog, null, false);
    binding = ButterKnife.bind(this, root);

    FragmentActivity activity = this.getActivity();
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    // Throws NumberFormatException if the stored text size is not an integer string.
    this.fontSize = Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));
    this.fontType = (FontType) PreferenceStore.getValue(PreferenceKey.EDITOR_FONT_TYPE);

    this.adapter = new CommentAdapter(this, rawLines);
    if (onSaveInstanceState != null) {
      boolean[] commentStates = onSaveInstanceState.getBooleanArray("comment_states");
      // restore only if the saved states still match the lines
      if (commentStates != null && commentStates.length == rawLines.length) {
        // The states are copied into the adapter's existing array rather than replacing it,
        // because the adapter holds a reference to that array.
        System.arraycopy(commentStates, 0, this.adapter.commentStates, 0, commentStates.length);
      }
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);

    builder.setView(root);
    // Both buttons are created without listeners here. The show listener receives the original
    // expression and its split lines.
    builder.setPositiveButton(R.string.button_ok, null);
    builder.setNeutralButton(R.string.button_cancel, null);

    AlertDialog dialog = builder.create();
    dialog.setTitle(R.string.dialog_title_toggle_comment);
    dialog.setOnShowListener(new CommentsShowListener(5, this, expression, rawLines));

    return dialog;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    if (binding != null) {
      binding.unbind();
    }
  }

  /**
   * Drops the host reference taken in onAttach once the fragment leaves it.
   */
  @Override
  public final void onDetach() {
    super.onDetach();

    if (listener != null) {
      listener = null;
    }
  }
}
