/*
 * Provides a find-and-replace bar that searches the text of a separately attached EditText for the
 * keyword typed into its own field, matching it literally and optionally ignoring case. The host
 * attaches the target field and an optional TextReplaceListener through setTargetEditText and
 * setOnTextReplaceListener, both held weakly; until a target is attached, find and replace do
 * nothing. findMatch and replaceMatches share lastMatchIndex as a cursor into the target text, so
 * repeated presses step through the matches and wrap at either end. saveState and restoreState
 * carry the keywords, visibility, case mode and cursor across a Bundle under the same keys.
 */
package com.aldelio.notecal.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.R;
import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.EditorLayoutUtils;
import unnamed.DisplayUtils2;
import unnamed.NameTextWatcher;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SearchKeyListener;
import unnamed.TextReplaceListener;

public class SearchReplacePanel extends LinearLayout {

  /**
   * Value that restoreState gives lastMatchIndex when the bundle has no saved index, and the
   * field's starting value.
   */
  public static final int DEFAULT_INDEX = 0;

  @BindView(R.id.edit_find_keyword)
  EditText editFindKeyword;
  @BindView(R.id.text_case_sensitive)
  TextView textCaseSensitive;
  @BindView(R.id.image_find_next)
  ImageView imageFindNext;
  @BindView(R.id.image_find_prev)
  ImageView imageFindPrev;
  @BindView(R.id.image_replace)
  ImageView imageReplace;
  @BindView(R.id.image_close)
  ImageView imageClose;
  @BindView(R.id.linear_replace)
  LinearLayout linearReplace;
  @BindView(R.id.edit_replace_keyword)
  EditText editReplaceKeyword;
  @BindView(R.id.button_replace)
  MaterialButton buttonReplace;
  @BindView(R.id.button_replace_all)
  MaterialButton buttonReplaceAll;
  @BindView(R.id.divider_line)
  View dividerLine;

  /**
   * Held weakly so the panel does not keep the editor alive; find and replace return without
   * effect while this is unset or the field has been collected.
   */
  public WeakReference<EditText> targetEditText;
  /**
   * Optional and weak as well; replaceMatches skips the callback when it is unset or cleared.
   */
  public WeakReference<TextReplaceListener> targetListener;

  /**
   * This is the offset in the target text where the next search starts: the end of the last
   * forward match or the start of the last backward match. A replace starts at the selection
   * instead while there is one.
   */
  public int lastMatchIndex = DEFAULT_INDEX;

  /**
   * Set once the enlarged touch areas exist, so later size changes do not create them again.
   */
  public boolean touchDelegatesApplied = false;
  /**
   * True by default; when false the pattern is compiled with Pattern.CASE_INSENSITIVE, which on
   * its own folds only US-ASCII letters.
   */
  public boolean caseSensitive = true;

  public SearchReplacePanel(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Inflates the layout with this panel as its root, so the binding below finds every view by id
    // inside it; colors and listeners can only be applied after binding.
    LayoutInflater.from(context).inflate(R.layout.search_replace_panel, this, true);
    ButterKnife.bind(this, this);

    applyThemeColors();

    this.editFindKeyword.addTextChangedListener(new NameTextWatcher(this, 3));
    this.editFindKeyword.setOnKeyListener(new SearchKeyListener(this, 1));

    updateButtonsEnabled();
  }

  @OnClick(R.id.image_find_next)
  public void onClickFindNext(View v) {
    findMatch(true);
  }

  @OnClick(R.id.image_find_prev)
  public void onClickFindPrev(View v) {
    findMatch(false);
  }

  @OnClick(R.id.image_replace)
  public void onClickReplaceToggle(View v) {
    // Toggles only the replace row; the find row and the text in both fields are left as they are.
    if (this.linearReplace.getVisibility() == View.VISIBLE) {
      this.linearReplace.setVisibility(View.GONE);
    } else {
      this.linearReplace.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.image_close)
  public void onClickClose(View v) {
    // Hides the keyboard of whatever view in the activity holds focus, which may be the target
    // editor rather than this panel; any failure is swallowed so the panel still closes.
    try {
      Activity activity = EditorLayoutUtils.findActivity(getContext());
      if (activity != null) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null) {
          imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
      }
    } catch (Exception e) {
      // ignore
    }

    // Clears focus inside the panel, then hides it with GONE so it takes no layout space.
    this.clearFocus();
    this.setVisibility(View.GONE);
  }

