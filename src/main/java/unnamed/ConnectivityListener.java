package unnamed;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.ui.activity.SplashActivity;

/** Run when the launch coordinator completes: the splash screen goes on to the main screen. */
public final class ConnectivityListener implements Runnable {
  public final SplashActivity activity;
  public final CalcNoteApplication application;

  public ConnectivityListener(SplashActivity activity, CalcNoteApplication application) {
    this.activity = activity;
    this.application = application;
  }

  @Override
  public void run() {
    activity.launchCalcNote();
  }
}
