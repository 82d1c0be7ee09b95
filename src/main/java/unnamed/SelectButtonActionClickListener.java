/*
 * Sends a debounced click from the action picker to one of two activity handlers, chosen by the
 * index fixed at construction.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

/**
 * The action picker's bound clicks: 0 unassigns the slot, 1 cancels.
 */
public final class SelectButtonActionClickListener extends DebouncingOnClickListener {
  public final SelectButtonActionActivity target;
  public final int index;

  public SelectButtonActionClickListener(SelectButtonActionActivity target, int index) {
    this.target = target;
    this.index = index;
  }

  @Override
  public void doClick(View view) {
    if (index == 0) {
      target.onClickUnassign(view);
    } else {
      // Every index other than 0 ends up here, not only 1.
      target.onClickCancel(view);
    }
  }
}
