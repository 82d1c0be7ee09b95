package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

/**
 * The main screen's bound clicks: 0 hides or shows the keypad, 1 the numeric keypad, 2 the system
 * keyboard, 3 the summarizer choice.
 */
public final class ViewClickListener extends DebouncingOnClickListener {
  public final CalcNoteActivity target;
  public final int index;

  public ViewClickListener(CalcNoteActivity target, int index) {
    this.target = target;
    this.index = index;
  }

  @Override
  public void doClick(View view) {
    switch (index) {
      case 0:
        target.onClickHideKeyboard(view);
        break;
      case 1:
        target.onClickTextKeypadNumeric(view);
        break;
      case 2:
        target.onClickTextKeypadAlpha(view);
        break;
      default:
        target.onClickSummarizer(view);
        break;
    }
  }
}
