/*
 * Runs on every adapter change and compares the adapter's keypad count with the indicator's dot
 * count. The dots are rebuilt only when the two counts differ. lastPosition is then reset to -1,
 * so the next page selection marks a dot without trying to restore an old one.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.ui.view.CircleIndicator2;

/** Rebuilds the dots of a CircleIndicator2 when the keypad list of its pager changes. */
public final class IndicatorDataObserver extends RecyclerView.AdapterDataObserver {
  public final CircleIndicator2 indicator;
  public final int kind;

  public IndicatorDataObserver(CircleIndicator2 indicator, int kind) {
    this.indicator = indicator;
    this.kind = kind;
  }

  @Override
  public void onChanged() {
    CircleIndicator2 indicator = this.indicator;
    // Before the indicator has both a pager and an adapter, there is no keypad list to count.
    if (indicator.viewPager == null || indicator.adapter == null) {
      return;
    }
    int count = indicator.adapter.keypadDefinitions.size();
    if (count == indicator.indicatorCount) {
      return;
    }
    indicator.indicatorCount = count;
    indicator.lastPosition = -1;
    indicator.rebuildIndicators();
  }
}
