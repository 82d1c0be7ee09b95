package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/** Input filter that hands text inserted into a TextView to the shared text processor. */
public final class TextViewInputFilter implements InputFilter {

  public final TextView textView;

  public EmojiTextWatcher textWatcher;

  public TextViewInputFilter(TextView textView) {
    this.textView = textView;
  }

  @Override
  public CharSequence filter(
      CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // In edit mode, such as layout preview, text passes through unchanged.
    if (textView.isInEditMode()) {
      return source;
    }
    // State 1 processes the text. States 0 and 3 register the watcher. Any other state returns the
    // text unchanged.
    switch (CodePointBreaker.getInstance().getLoadState()) {
      case 1:
        // The view's own text being set into an empty view passes through unchanged.
        if (dend - dstart == 0
            && dstart == 0
            && dest.length() == 0
            && source == textView.getText()) {
          return source;
        }

        if (source == null) {
          return source;
        }

        // Only the inserted slice is processed. After trimming, start and end span the whole
        // subsequence.
        if (start != 0 || end != source.length()) {
          source = source.subSequence(start, end);
        }

        start = 0;
        end = source.length();
        return CodePointBreaker.getInstance().process(start, end, start, source);
      case 0:
      case 3:
        // Register the watcher and leave the text as it is.
        break;
      default:
        return source;
    }
    CodePointBreaker.getInstance().registerWatcher(getDelayedListener());

    return source;
  }

  /**
   * Created once and reused, so repeated registrations pass the same watcher.
   */
  private EmojiTextWatcher getDelayedListener() {
    if (textWatcher == null) {
      textWatcher = new EmojiTextWatcher(textView, this);
    }
    return textWatcher;
  }
}
