package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;

/**
 * Kind 1: a currency was picked on the currency converter pad; the choice is saved.
 */
public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final int kind;

    public SpinnerItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.kind == 1) {
            ((CurrencyConverterPadFragment) this.owner).saveState();
        }
    }
}
