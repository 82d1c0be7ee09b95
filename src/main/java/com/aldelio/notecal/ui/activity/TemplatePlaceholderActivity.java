/*
 * Lists template placeholders and returns a chosen one to the caller. onCreate reads the editor's
 * selection bounds from the intent, using 0 when they are absent, and fills the list from
 * MixedItemAdapter. A click on a system placeholder returns its tag string plus the unchanged
 * bounds as RESULT_OK and closes the screen. List and text placeholders open
 * PlaceholderSettingDialog instead, with true for the list kind and false for the text kind.
 * onResume repaints the toolbar from the current appearance settings.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.TemplateListPlaceholder;
import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.model.TemplateSystemPlaceholder;
import com.aldelio.notecal.model.TemplateTextPlaceholder;
import com.aldelio.notecal.ui.fragment.PlaceholderSettingDialog;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import unnamed.AlignmentStrategy;
import unnamed.EditorLayoutUtils;
import unnamed.MenuTinter;
import unnamed.MixedItemAdapter;

public class TemplatePlaceholderActivity extends LocalizationActivity implements AdapterView.OnItemClickListener {

  /**
   * Keys are prefixed with the class name. The two selection keys are both read from the launching
   * intent and written back into the result.
   */
  public static final String EXTRA_EDITOR_SELECTION_START = TemplatePlaceholderActivity.class.getName() + ".EditorSelectionStart";
  public static final String EXTRA_EDITOR_SELECTION_END = TemplatePlaceholderActivity.class.getName() + ".EditorSelectionEnd";
  public static final String EXTRA_PLACEHOLDER = TemplatePlaceholderActivity.class.getName() + ".Placeholder";

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.list_view)
  ListView listView;

  public int selectionStart;
  public int selectionEnd;
  public AppearanceSettings appearanceSettings;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);
    setContentView(R.layout.activity_template_placeholder);
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();

    EditorLayoutUtils.applyToolbarInsets(this, this.toolbar, this.listView, null, this.appearanceSettings, null);
    setSupportActionBar(this.toolbar);

    // These bounds are only echoed back in the result; nothing here reads or changes them.
    this.selectionStart = getIntent().getIntExtra(EXTRA_EDITOR_SELECTION_START, 0);
    this.selectionEnd = getIntent().getIntExtra(EXTRA_EDITOR_SELECTION_END, 0);

    this.listView.setOnItemClickListener(this);
    MixedItemAdapter adapter = new MixedItemAdapter(this);
    this.listView.setAdapter(adapter);
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A placeholder of none of the three checked kinds matches no branch, so the click does
    // nothing.
    TemplatePlaceholder placeholder = (TemplatePlaceholder) parent.getItemAtPosition(position);
    if (placeholder instanceof TemplateSystemPlaceholder) {
      Intent data = new Intent();
      data.putExtra(EXTRA_PLACEHOLDER, placeholder.toTagString());
      data.putExtra(EXTRA_EDITOR_SELECTION_START, this.selectionStart);
      data.putExtra(EXTRA_EDITOR_SELECTION_END, this.selectionEnd);
      setResult(RESULT_OK, data);
      finish();
    } else if (placeholder instanceof TemplateListPlaceholder) {
      // For list and text placeholders the dialog takes over and this activity stays open with no
      // result set.
      PlaceholderSettingDialog.showDialog(getSupportFragmentManager(), true);
    } else if (placeholder instanceof TemplateTextPlaceholder) {
      PlaceholderSettingDialog.showDialog(getSupportFragmentManager(), false);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Colours are read again on every resume, so appearance changes made while the screen was in
    // the background show on return.
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
    MenuTinter.setIconTint(this.toolbar, this.appearanceSettings.actionbarTextColor);
  }
}
