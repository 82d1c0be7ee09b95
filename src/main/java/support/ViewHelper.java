package support;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.ActivityHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import unnamed.ConsentAdManager;

/**
 * Helpers of the main screen; kind picks the role. Built with views, it waits until every one of
 * them is laid out and then tells the activity (onViewsReady). Kind 24 loads the background image
 * file (on the IO scheduler). Kind 25 hears the answer of a consent update and shows the banner
 * once ads may be requested.
 */
public final class ViewHelper implements Callable<Drawable>, ViewTreeObserver.OnGlobalLayoutListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
  public final int kind;
  public final WeakReference<CalcNoteActivity> target;
  public final Object argument;
  public final View[] views;

  public ViewHelper(CalcNoteActivity activity, View[] views) {
    this.kind = 0;
    this.target = new WeakReference<>(activity);
    this.argument = null;
    this.views = views;
    // The check runs on the next layout pass, once the activity holds this helper.
    for (View view : views) {
      if (view != null) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
      }
    }
  }

  public ViewHelper(int kind, Object owner, Object argument, boolean unused) {
    this.kind = kind;
    this.target = new WeakReference<>(owner instanceof ActivityHolder ? ((ActivityHolder) owner).activityRef.get() : (CalcNoteActivity) owner);
    this.argument = kind == 25 ? owner : argument;
    this.views = null;
  }

  /** Kind 0: every view is measured, or gone. */
  @Override
  public void onGlobalLayout() {
    CalcNoteActivity activity = target.get();
    if (activity == null || views == null) {
      return;
    }
    for (View view : views) {
      if (view != null && view.getVisibility() != View.GONE && view.getWidth() == 0 && view.getHeight() == 0) {
        return;
      }
    }
    for (View view : views) {
      if (view != null) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    }
    // onViewsReady clears target, so a late layout pass does not run it twice.
    activity.onViewsReady();
  }

  /** Kind 24: the background image of the path in argument. */
  @Override
  public Drawable call() throws Exception {
    CalcNoteActivity activity = target.get();
    Bitmap bitmap = BitmapFactory.decodeFile((String) argument);
    if (bitmap == null || activity == null) {
      throw new FileNotFoundException("Background image " + argument);
    }
    return new BitmapDrawable(activity.getResources(), bitmap);
  }

  /** Kind 25: the consent information is up to date. */
  @Override
  public void onConsentInfoUpdateSuccess() {
    ConsentAdManager adManager = ConsentAdManager.getInstance();
    adManager.computeConsent();
    if (adManager.hasConsent()) {
      adManager.initializeSdks();
      ((ActivityHolder) argument).loadAds();
    }
  }

  @Override
  public void onConsentInfoUpdateFailure(FormError formError) {
    // Without an answer no ad is requested; the container keeps its size (LayoutObserver).
  }
}
