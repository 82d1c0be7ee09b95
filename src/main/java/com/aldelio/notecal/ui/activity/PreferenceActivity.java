/*
 * Opens the settings screen. onCreate lays out the window, binds views, applies toolbar insets
 * with the shared AppearanceSettings and may run the ad consent check. It then places a single
 * PreferenceFragment in the fragment container and finally posts one PostedRunnable, picked by
 * Android version, to run once onCreate has returned.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import unnamed.AdFeature;
import unnamed.AlignmentStrategy;
import unnamed.ConsentAdManager;
import unnamed.EditorLayoutUtils;
import unnamed.PostedRunnable;

public class PreferenceActivity extends LocalizationActivity {
  public LinearLayout adViewContainer;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);
    this.setContentView(R.layout.activity_preference);
    ButterKnife.bind(this);
    EditorLayoutUtils.applyToolbarInsets(
        this,
        null,
        null,
        null,
        AppearanceSettings.getInstance(),
        null
    );

    // Consent is queried when AdFeature is enabled or when the application reports ads as
    // disabled; the boolean it returns is not used here.
    if (AdFeature.INSTANCE.isEnabled() || !CalcNoteApplication.getInstance().isAdEnabled()) {
      ConsentAdManager.getInstance().hasConsent();
    }

    // Only on a fresh start: after recreation the fragment manager restores the fragment itself,
    // and the tag lookup below also stops a second copy being added.
    if(savedInstanceState == null) {
      FragmentManager fragmentManager = this.getSupportFragmentManager();

      Fragment preferenceFragment = fragmentManager.findFragmentByTag(PreferenceFragment.TAG);
      if(preferenceFragment == null) {
        preferenceFragment = new PreferenceFragment();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, preferenceFragment, PreferenceFragment.TAG);
        // Commits even if state has already been saved, accepting that this transaction may be
        // lost in that case.
        ft.commitAllowingStateLoss();
      }
    }

    // A Handler made on the main thread posts to its queue, so the runnable runs after onCreate;
    // code 0 is used on Android 9 (API 28) and above, code 1 below it.
    new Handler().post(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        ? new PostedRunnable(this, 0)
        : new PostedRunnable(this, 1)
    );
  }
}
