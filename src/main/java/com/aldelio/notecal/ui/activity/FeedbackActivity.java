/*
 * Hosts a feedback screen with a toolbar, a spinner of feedback types, a fragment in frame_content
 * and a send button whose click calls send on that fragment. onCreate reuses the fragment the
 * fragment manager already holds for frame_content, or adds a new FeedbackFormFragment when there
 * is none. The feedbackType string survives recreation through the saved instance state under the
 * key feedback_type.
 */
package com.aldelio.notecal.ui.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.AlignmentStrategy;
import unnamed.EditorLayoutUtils;
import unnamed.FeedbackFragment;
import unnamed.FeedbackFormFragment;
import unnamed.ItemListAdapter;
import unnamed.MenuTinter;

public class FeedbackActivity extends LocalizationActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.spinner_feedback_type)
  BetterSpinnerEx spinnerFeedbackType;

  @BindView(R.id.fab_send_action)
  FloatingActionButton fabSend;

  /**
   * Starts empty and is restored from saved state with an empty default.
   */
  public String feedbackType = "";

  public AppearanceSettings appearanceSettings;

  public FeedbackFragment fragment;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);
    setContentView(R.layout.activity_feedback);
    ButterKnife.bind(this);
    
    this.appearanceSettings = AppearanceSettings.getInstance();
    
    EditorLayoutUtils.applyToolbarInsets(this, this.toolbar, findViewById(R.id.feedback_scroll), this.fabSend, appearanceSettings, null);

    this.setSupportActionBar(this.toolbar);

    // After recreation the fragment manager has already restored the previous fragment, so this
    // finds it; on first launch it is null.
    this.fragment = (FeedbackFragment) this.getSupportFragmentManager().findFragmentById(R.id.frame_content);

    if (savedInstanceState != null) {
      this.feedbackType = savedInstanceState.getString("feedback_type", "");
    }

    this.spinnerFeedbackType.setAdapter(new ItemListAdapter(this));

    this.spinnerFeedbackType.addTextChangedListener(new FeedbackTypeWatcher(this));

    // Visibility is decided before a new fragment is created. With no fragment, or a
    // FeedbackFormFragment, the button is hidden; it is shown only when another FeedbackFragment
    // type was found.
    this.fabSend.setVisibility(this.fragment == null || this.fragment instanceof FeedbackFormFragment ? View.GONE : View.VISIBLE);

    if (this.fragment == null) {
      this.fragment = new FeedbackFormFragment();
      FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.frame_content, this.fragment, null);
      // commit runs asynchronously, so the fragment is attached later, but this.fragment already
      // refers to it for onClickSend.
      fragmentTransaction.commit();
    }

  }

  @Override
  public final void onResume() {
    super.onResume();
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
    MenuTinter.tintToolbarIcons(this.toolbar, this.appearanceSettings.actionbarTextColor);
    // The button's background and icon take the toolbar's colors so it matches the action bar.
    this.fabSend.setBackgroundTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarBackgroundColor));
    this.fabSend.setImageTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarTextColor));
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putString("feedback_type", this.feedbackType);
    super.onSaveInstanceState(outState);
  }

  @OnClick(R.id.fab_send_action)
  @SuppressWarnings("unused")
  public void onClickSend(View view) {
    // fragment is non-null once onCreate has run, since onCreate creates one when none was found.
    this.fragment.send();
  }
}