  @OnClick(R.id.text_case_sensitive)
  public void onClickIgnoreCase(View v) {
    // The label's opacity shows the mode: fully opaque for case-sensitive, half transparent for
    // ignoring case.
    this.caseSensitive = !this.caseSensitive;
    if (this.caseSensitive) {
      this.textCaseSensitive.setAlpha(1.0f);
    } else {
      this.textCaseSensitive.setAlpha(0.5f);
    }
  }

  @OnClick(R.id.button_replace)
  public void onClickReplace(View v) {
    this.replaceMatches(false);
  }

  @OnClick(R.id.button_replace_all)
  public void onClickReplaceAll(View v) {
    this.replaceMatches(true);
  }

  @Override
  public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
    super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

    // Runs on the first size change only, guarded by the flag, since each call builds a new
    // TouchDelegate and installs it on the icon's parent.
    if (!this.touchDelegatesApplied) {
      this.expandTouchArea(this.imageFindNext);
      this.expandTouchArea(this.imageFindPrev);
      this.expandTouchArea(this.imageReplace);
      this.expandTouchArea(this.imageClose);
      this.touchDelegatesApplied = true;
    }
  }

  @Override
  public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    // Focus asked of the panel goes to the keyword field, and the keyboard is forced open for the
    // view that then holds focus. The return value reports only the keyword field's request. The
    // field is null while unbound, and then normal focus handling applies.
    if (this.editFindKeyword != null) {
      boolean focusRequested = this.editFindKeyword.requestFocus(direction, previouslyFocusedRect);
      try {
        Activity activity = EditorLayoutUtils.findActivity(getContext());
        if (activity != null) {
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm != null && activity.getCurrentFocus() != null) {
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
          }
        }
      } catch (Exception e) {
        // ignore
      }
      return focusRequested;
    } else {
      return super.requestFocus(direction, previouslyFocusedRect);
    }
  }

  public final void expandTouchArea(ImageView imageView) {
    Rect parentRect = new Rect();
    // The hit rect is in the parent's coordinates, which is what a TouchDelegate installed on that
    // parent expects.
    imageView.getHitRect(parentRect);

    int dp2 = DisplayUtils2.dpToPx(this.getContext(), 2.0f);
    int dp12 = DisplayUtils2.dpToPx(this.getContext(), 12.0f);

    // Grows the area by 12 dp above and below and 2 dp on each side; at a density of 2, for
    // example, a 24 by 24 px icon becomes 32 px wide and 72 px tall.
    parentRect.top -= dp12;
    parentRect.bottom += dp12;
    parentRect.left -= dp2;
    parentRect.right += dp2;

    TouchDelegate touchDelegate = new TouchDelegate(parentRect, imageView);
    //noinspection ConstantConditions
    ((View) imageView.getParent()).setTouchDelegate(touchDelegate);
  }

  public final void findMatch(boolean forward) {
    if (this.targetEditText == null) {
      return;
    }

    EditText editTarget = this.targetEditText.get();
    if (editTarget == null) {
      return;
    }

    // Focus moves to the target before its text is read, and the selection made below is set in
    // that focused field.
    this.editFindKeyword.clearFocus();
    editTarget.requestFocus();

    // Both strings are read once; all match positions below refer to this snapshot of the target
    // text.
    String targetString = editTarget.getText().toString();
    String searchString = this.editFindKeyword.getText().toString();

    if (searchString.isEmpty()) {
      return;
    }

    int flag = this.caseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
    // Pattern.quote makes the keyword match literally, so characters such as '.' or '*' are not
    // treated as regex operators.
    Pattern p = Pattern.compile(Pattern.quote(searchString), flag);
    Matcher m = p.matcher(targetString);

    if (forward) {
      // Forward search starts at lastMatchIndex and wraps to 0 once that reaches the end. With
      // "abcabc" and keyword "bc": from 0 the match is 1 to 3 and the index becomes 3, next 4 to 6
      // and 6, and since 6 equals the length the third press starts over at 0 and selects 1 to 3
      // again.
      if (this.lastMatchIndex >= targetString.length()) {
        this.lastMatchIndex = 0;
      }
      if (m.find(this.lastMatchIndex)) {
        int position = m.start();
        int length = m.end();
        editTarget.setSelection(position, length);
        this.lastMatchIndex = length;
        return;
      }

      // No match after the index: nothing is selected, and the next press starts from the
      // beginning.
      this.lastMatchIndex = 0;
      m.reset();
      return;
    }

    // Backward search walks the matches from the start, keeps the last one ending at or before
    // lastMatchIndex and stops at the first ending after it. With "abcabc", "bc" and index 6, both
    // matches qualify, so 4 to 6 is selected and the index becomes 4; then only 1 to 3 qualifies,
    // index 1; then none does, so the index moves to the length 6 and the next press wraps to the
    // last match.
    int position = -1;
    int length = -1;
    while (m.find()) {
      if (m.end() <= this.lastMatchIndex) {
        position = m.start();
        length = m.end();
      } else {
        break;
      }
    }

    if (position != -1) {
      editTarget.setSelection(position, length);
      this.lastMatchIndex = position;
    } else {
      this.lastMatchIndex = targetString.length();
      m.reset();
    }
  }

  /**
   * Replace all rewrites the whole text; a single replace takes the match at the selection or
   * after lastMatchIndex, falling back to the first match in the text when none follows.
   */
  public final void replaceMatches(boolean replaceAll) {
    if (this.targetEditText == null) {
      return;
    }

    EditText editTarget = this.targetEditText.get();
    if (editTarget == null) {
      return;
    }

    // The listener is called before the text is read, so the match positions come from the text as
    // it stands after the callback.
    TextReplaceListener textReplaceListener = this.targetListener == null ? null : this.targetListener.get();
    if (textReplaceListener != null) {
      if (replaceAll) {
        textReplaceListener.replaceAllMatches();
      } else {
        textReplaceListener.replaceCurrentMatch();
      }
    }

    this.editFindKeyword.clearFocus();
    editTarget.requestFocus();

    String targetString = editTarget.getText().toString();
    String searchString = this.editFindKeyword.getText().toString();
    String replaceString = this.editReplaceKeyword.getText().toString();

    // With an empty keyword the listener has still been called, but nothing is replaced.
    if (searchString.isEmpty()) {
      return;
    }

    int flag = this.caseSensitive ? 0 : Pattern.CASE_INSENSITIVE;
    Pattern p = Pattern.compile(Pattern.quote(searchString), flag);
    Matcher m = p.matcher(targetString);

    if (replaceAll) {
      // quoteReplacement keeps '$' and '\' in the replacement literal; setText swaps the whole
      // content, and the cursor goes back to 0.
      String res = m.replaceAll(Matcher.quoteReplacement(replaceString));
      editTarget.setText(res);
      this.lastMatchIndex = 0;
    } else {
      m.reset();
      if (this.lastMatchIndex >= targetString.length()) {
        this.lastMatchIndex = 0;
      }
      // A match selected by find starts the search, so that match is the one replaced.
      if (m.find(editTarget.hasSelection() ? editTarget.getSelectionStart() : this.lastMatchIndex)) {
        // Example with "a-a", keyword "a", replacement "bb" and no selection: the match 0 to 1
        // gives "bb-a" and index 2; the next press finds 3 to 4, giving "bb-bb" and index 5; the
        // one after resets 5 to 0, since it equals the length, and finds nothing.
        int position = m.start();
        int length = m.end();
        editTarget.setSelection(position, length);
        editTarget.getText().replace(position, length, replaceString);
        // Continuing after the inserted text keeps a replacement that contains the keyword from
        // being matched again, as when replacing "a" with "aa". The cursor goes there too, as the
        // selection that still covers the inserted text would start the next search.
        editTarget.setSelection(editTarget.getSelectionEnd());
        this.lastMatchIndex = position + replaceString.length();
      } else {
        // Nothing matches from the start point, so the first match in the whole text is replaced
        // instead, again moving the index past the inserted text.
        m.reset();
        if (m.find()) {
          int position = m.start();
          int length = m.end();
          editTarget.setSelection(position, length);
          editTarget.getText().replace(position, length, replaceString);
          editTarget.setSelection(editTarget.getSelectionEnd());
          this.lastMatchIndex = position + replaceString.length();
        }
      }
    }
  }

  public final void updateButtonsEnabled() {
    // Find and both replace buttons are disabled while the keyword is empty; the replace toggle
    // and close icons are not affected.
    boolean disabled = this.editFindKeyword.getText().length() == 0;
    this.imageFindNext.setEnabled(!disabled);
    this.imageFindPrev.setEnabled(!disabled);
    this.buttonReplace.setEnabled(!disabled);
    this.buttonReplaceAll.setEnabled(!disabled);
  }

  public final void applyThemeColors() {
    int panelTextColor = PreferenceStore.getInt(PreferenceKey.KEYBOARD_MENU_COLOR);
    int buttonTextColor = PreferenceStore.getInt(PreferenceKey.BUTTON_TEXT_COLOR);
    int parentBackgroundColor = PreferenceStore.getInt(PreferenceKey.FRAME_BACKGROUND_COLOR);

    // The menu color tints the icons, the label and the replace buttons' backgrounds; the button
    // text color goes to the two fields' text, and the frame background color to the divider.
    this.textCaseSensitive.setTextColor(panelTextColor);
    this.imageFindNext.setColorFilter(panelTextColor);
    this.imageFindPrev.setColorFilter(panelTextColor);
    this.imageReplace.setColorFilter(panelTextColor);
    this.imageClose.setColorFilter(panelTextColor);
    this.buttonReplace.setBackgroundColor(panelTextColor);
    this.buttonReplaceAll.setBackgroundColor(panelTextColor);
    this.editFindKeyword.setTextColor(buttonTextColor);
    this.editReplaceKeyword.setTextColor(buttonTextColor);
    this.dividerLine.setBackgroundColor(parentBackgroundColor);

    // Both entries carry the same color, so the fields' underline tint is panelTextColor whatever
    // their state.
    ColorStateList colorStateList = new ColorStateList(
        new int[][]{
            new int[]{panelTextColor},
            new int[]{-panelTextColor}
        },
        new int[] {panelTextColor, panelTextColor}
    );

    this.editFindKeyword.setBackgroundTintList(colorStateList);
    this.editReplaceKeyword.setBackgroundTintList(colorStateList);
  }

  public void setOnTextReplaceListener(TextReplaceListener listener) {
    this.targetListener = new WeakReference<>(listener);
  }

  /**
   * A null bundle leaves the current state untouched; missing keys fall back to a hidden panel and
   * replace row, case-sensitive search and index 0.
   */
  public final void restoreState(Bundle bundle) {
    if (bundle == null) {
      return;
    }

    this.editFindKeyword.setText(bundle.getString("find", ""));
    this.editReplaceKeyword.setText(bundle.getString("replace", ""));
    this.setVisibility(bundle.getInt("visibility", View.GONE));
    this.linearReplace.setVisibility(bundle.getInt("replace_visibility", View.GONE));
    this.caseSensitive = bundle.getBoolean("case_sensitive", true);
    // Opacity is set here directly, because the flag is assigned from the bundle rather than
    // toggled through the label's click.
    this.textCaseSensitive.setAlpha(this.caseSensitive ? 1.0f : 0.5f);
    this.lastMatchIndex = bundle.getInt("last_index", DEFAULT_INDEX);
  }

  public final Bundle saveState() {
    Bundle bundle = new Bundle();
    // The keys must match those read in restoreState.
    bundle.putString("find", this.editFindKeyword.getText().toString());
    bundle.putString("replace", this.editReplaceKeyword.getText().toString());
    bundle.putInt("visibility", this.getVisibility());
    bundle.putInt("replace_visibility", this.linearReplace.getVisibility());
    bundle.putBoolean("case_sensitive", this.caseSensitive);
    bundle.putInt("last_index", this.lastMatchIndex);
    return bundle;
  }

  public void setTargetEditText(EditText editText) {
    this.targetEditText = new WeakReference<>(editText);
  }

}
