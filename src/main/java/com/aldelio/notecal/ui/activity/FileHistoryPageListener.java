/*
 * Restyles and refills the history page shown in the pager each time onPageScrolled fires. It
 * disables Restore at position 0 and enables it elsewhere, then finds the current HistoryFragment
 * by the tag "f" plus the current item. It applies colours from the appearance settings and font
 * and text size from preferences, then renders the note's formulas with highlighting. It also
 * builds a line-number column whose numbers shrink to fit the column width and get a blank line
 * for each extra row a formula wraps to, so the numbers stay beside their lines.
 */
package com.aldelio.notecal.ui.activity;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FontType;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompatUtils;
import unnamed.DisplayUtils2;
import unnamed.MenuTinter;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SpanHolder;

public final class FileHistoryPageListener extends ViewPager2.OnPageChangeCallback {

  public final FileHistoryActivity activity;

  public FileHistoryPageListener(@NonNull FileHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageScrolled(int fragmentPosition, float positionOffset, int positionOffsetPixels) {
    // Restore is off only at position 0.
    if (fragmentPosition == 0) {
      this.activity.buttonRestore.setEnabled(false);
    } else {
      this.activity.buttonRestore.setEnabled(true);
    }
    if (this.activity.viewPager == null) {
      return;
    }
    int currentPage = this.activity.viewPager.getCurrentItem();
    String fragmentTag = "f" + currentPage;
    // The "f" + index tag follows the tags that ViewPager2's FragmentStateAdapter gives its
    // fragments when item ids equal positions.
    final FileHistoryActivity.HistoryFragment fragment = (FileHistoryActivity.HistoryFragment) this.activity.getSupportFragmentManager()
        .findFragmentByTag(fragmentTag);
    CalculationNote note = fragment.history.note;
    fragment.textLineNo.setBackgroundColor(fragment.appearanceSettings.lineNoBackgroundColor);
    fragment.textLineNo.setTextColor(fragment.appearanceSettings.lineNoTextColor);
    fragment.textViewer.setBackgroundColor(fragment.appearanceSettings.editorBackgroundColor);
    fragment.textViewer.setTextColor(fragment.appearanceSettings.editorTextColor);
    // Apply font settings
    FontType fontType = (FontType) PreferenceStore.INSTANCE.getValue(PreferenceKey.EDITOR_FONT_TYPE);
    fragment.textViewer.setTypeface(fontType.getTypeface());
    fragment.textLineNo.setTypeface(fontType.getTypeface());
    // Apply text size
    int textSize = Integer.parseInt(PreferenceStore.INSTANCE.getString(PreferenceKey.EDITOR_TEXT_SIZE));
    fragment.textViewer.setTextSize((float) textSize);
    fragment.textLineNo.setTextSize((float) textSize);
    // Null or empty formulas get only the styling above; the text of both views is left as it was.
    if (!TextUtils.isEmpty(note.getFormulas())) {
      // A limit of Integer.MAX_VALUE keeps trailing empty strings, so a final newline still
      // produces its own numbered line.
      String[] formulaLines = note.getFormulas().split("\n", Integer.MAX_VALUE);
      SpannableStringBuilder spannableString = new SpannableStringBuilder();
      ExecutionContext context = ExecutionContext.newInstance();
      MenuTinter.applyHighlighting(context, spannableString, formulaLines);
      fragment.textViewer.setText(spannableString);
      StringBuilder lineNoBuilder = new StringBuilder(formulaLines.length * 4);
      List<SpanHolder> autoSizeSpanList = new ArrayList<>(formulaLines.length);
      // For each line, append its number and record the span range, size the number to fit, then
      // add one newline per extra wrapped row plus the line's own newline.
      for (int currentLineNo = 0; currentLineNo < formulaLines.length; ) {
        int start = lineNoBuilder.length();
        lineNoBuilder.append(currentLineNo + 1);
        int end = lineNoBuilder.length();
        TextAppearanceSpan autoSizeSpan = null;
        String lineStr  = String.valueOf(currentLineNo + 1);
        {
          FragmentActivity activity = fragment.getActivity();
          TextView tv = fragment.textLineNo;
          TextPaint textPaint = new TextPaint(tv.getPaint());
          FontType fontType2 = (FontType) PreferenceStore.INSTANCE.getValue(PreferenceKey.EDITOR_FONT_TYPE);
          CompatUtils.applyFontTypeToPaint(activity, textPaint, fontType2);
          textPaint.setTextSize(DisplayUtils2.spToPixels(activity, textSize));
          // The number fits when it lays out on a single line and its width plus spacing is within
          // the line-number view's content width.
          int targetWidth = MenuTinter.getContentWidth(tv);
          StaticLayout staticLayout = MenuTinter.buildStaticLayout(lineStr, tv, textPaint, targetWidth);
          float lineStrWidth = textPaint.measureText(lineStr);
          float textWidth = lineStrWidth + MenuTinter.getSpacingWidth(textPaint);
          if (staticLayout.getLineCount() > 1 || textWidth > targetWidth) {
            // Shrinking tries each smaller sp size down to 1: at 16 sp it tries 15, 14 and so on
            // and takes the first size that fits; if even 1 sp fails, no span is set here.
            for (int i = textSize - 1; i > 0; i--) {
              float spSize = DisplayUtils2.spToPixels(activity, i);
              textPaint.setTextSize(spSize);
              staticLayout = MenuTinter.buildStaticLayout(lineStr, tv, textPaint, targetWidth);
              lineStrWidth = textPaint.measureText(lineStr);
              textWidth = lineStrWidth + MenuTinter.getSpacingWidth(textPaint);
              if (staticLayout.getLineCount() == 1 && textWidth <= targetWidth) {
                autoSizeSpan = new TextAppearanceSpan(null, 0, (int) spSize, null, null);
                break;
              }
            }
          }
        }
        // No span at this point means the number fit at full size or nothing fit; either way the
        // configured size is used.
        if (autoSizeSpan == null) {
          autoSizeSpan = new TextAppearanceSpan(null, 0, (int) DisplayUtils2.spToPixels(fragment.getActivity(), textSize), null, null);
        }
        autoSizeSpanList.add(new SpanHolder(autoSizeSpan, start, end));
        String formulaLine = formulaLines[currentLineNo];
        int requiredLines;
        {
          FragmentActivity activity = fragment.getActivity();
          TextView tv = fragment.textViewer;
          TextPaint textPaint = new TextPaint(tv.getPaint());
          FontType fontType2 = (FontType) PreferenceStore.INSTANCE.getValue(PreferenceKey.EDITOR_FONT_TYPE);
          CompatUtils.applyFontTypeToPaint(activity, textPaint, fontType2);
          textPaint.setTextSize(DisplayUtils2.spToPixels(activity, textSize));
          // The wrap count is measured against the text viewer's inner width, so a formula that
          // wraps onto 3 rows adds 2 extra newlines after its number.
          int targetWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
          StaticLayout staticLayout = MenuTinter.buildStaticLayout(formulaLine, tv, textPaint, targetWidth);
          requiredLines = staticLayout.getLineCount();
        }
        for (int requiredLine = 1; requiredLine < requiredLines; requiredLine++) {
          lineNoBuilder.append("\n");
        }
        currentLineNo++;
        lineNoBuilder.append("\n");
      }
      // Spans are applied once the builder is complete, using the offsets recorded before each
      // number's trailing newlines.
      SpannableString lineNoSpannableString = new SpannableString(lineNoBuilder);
      for (SpanHolder holder : autoSizeSpanList) {
        lineNoSpannableString.setSpan(holder.span, holder.start, holder.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      fragment.textLineNo.setText(lineNoSpannableString);
    }
  }
}
