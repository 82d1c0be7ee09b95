/*
 * Image-load callbacks for an ad view that put the placeholder, loaded drawable or error drawable
 * into imageView when one is set. Success starts the ad's timers, installs the touch listener
 * unless touch handling is disabled, and posts a task to the UI thread. Failure removes the global
 * layout listener, cancels and clears both timers kept in the shared timerState, and clears the
 * pending content and callback. timerState is the state the timers are stored in and cleared from.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImageLoadTarget extends DrawableTarget {

  public final AdTimerState timerState;
  public final AdViewHolder adViewHolder;
  public final Activity activity;
  public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  /**
   * Not final and may still be null when a callback fires, so every callback checks it before use.
   */
  public ImageView imageView;

  public ImageLoadTarget(AdTimerState timerState, AdViewHolder adViewHolder, Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
    this.timerState = timerState;
    this.adViewHolder = adViewHolder;
    this.activity = activity;
    this.layoutListener = layoutListener;
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    ImageView imageView = this.imageView;
    if (imageView != null) {
      imageView.setImageDrawable(placeholder);
    }
  }

  @Override
  public void onLoadSucceeded(@NonNull Object loadedImage) {
    Drawable imageDrawable = (Drawable) loadedImage;
    ImageView imageView = this.imageView;
    if (imageView != null) {
      imageView.setImageDrawable(imageDrawable);
    }
    startTimers();
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    ImageView imageView = this.imageView;
    if (imageView != null) {
      imageView.setImageDrawable(errorDrawable);
    }
    new Exception("Image loading failed!");
    // The layout listener is removed only if one was given; the holder's container view must exist
    // at that point.
    if (layoutListener != null) {
      adViewHolder.getContainerView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }
    // Each timer is cancelled and its slot set to null, so no later tick runs and a null slot
    // marks it as stopped.
    CountDownTimer timer = (CountDownTimer) timerState.displayTimer.target;
    if (timer != null) {
      timer.cancel();
      timerState.displayTimer.target = null;
    }

    timer = (CountDownTimer) timerState.extendedTimer.target;
    if (timer != null) {
      timer.cancel();
      timerState.extendedTimer.target = null;
    }
    timerState.pendingContent = null;
    timerState.pendingCallback = null;
  }

  // Starts the 5 s display timer and, if enabled, the 20 s extended timer
  public void startTimers() {
    // The touch listener is installed only while the settings allow touch handling.
    if (!adViewHolder.getSettings().touchHandlingDisabled) {
      adViewHolder.getTouchTarget().setOnTouchListener(new AdTouchListener(this, 0));
    }

    timerState.displayTimer.target = new CallbackCountDownTimer(5000L, new RangeBarChangeListener(this, 3)).start();

    if (adViewHolder.getSettings().extendedTimerEnabled) {
      timerState.extendedTimer.target = new CallbackCountDownTimer(20000L, new DispatchHolder(this, 14)).start();
    }

    // The runnable is posted to the UI thread after both timers have been stored in timerState.
    activity.runOnUiThread(new TaskRunner(this, 20));
  }

}
