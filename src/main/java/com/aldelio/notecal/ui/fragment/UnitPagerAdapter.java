/*
 * Feeds a ViewPager2-style pager with one page per category, using the list that
 * UnitCategoryManager loads and filters once, when the adapter is built. Each bind records its
 * holder by position, so getCurrentHolder can return the page at the pager's current item.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UnitCategoryManager;

import java.util.HashMap;
import java.util.List;

import unnamed.UnitCategory;
import unnamed.UnitConverterRow;

/**
 * The pages of the unit converter pad, one per enabled unit category.
 */
public final class UnitPagerAdapter extends RecyclerView.Adapter<UnitConverterRow> {
    public final UnitConverterPadFragment fragment;
    public final FragmentActivity activity;
    public final List<UnitCategory> categories;
    /**
     * Maps each bound position to the holder last bound there; a later bind at the same position
     * replaces the entry.
     */
    public final HashMap<Integer, UnitConverterRow> holders = new HashMap<>();

    public UnitPagerAdapter(UnitConverterPadFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
        // Read only here, so categories stored later are not picked up by this adapter;
        // getItemCount and binding both index this same list.
        this.categories = UnitCategoryManager.filter(UnitCategoryManager.load(), true);
    }

    @Override
    public UnitConverterRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitConverterRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_converter_page, parent, false), this.fragment);
    }

    @Override
    public void onBindViewHolder(UnitConverterRow holder, int position) {
        this.holders.put(position, holder);
        // Besides its category, the row gets the app's private preferences file named
        // unit_converter_pad.
        holder.bind(this.categories.get(position), this.activity.getSharedPreferences("unit_converter_pad", Context.MODE_PRIVATE));
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * The page shown now; null before it is bound.
     */
    public UnitConverterRow getCurrentHolder() {
        // Keys match because onBindViewHolder stores under the same position index that the pager
        // reports as its current item.
        return this.holders.get(this.fragment.viewPager.getCurrentItem());
    }
}
