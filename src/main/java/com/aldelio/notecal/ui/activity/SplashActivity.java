/*
 * Shows a splash screen with the app name, version and a countdown, then opens CalcNoteActivity at
 * most once, passing whether a paywall should be shown. When the user is not premium,
 * LaunchCoordinator.isReady holds and consent exists, onCreate builds the splash UI and starts a
 * SplashTimer. It registers a launch callback and a connectivity listener with the application's
 * launch coordinator, starts the coordinator and decides showPaywall. Otherwise it navigates
 * straight away. onDestroy cancels the timer and removes the listener under the coordinator's
 * lock.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.PaywallCriteria;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdFeature;
import unnamed.ConnectivityListener;
import unnamed.ConsentAdManager;
import unnamed.DeferredTask;
import unnamed.LaunchCallback;
import unnamed.LaunchCoordinator;
import unnamed.ResourceStrings;

public class SplashActivity extends LocalizationActivity {

  public static final int DEFAULT_STATE = 0;

  @BindView(R.id.image_splash)
  ImageView imageActivityImage;
  @BindView(R.id.text_title)
  TextView textActivityTitle;
  @BindView(R.id.progress_timer)
  CircularProgressIndicator progressTimer;
  @BindView(R.id.text_timer)
  TextView textTimer;
  @BindView(R.id.text_message)
  TextView textMessage;

  /**
   * Read by launchCalcNote into the show_paywall extra, so it must be set before navigation
   * happens to take effect.
   */
  public boolean showPaywall = false;
  public ConnectivityListener connectivityListener;
  /**
   * Flips from false to true on the first navigation and never back, so only one CalcNoteActivity
   * is started per splash instance.
   */
  public final AtomicBoolean navigated = new AtomicBoolean(false);

  /**
   * Both the instance monitor and the compareAndSet guard this method. Whichever caller comes
   * first, the launch callback or the fallthrough at the end of onCreate, starts CalcNoteActivity
   * and finishes the splash; later calls do nothing.
   */
  public final void launchCalcNote() {
    synchronized (SplashActivity.this) {
      if (this.navigated.compareAndSet(false, true)) {
        Intent intent = new Intent(SplashActivity.this, CalcNoteActivity.class);
        intent.putExtra("show_paywall", this.showPaywall);
        startActivity(intent);
        finish();
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CalcNoteApplication application = (CalcNoteApplication) getApplication();

    // If the user is premium, the coordinator is not ready or consent is missing, no layout is set
    // and control reaches launchCalcNote at the end.
    if (!AdFeature.INSTANCE.isPremium() && LaunchCoordinator.isReady(this)) {
      if (ConsentAdManager.getInstance().hasConsent()) {
        ConsentAdManager.getInstance().initializeSdks();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        String appName = ResourceStrings.getString(R.string.app_name);
        PackageManager packageManager = CalcNoteApplication.getInstance().getPackageManager();
        // Stays empty when the package lookup throws NameNotFoundException, so the title then
        // shows the app name followed by a single space.
        String versionName = "";
        try {
          versionName = packageManager.getPackageInfo(CalcNoteApplication.getInstance().getPackageName(), 1).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        this.textActivityTitle.setText(appName + " " + versionName);
        this.progressTimer.setProgressCompat(0, false);
        this.textTimer.setText("5");
        this.timer = new SplashTimer(this, application);
        this.timer.start();

        application.launchCoordinator.register(this, this.launchCoordinatorCallback);

        // ---- Initialize connectivity listener ----
        this.connectivityListener = new ConnectivityListener(this, application);
        LaunchCoordinator coordinator = application.launchCoordinator;
        boolean completed;
        // The completion check and the add share one lock, so the listener either joins the list
        // before completion or is handled by the post below.
        synchronized (coordinator.lock) {
          completed = coordinator.isCompleted();
          if (!completed) {
            coordinator.listeners.add(this.connectivityListener);
          }
        }
        // A coordinator that has already completed notifies the new listener right away
        if (completed) {
          coordinator.post(new DeferredTask(this.connectivityListener, 9));
        }

        application.launchCoordinator.start();
        boolean showPaywall = false;
        if (!AdFeature.INSTANCE.isPremium()) {
          // The paywall is only considered on a validated Wi-Fi connection
          ConnectivityManager connectivityManager = (ConnectivityManager) CalcNoteApplication.getInstance()
              .getSystemService("connectivity");
          // A null at any step (no service, no active network, no capabilities) leaves showPaywall
          // false.
          if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
              NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
              if (capabilities != null) {
                boolean wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                boolean internet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                boolean validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                if (wifi && internet && validated) {
                  showPaywall = PaywallCriteria.getInstance()
                      .shouldShowPaywall();
                }
              }
            }
          }
        }
        // Only the splash path assigns this, so a direct navigation always carries false.
        this.showPaywall = showPaywall;
        return;
      }
    }
    launchCalcNote();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // timer and connectivityListener are only created on the splash path, so both are null after a
    // direct navigation and these checks skip them.
    if (this.timer != null) {
      this.timer.cancel();
    }
    if (this.connectivityListener != null) {
      LaunchCoordinator coordinator = ((CalcNoteApplication) getApplication()).launchCoordinator;
      // Removal takes the same lock that guarded the add in onCreate.
      synchronized (coordinator.lock) {
        coordinator.listeners.remove(this.connectivityListener);
      }
    }
  }

  // ---- Fields ----
  public SplashTimer timer;

  /**
   * Any appState value leads to navigation; the argument is not read.
   */
  private final LaunchCallback launchCoordinatorCallback = new LaunchCallback() {
    @Override
    public void onLaunchReady(int appState) {
      launchCalcNote();
    }
  };
}
