package unnamed;

import android.widget.CompoundButton;

import com.aldelio.notecal.model.UnitCategoryManager;

/**
 * Shows or hides a unit category on the unit converter pad and stores the choice.
 */
public final class UnitCategoryToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final UnitCategoryAdapter adapter;
    public final UnitCategoryManager.UnitCategoryPreference category;

    public UnitCategoryToggleListener(UnitCategoryAdapter adapter, UnitCategoryManager.UnitCategoryPreference category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.category.setEnabled(isChecked);
        UnitCategoryManager.save(this.adapter.items);
    }
}
