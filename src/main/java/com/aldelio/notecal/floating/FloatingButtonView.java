/*
 * Shows a draggable 48 dp icon in its own overlay window and sorts each gesture on it into a tap
 * or a drag. A tap, meaning the finger lifts without leaving the slop, asks a running activity to
 * save its state, takes the service's icon window down and puts the service's calculator window
 * up. A drag moves the window by the finger's offset from the press and shows the trash view. A
 * drag released over the trash turns the floating widget preference off and stops the service. The
 * service is reached only through the weak reference set by setFloatingButtonViewListener, so taps
 * and drops do nothing until it is set.
 */
package com.aldelio.notecal.floating;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;

import java.lang.ref.WeakReference;

import unnamed.DisplayUtils2;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ServiceCallback;
import unnamed.TrashView;

/**
 * Floating Widget screen view class
 */
public final class FloatingButtonView extends FrameLayout {

  /**
   * Window this view is added to and moved in; the tap path also uses it to remove the service's
   * button view.
   */
  public final WindowManager windowManager;

  /**
   * Filled from the default display before the touch slop is derived from its density.
   */
  public final DisplayMetrics displayMetrics;

  /**
   * Recomputed on every configuration change.
   */
  public Point screenSize;

  public final ImageView icon;

  public final TrashView trashView;

  /**
   * Weak, so this view holds no strong reference to the service; it stays null until
   * setFloatingButtonViewListener runs, and a tap or drop then does nothing.
   */
  public WeakReference<ServiceCallback> listener;
  
