/*
 * Feeds the history pager: each page is a new HistoryFragment whose arguments carry the
 * HistoryEntry at that position and the shared appearance settings as parcelables. Both public
 * fields must be set before the pager asks for items, because getItemCount reads the list's size
 * directly.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import unnamed.HistoryEntry;

public final class FileHistoryPagerAdapter extends FragmentStateAdapter {

  /**
   * File histories
   */
  public List<HistoryEntry> histories;

  /**
   * Appearance setting
   */
  public AppearanceSettings appearanceSettings;

  /**
   * Constructor
   *
   * @param activity Activity
   */
  public FileHistoryPagerAdapter(@NonNull LocalizationActivity activity) {
    super(activity);
  }

  /**
   * Create a fragment
   *
   * @param position an item position
   * @return a fragment
   */
  @Override
  public final Fragment createFragment(int position) {
    // The fragment receives its data only through the arguments bundle, which the framework keeps
    // when it recreates the fragment.
    HistoryEntry history = histories.get(position);
    AppearanceSettings appearance = this.appearanceSettings;
    Fragment fragment = new FileHistoryActivity.HistoryFragment();
    Bundle args = new Bundle();
    args.putParcelable(FileHistoryActivity.HistoryFragment.historyKey, history);
    args.putParcelable(FileHistoryActivity.HistoryFragment.appearanceSettingsKey, appearance);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Return item count
   *
   * @return item count
   */
  @Override
  public final int getItemCount() {
    return this.histories.size();
  }
}
