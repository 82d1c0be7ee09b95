/*
 * Forwards a click to one of the search and replace panel's handlers, chosen by the action code
 * given at construction. This lets a single class be bound with different codes.
 */
package unnamed;

import android.view.View;

import com.aldelio.notecal.ui.view.SearchReplacePanel;

public final class SearchReplaceClickListener implements View.OnClickListener {
	public final SearchReplacePanel panel;
	public final int action;

	public SearchReplaceClickListener(SearchReplacePanel panel, int action) {
		this.action = action;
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0:
				this.panel.onClickIgnoreCase(v);
				break;
			case 1:
				this.panel.onClickFindNext(v);
				break;
			case 2:
				this.panel.onClickFindPrev(v);
				break;
			case 3:
				this.panel.onClickReplaceToggle(v);
				break;
			case 4:
				this.panel.onClickClose(v);
				break;
			case 5:
				this.panel.onClickReplace(v);
				break;
			// Any code outside 0 to 5 means replace all.
			default:
				this.panel.onClickReplaceAll(v);
				break;
		}
	}
}