  public FloatingButtonView(FloatingService service, WindowManager windowManager) {
    super(service);

    this.windowManager = windowManager;

    this.displayMetrics = new DisplayMetrics();
    this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
    this.screenSize = DisplayUtils2.getScreenSize(this.windowManager.getDefaultDisplay());

    // 8 dp in pixels: at density 2.0 the slop is 16 px, so a move counts as a drag once the finger
    // is 16 px or more from the press on either axis.
    this.touchSlop = this.displayMetrics.density * 8.0f;

    this.icon = new ImageView(service);

    int dp = DisplayUtils2.dpToPx(this.getContext(), 48.0f);
    final LayoutParams imageViewLayoutParams = new LayoutParams(dp, dp);
    this.icon.setLayoutParams(imageViewLayoutParams);
    this.icon.setImageResource(R.drawable.ic_launcher_floating);
    this.addView(this.icon);

    // Built here but added to the window only on the first move past the slop.
    this.trashView = new TrashView(service, windowManager);

    int windowType;
    // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use the
    // system alert type.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
    // The window is not focusable and not touch modal, so key input and touches outside the icon
    // go to whatever is behind it. WRAP_CONTENT sizes the window to the icon, and x and y start at
    // 0.
    this.layoutParams = new WindowManager.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      windowType,
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
      PixelFormat.TRANSLUCENT);
  }


  /**
   * Its x and y are the window offset; dragging changes them and a configuration change resets
   * them.
   */
  public final WindowManager.LayoutParams layoutParams;

  /**
   * Raw screen coordinates of the press, the origin for the slop test and the drag offset.
   */
  public float touchDownRawX;

  public float touchDownRawY;

  public float touchSlop = 0.0f;

  /**
   * Window position at the press; each move adds the total finger offset to it, so the position
   * never drifts from rounding.
   */
  public int initialX;

  public int initialY;

  /**
   * Set on the first move past the slop; ACTION_UP reads it to choose between the tap path and the
   * trash check.
   */
  public boolean isDragging = false;
  
  /**
   * Returns true for down, up and move so the rest of the gesture keeps arriving, and false for
   * cancel and other actions.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Reset on each press, so a drag never carries into the next gesture.
        this.isDragging = false;
        this.initialX = this.layoutParams.x;
        this.initialY = this.layoutParams.y;
        this.touchDownRawX = ev.getRawX();
        this.touchDownRawY = ev.getRawY();
        break;

      case MotionEvent.ACTION_UP:
        try {
          if (!this.isDragging) {
            if (this.listener != null) {
              ServiceCallback serviceStopper = this.listener.get();
              if (serviceStopper != null) {
                FloatingService service = (FloatingService) serviceStopper;
                // The broadcast is synchronous, so receivers finish before the calculator restores
                // its state below.
                if (CalcNoteApplication.getInstance().isActivityRunning) {
                  Intent saveInstanceStateIntent = new Intent("com.aldelio.notecal.SAVE_INSTANCE_STATE");
                  LocalBroadcastManager.getInstance(service).sendBroadcastSync(saveInstanceStateIntent);
                }
                // Uses the service's field rather than this view, so the window removed is the one
                // the service tracks.
                FloatingButtonView buttonView = service.floatingButtonView;
                if (buttonView != null) {
                  try {
                    buttonView.windowManager.removeView(buttonView);
                  } catch (Exception ignored) {
                    // suppress if failed to remove view
                  }
                }
                FloatingCalculatorView calculatorView = service.calculatorView;
                if (calculatorView != null) {
                  calculatorView.restoreState();
                  service.calculatorView.applyAppearance();
                  FloatingCalculatorView shownView = service.calculatorView;
                  shownView.restoreState();
                  try {
                    shownView.windowManager.addView(shownView, shownView.layoutParams);
                  } catch (Exception ignored) {
                    // suppress if failed to add view
                  }
                }
              }
            }
          } else {
            // The drop counts only when the icon's position is over the trash; a drop anywhere
            // else leaves the icon where it was released.
            if (this.trashView.isOverTrash(this) && this.listener != null) {
              ServiceCallback serviceStopper = this.listener.get();
              if (serviceStopper != null) {
                FloatingService service = (FloatingService) serviceStopper;
                // With the preference off, onStartCommand shows the toast and stops at once on any
                // later start.
                PreferenceStore.setBoolean(PreferenceKey.USE_FLOATING_WIDGET, false);
                service.stopSelf();
              }
            }
          }
        } finally {
          try {
            // Runs on every release, tap or drag. It throws when the trash was never added, as
            // after a plain tap, and the exception is swallowed.
            this.trashView.windowManager.removeView(this.trashView);
          } catch (Exception ignored) {
            // suppress if failed to remove view
          }
        }
        break;

      case MotionEvent.ACTION_MOVE:
        // avoid jamming
        if (Math.abs(this.touchDownRawX - ev.getRawX()) < this.touchSlop &&
          Math.abs(this.touchDownRawY - ev.getRawY()) < this.touchSlop) {
          // The move is consumed but ignored, so a shaky tap stays a tap.
          return true;
        }

        try {
          // Attempted on every move. After the first one, WindowManager throws because the view is
          // already added, and the exception is caught.
          this.trashView.windowManager.addView(this.trashView, this.trashView.layoutParams);
        } catch (Exception ignored) {
          // suppress if failed to add view
        }

        this.isDragging = true;

        // Press at raw (100, 200) with the window at (10, 20), then a move to (130, 190): x
        // becomes 40 and y becomes 10.
        this.layoutParams.x = this.initialX + (int)(ev.getRawX() - this.touchDownRawX);
        this.layoutParams.y = this.initialY + (int)(ev.getRawY() - this.touchDownRawY);

        this.windowManager.updateViewLayout(this, this.layoutParams);

        this.trashView.isOverTrash(this);
        break;

      // Removes the trash but leaves isDragging as it is; the next press resets it.
      case MotionEvent.ACTION_CANCEL:
        try {
          this.trashView.windowManager.removeView(this.trashView);
        } catch (Exception ignored) {
          // suppress if failed to remove view
        }
        return false;

      default:
        // Other actions are not consumed.
        return false;
    }

    return true;
  }

  /**
   * Re-reads the display and moves the window back to the top-left origin. The layout is updated
   * only while the view has a window token, since updateViewLayout on a detached view throws.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
    this.screenSize = DisplayUtils2.getScreenSize(this.windowManager.getDefaultDisplay());
    WindowManager.LayoutParams layoutParams = this.layoutParams;
    layoutParams.x = 0;
    layoutParams.y = 0;
    IBinder windowToken = this.getWindowToken();
    if (windowToken != null) {
      this.windowManager.updateViewLayout(this, this.layoutParams);
    }
  }

  /**
   * set a listener for service
   * 
   * @param serviceStopper listener
   */
  public void setFloatingButtonViewListener(final ServiceCallback serviceStopper) {
    // Stored weakly; the tap and drop paths cast it to FloatingService.
    this.listener = new WeakReference<>(serviceStopper);
  }
}
