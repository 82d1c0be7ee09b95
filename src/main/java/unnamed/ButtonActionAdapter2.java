package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Collection;

/**
 * Base of the app's list and spinner adapters: an ArrayAdapter whose rows its subclasses draw,
 * with setItems to replace its contents.
 */
public abstract class ButtonActionAdapter2 extends ArrayAdapter<Object> {

    public ButtonActionAdapter2(Context context, int resource) {
        super(context, resource);
    }

    public void setItems(Collection<?> items) {
        this.clear();
        this.addAll(items);
    }
}
