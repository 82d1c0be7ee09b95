/*
 * Lists notes in a RecyclerView and opens a read-only preview popup when a row or its more button
 * is tapped. Each row is bound from an entry of items, which pairs a note with its checked flag.
 * The row's position is stored as the view tag so that the shared click handler can find the entry
 * again. The click handler reads that entry through the concrete FileListAdapterImpl's activity
 * adapter and styles the popup from the editor preferences. For a deleted note, it also wires a
 * restore button back to the activity. Filtering is delegated to a NoteFilter built around this
 * adapter.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FontType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AdFeature;
import unnamed.DateFormatHolder;
import unnamed.DisplayUtils2;
import unnamed.FileListAdapterImpl;
import unnamed.FileListViewHolder;
import unnamed.MenuTinter;
import unnamed.ItemCheckListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SeparatorKey;

public abstract class FileListAdapter extends RecyclerView.Adapter<FileListViewHolder> implements View.OnClickListener, Filterable {
  public final FileManagerActivity activity;
  /**
   * Held weakly and read only in onCreateViewHolder, to get the context for the layout inflater.
   */
  public final WeakReference<Activity> activityRef;
  /**
   * Rows in display order, so the list index equals the adapter position; each entry carries the
   * note and its selection state.
   */
  public ArrayList<SeparatorKey<Boolean, CalculationNote>> items;
  public final NoteFilter filter;

  public FileListAdapter(FileManagerActivity activity, FileManagerActivity refActivity) {
    super();

    this.activity = activity;
    this.activityRef = new WeakReference<>(refActivity);
    this.items = new ArrayList<>();
    this.filter = new NoteFilter(this);
  }

  @Override
  public Filter getFilter() {
    return this.filter;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(FileListViewHolder holder, int position) {
    final SeparatorKey<Boolean, CalculationNote> data = this.items.get(position);
    // A deleted note gets a hidden, unchecked checkbox and the removal icon, and is flagged on the
    // holder.
    final boolean recycled = data.note.isDeleted();

    final View rootView = holder.itemView;
    final ImageView iconView = holder.iconView;
    final CheckBox checkBox = holder.checkBox;

    // onClick reads this position tag to find the row's entry, so the tag must be reset on every
    // bind of a reused holder.
    rootView.setTag(position);
    rootView.setOnClickListener(this);

    View moreButton = holder.moreButton;
    moreButton.setTag(position);
    moreButton.setOnClickListener(this);

    CalculationNote note = data.note;

    if (note.isFile()) {
      holder.titleView.setText(note.getTitle());
    } else {
      holder.titleView.setText(note.getDraftTitle());
    }

    if (note.isFile() || note.isDraft()) {
      holder.dateView.setText(DateFormatHolder.formatter.format(new Date(note.getModificationTime())));
    }

    if (recycled) {
      checkBox.setVisibility(View.INVISIBLE);
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(false);
    } else {
      checkBox.setVisibility(View.VISIBLE);
      // The old listener is detached before setChecked, so restoring a reused holder's checked
      // state does not fire the listener of the row it showed before.
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(data.checked);
      checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, data, 0));
    }

    if (recycled) {
      iconView.setImageResource(R.drawable.ic_vector_file_remove_daynight_36dp);
    } else if (note.isDraft()) {
      iconView.setImageResource(R.drawable.ic_vector_file_hidden_daynight_36dp);
    } else {
      iconView.setImageResource(R.drawable.ic_vector_file_outline_daynight_36dp);
    }

    holder.item = data;
    holder.deleted = recycled;
  }

  @Override
  public void onClick(View view) {
    // The row and its more button both carry the position tag set during bind, so either tap opens
    // the same preview.
    final int index = (int) view.getTag();
    final FileManagerActivity activity = ((FileListAdapterImpl) this).activity;
    // The entry is looked up in the activity's adapter list, not in this.items.
    final CalculationNote note = (CalculationNote) ((SeparatorKey) activity.adapter.items.get(index)).note;
    final ExecutionContext context = ExecutionContext.newInstance();
    // While the ad feature is enabled, deleted notes open no preview at all.
    if (AdFeature.instance.isEnabled() && note.isDeleted()) {
      return;
    }

    final Toolbar toolbar = activity.toolbar;
    final PopupWindow popupWindow = new PopupWindow(activity);
    final View contentView = activity.getLayoutInflater().inflate(R.layout.popup_quick_viewer, null);
    final View rootLayout = (LinearLayout) contentView.findViewById(R.id.linear_root);
    rootLayout.setBackgroundColor(PreferenceStore.getInt(PreferenceKey.FRAME_BACKGROUND_COLOR));

    final TextView textViewer = (TextView) contentView.findViewById(R.id.text_viewer);
    final int backgroundColor = PreferenceStore.getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR);
    textViewer.setBackgroundColor(backgroundColor);
    textViewer.setTypeface(((FontType) PreferenceStore.getValue(PreferenceKey.EDITOR_FONT_TYPE)).getTypeface());
    // The size is stored as a string, so Integer.parseInt throws NumberFormatException when it is
    // not a plain integer.
    textViewer.setTextSize(Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE)));
    textViewer.setTextColor(PreferenceStore.getInt(PreferenceKey.EDITOR_TEXT_COLOR));

    if (!TextUtils.isEmpty(note.getFormulas())) {
      // A limit of Integer.MAX_VALUE keeps trailing empty strings, so blank lines at the end still
      // reach the highlighter. For example, "1+1\n\n" gives three lines.
      final String[] lines = note.getFormulas().split("\n", Integer.MAX_VALUE);
      final SpannableStringBuilder builder = new SpannableStringBuilder();
      MenuTinter.applyHighlighting(context, builder, lines);
      textViewer.setText(builder);
    }

    // A deleted note's preview offers to restore it.
    final View restoreButton = contentView.findViewById(R.id.button_restore);
    if (note.isDeleted()) {
      restoreButton.setVisibility(View.VISIBLE);
      restoreButton.setOnClickListener(v -> {
        // The popup is dismissed before the activity restores the note.
        popupWindow.dismiss();
        activity.restoreNote(note);
      });
    }

    popupWindow.setContentView(contentView);

    // Popup takes 98% of the screen width and half of its height
    final Point screenSize = DisplayUtils2.getScreenSize(activity.getWindowManager().getDefaultDisplay());
    // The casts truncate: for example, a 1080x2340 screen gives a 1058x1170 popup.
    final int width = (int) (screenSize.x * 0.98);
    final int height = (int) (screenSize.y * 0.5);
    popupWindow.setWindowLayoutMode(width, height);
    popupWindow.setWidth(width);
    popupWindow.setHeight(height);
    popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    popupWindow.setOutsideTouchable(true);
    // Being focusable and outside-touchable lets a tap outside the popup, or the back key, close
    // it.
    popupWindow.setFocusable(true);
    // The toolbar only supplies the window token; Gravity.CENTER with zero offsets centres the
    // popup on the screen.
    popupWindow.showAtLocation(toolbar, Gravity.CENTER, 0, 0);
  }

  @Override
  public FileListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(this.activityRef.get());
    final View holder = inflater.inflate(R.layout.file_manager_list_item, parent, false);
    return new FileListViewHolder(this.activity, holder);
  }
}
