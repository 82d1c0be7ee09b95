package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A tappable span drawn as plain text, which a long press can also act on. */
public abstract class NoUnderlineSpan extends ClickableSpan {

  @Override
  public void updateDrawState(TextPaint paint) {
    paint.setUnderlineText(false);
  }

  public void onLongClick() {
  }
}
