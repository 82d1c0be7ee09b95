/*
 * Runs the floating calculator as an Android service that owns two overlay windows, the icon and
 * the calculator, and shows one of them based on the stored activation method. onStartCommand
 * checks the enable preference, the overlay permission and the blocked state, creates whichever
 * views are missing and shows them. refreshFloatingViews tears both views down and rebuilds them.
 * While running, the service listens to shared preferences: a language change rebuilds the views,
 * and other keys restyle the calculator or reload its editor watcher. The icon view reads
 * calculatorView and floatingButtonView back from this service, so these fields must point at the
 * windows actually in use.
 */
package com.aldelio.notecal.floating;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.os.LocaleList;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;

import java.lang.ref.WeakReference;

import unnamed.AdFeature;
import unnamed.ContextSetup;
import unnamed.EditorTextWatcher2;
import unnamed.KeyManagerBase;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ServiceCallback;
import unnamed.SummarizerType;
import unnamed.ToastUtils;
import unnamed.FloatingNotification;

/**
 * Floating Service class
 */
public class FloatingService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener, ServiceCallback {

  public static final int NO_ACTION = 0;

  /**
   * Null until onStartCommand or refreshFloatingViews builds it, and null again after onDestroy.
   */
  public FloatingCalculatorView calculatorView;
  
  public FloatingButtonView floatingButtonView;

  /**
   * start floating widget if all conditions are filled
   * 
   * @param activity Activity
   */
  public static void startIfPermitted(final FragmentActivity activity) {
    // Starts with the application context, so the service is not tied to the activity's lifetime.
    final Context context = activity.getApplicationContext();
    // the floating calculator is a pro feature: onStartCommand stops at once while it is locked
    if (AdFeature.INSTANCE.isPro()) {
      // Without overlay permission nothing starts and this method shows nothing.
      if (Settings.canDrawOverlays(context)) {
        context.startService(new Intent(context, FloatingService.class));
      }
    }
  }

  /**
   * stop a running service of floating widget.
   */
  public static void stopRunningService() {
    final Context context = CalcNoteApplication.getInstance();
    // Starts the service's stop only when it appears among the running services, and sends the
    // stop at most once.
    final ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

    for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
      if (service.service.getClassName().equals(FloatingService.class.getName())) {
        context.stopService(new Intent(context, FloatingService.class));
        break;
      }
    }
  }

  /**
   * (re)draw the view of floating widget
   */
  public final void refreshFloatingViews() {
    if (AdFeature.INSTANCE.isBlocked()) {
      this.stopSelf();
    }

    try {
      // Both new views use this application-level window manager.
      final WindowManager windowManager = (WindowManager)this.getApplicationContext().getSystemService(Service.WINDOW_SERVICE);

      // remove previous calculator view
      if (this.calculatorView != null) {
        try {
          // Saved before removal so the new calculator built below can restore it.
          this.calculatorView.saveState();
        } catch (Exception ignored) {
          // suppress if failed to save state
        }
        this.calculatorView.removeViews();
        this.calculatorView = null;
      }

      // remove previous floating button view
      if (this.floatingButtonView != null) {
        try {
          this.floatingButtonView.windowManager.removeView(this.floatingButtonView);
        } catch (Exception ignored) {
          // suppress if failed to remove view
        }
        this.floatingButtonView = null;
      }
      // Always built fresh here, so new language and appearance settings reach every string and
      // style.
      this.floatingButtonView = new FloatingButtonView(this, windowManager);
      this.floatingButtonView.setFloatingButtonViewListener(this);
      this.calculatorView = new FloatingCalculatorView(this, windowManager);
      this.calculatorView.weakReference = new WeakReference<>(this);
      this.calculatorView.applyAppearance();
      this.calculatorView.restoreState();

      // FLOATING_BUTTON keeps a foreground notification and shows only the icon. NOTIFICATION
      // keeps the notification and shows the calculator. SHORTCUT leaves the foreground and
      // removes its notification, then shows the calculator. Any other value skips the foreground
      // step and shows the calculator.
      final FloatingWidgetActivationMethod activationMethod = (FloatingWidgetActivationMethod) PreferenceStore.getValue(PreferenceKey.FLOATING_ACTIVATION_METHOD);
      if (activationMethod == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
        final Notification notification = FloatingNotification.createNotification(this);
        // The string resource id serves as the notification id, which only needs to be a stable
        // nonzero int.
        this.startForeground(R.string.app_name, notification);
        try {
          this.floatingButtonView.windowManager.addView(this.floatingButtonView, this.floatingButtonView.layoutParams);
        } catch (Exception ignored) {
          // suppress if failed to add view
        }
        // In icon mode the calculator stays hidden until the icon is tapped.
        this.calculatorView.removeViews();
      } else {
        if (activationMethod == FloatingWidgetActivationMethod.NOTIFICATION) {
          final Notification notification = FloatingNotification.createNotification(this);
          this.startForeground(R.string.app_name, notification);
        } else if (activationMethod == FloatingWidgetActivationMethod.SHORTCUT) {
          this.stopForeground(true);
        }
        try {
          // Throws when the icon was never added, and the exception is swallowed.
          this.floatingButtonView.windowManager.removeView(this.floatingButtonView);
        } catch (Exception ignored) {
          // suppress if failed to remove view
        }
        this.calculatorView.applyAppearance();
        this.calculatorView.restoreState();
        // Not in its own try, so a failure here ends the method through the outer catch.
        this.calculatorView.windowManager.addView(this.calculatorView, this.calculatorView.layoutParams);
      }
    } catch (Exception ignored) {
      // suppress silent
    }
  }

  /**
   * Applies the per-app locale to the service's own context before super attaches it, so strings
   * in views and notifications follow the app language (AppCompatDelegate's application locales).
   * An empty list keeps the system configuration unchanged.
   */
  @Override
  public final void attachBaseContext(Context newBase) {
    LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
    if (!appLocales.isEmpty()) {
      Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
      configuration.setLocales(LocaleList.forLanguageTags(appLocales.toLanguageTags()));
      newBase = newBase.createConfigurationContext(configuration);
    }

    super.attachBaseContext(newBase);
  }

  @Override
  public final IBinder onBind(Intent intent) {
    // Binding is refused; the service is driven only through startService and stopService.
    return null;
  }

  @Override
  public final void onDestroy() {
    // Saves the calculator state before its windows go, then removes both views, then drops the
    // preference listener.
    super.onDestroy();
    if (this.calculatorView != null) {
      try {
        this.calculatorView.saveState();
      } catch (Exception ignored) {
        // suppress if failed to save state
      }
      this.calculatorView.removeViews();
      this.calculatorView = null;
    }

    if (this.floatingButtonView != null) {
      try {
        this.floatingButtonView.windowManager.removeView(this.floatingButtonView);
      } catch (Exception ignored) {
        // suppress if failed to remove view
      }
      this.floatingButtonView = null;
    }

    // Pairs with the registration in onStartCommand.
    PreferenceStore.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }
  
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    try {
      // Language is handled first in its own try: prepare runs before the views are rebuilt, so
      // the new views pick up the new locale.
      final PreferenceKey preferenceKey = PreferenceKey.fromKey(key);
      if (preferenceKey == PreferenceKey.LANGUAGE) {
        ContextSetup.prepare();
        this.refreshFloatingViews();
        return;
      }
    } catch (Exception ignored) {
      // ignore
    }

    final FloatingCalculatorView view = this.calculatorView;
    // The watcher may be null; each branch below checks it before use.
    final EditorTextWatcher2 watcher = view.editorWatcher;

    try {
      final PreferenceKey preferenceKey = PreferenceKey.fromKey(key);
      if (preferenceKey == null) {
        return;
      }
      // cases name the PreferenceKey constants (the first commit switched on ordinals of an older order)
      switch (preferenceKey) {
        case SHOW_LINE_NO:
          // Shows or hides the line number column, then hooks a LayoutCompletionListener to the
          // results view's tree observer, so it runs on the layout pass that follows.
          boolean showLineNo = PreferenceStore.getBoolean(PreferenceKey.SHOW_LINE_NO);
          final View textLineNo = view.textLineNo;
          if (showLineNo) {
            textLineNo.setVisibility(View.VISIBLE);
          } else {
            textLineNo.setVisibility(View.GONE);
          }
          ViewTreeObserver observer = view.textResults.getViewTreeObserver();
          observer.addOnGlobalLayoutListener(new LayoutCompletionListener(view, 1));
          break;
        case CURRENT_THEME:
        case DARK_CURRENT_THEME:
        case DARK_THEME:
        case EDITOR_FONT_TYPE:
        case EDITOR_TEXT_SIZE:
        case EDITOR_LINE_SPACING:
        case EDITOR_CARET_ROW_HIGHLIGHTING:
        case FLOATING_WIDGET_ALPHA_CHANNEL:
        case ACTIONBAR_BACKGROUND_COLOR:
        case DARK_ACTIONBAR_BACKGROUND_COLOR:
        case ACTIONBAR_TEXT_COLOR:
        case DARK_ACTIONBAR_TEXT_COLOR:
        case EDITOR_BACKGROUND_COLOR:
        case DARK_EDITOR_BACKGROUND_COLOR:
        case EDITOR_TEXT_COLOR:
        case DARK_EDITOR_TEXT_COLOR:
        case EDITOR_NEGATIVE_TEXT_COLOR:
        case DARK_EDITOR_NEGATIVE_TEXT_COLOR:
        case LINE_NO_BACKGROUND_COLOR:
        case DARK_LINE_NO_BACKGROUND_COLOR:
        case LINE_NO_TEXT_COLOR:
        case DARK_LINE_NO_TEXT_COLOR:
        case FRAME_BACKGROUND_COLOR:
        case DARK_FRAME_BACKGROUND_COLOR:
        case KEYBOARD_MENU_COLOR:
        case DARK_KEYBOARD_MENU_COLOR:
        case EDITOR_SYNTAX_COLOR_FUNCTION:
        case DARK_EDITOR_SYNTAX_COLOR_FUNCTION:
        case EDITOR_SYNTAX_COLOR_VARIABLE:
        case DARK_EDITOR_SYNTAX_COLOR_VARIABLE:
        case EDITOR_SYNTAX_COLOR_OPERATOR:
        case DARK_EDITOR_SYNTAX_COLOR_OPERATOR:
        case EDITOR_SYNTAX_COLOR_COMMENT:
        case DARK_EDITOR_SYNTAX_COLOR_COMMENT:
        case EDITOR_SYNTAX_COLOR_LETTER:
        case DARK_EDITOR_SYNTAX_COLOR_LETTER:
        case EDITOR_SYNTAX_COLOR_SUBTOTAL:
        case DARK_EDITOR_SYNTAX_COLOR_SUBTOTAL:
          // Restyles the calculator, then pushes its layout params. updateViewLayout throws when
          // the calculator is not attached, as in icon mode.
          view.applyAppearance();
          try {
            view.windowManager.updateViewLayout(view, view.layoutParams);
          } catch (Exception ex) {
            // suppress if already updated
          }
          if (watcher != null) {
            // Settings are reloaded before the text is redrawn, so the redraw uses the new values.
            watcher.reloadSettings();
            watcher.refreshDisplay(true);
          }
          break;
        case COMPUTATION_SUMMARIZER:
          // The stored value is cast to SummarizerType and handed to the view before the watcher
          // reloads.
          view.updateSummarizer((SummarizerType) PreferenceStore.getValue(PreferenceKey.COMPUTATION_SUMMARIZER));
          if (watcher != null) {
            watcher.reloadSettings();
            watcher.refreshDisplay(true);
          }
          break;
        // These keys change only how lines are evaluated and shown, so only the watcher reloads.
        case COMPUTATION_FORMAT:
        case COMPUTATION_LINE_REFERENCE_SYMBOL:
        case COMPUTATION_ROUND_BEHAVIOR:
        case COMPUTATION_RESULT_ALIGNMENT:
        case COMPUTATION_DATE_FORMAT:
        case COMPUTATION_DATE_FORMAT_CUSTOM:
        case COMPUTATION_CALCULATION_MODE:
        case COMPUTATION_ANGLE_MODE:
        case COMPUTATION_ACCURACY:
        case COMPUTATION_ZERO_PADDING:
        case GRAMMAR_DEFINITION:
          if (watcher != null) {
            watcher.reloadSettings();
            watcher.refreshDisplay(true);
          }
          break;
        default:
          break;
      }
    } catch (Exception ignored) {
      // ignore
    }
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);

    // The checks run in this order: widget enabled, then overlay permission, then blocked state.
    if (PreferenceStore.getBoolean(PreferenceKey.USE_FLOATING_WIDGET)) {
      if (Settings.canDrawOverlays(this)) {
        if (AdFeature.INSTANCE.isBlocked()) {
          this.stopSelf();
          return Service.START_NOT_STICKY;
        }

        // Runs on every start, before any view is built.
        ContextSetup.prepare();
        KeyManagerBase.initialize();

        // A null intent means the system recreated the sticky service. In that case no views are
        // built or shown, and the service stays alive.
        if (intent != null) {
          PreferenceStore.getPreferences().registerOnSharedPreferenceChangeListener(this);

          // 一応状態保存を呼び出す
          if (CalcNoteApplication.getInstance().isActivityRunning) {
            Intent saveInstanceStateIntent = new Intent("com.aldelio.notecal.SAVE_INSTANCE_STATE");
            LocalBroadcastManager.getInstance(this).sendBroadcastSync(saveInstanceStateIntent);
          }

          final WindowManager windowManager = (WindowManager)this.getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
          // Existing views are reused rather than rebuilt, so repeated starts keep the
          // calculator's current state.
          if (this.floatingButtonView == null) {
            this.floatingButtonView = new FloatingButtonView(this, windowManager);
            this.floatingButtonView.setFloatingButtonViewListener(this);
          }

          if (this.calculatorView == null) {
            this.calculatorView = new FloatingCalculatorView(this, windowManager);
            this.calculatorView.weakReference = new WeakReference<>(this);
            this.calculatorView.applyAppearance();
            this.calculatorView.restoreState();
          }

          final FloatingWidgetActivationMethod activationMethod = (FloatingWidgetActivationMethod) PreferenceStore.getValue(PreferenceKey.FLOATING_ACTIVATION_METHOD);
          // Same branching as refreshFloatingViews, except that here the calculator add has its
          // own try.
          if (activationMethod == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
            final Notification notification = FloatingNotification.createNotification(this);
            this.startForeground(R.string.app_name, notification);
            try {
              this.floatingButtonView.windowManager.addView(this.floatingButtonView, this.floatingButtonView.layoutParams);
            } catch (Exception ignored) {
              // suppress if failed to add view
            }
            this.calculatorView.removeViews();
          } else {
            if (activationMethod == FloatingWidgetActivationMethod.NOTIFICATION) {
              final Notification notification = FloatingNotification.createNotification(this);
              this.startForeground(R.string.app_name, notification);
            } else if (activationMethod == FloatingWidgetActivationMethod.SHORTCUT) {
              this.stopForeground(true);
            }
            try {
              this.floatingButtonView.windowManager.removeView(this.floatingButtonView);
            } catch (Exception ignored) {
              // suppress if failed to remove view
            }
            this.calculatorView.applyAppearance();
            this.calculatorView.restoreState();
            try {
              this.calculatorView.windowManager.addView(this.calculatorView, this.calculatorView.layoutParams);
            } catch (Exception ignored) {
              // suppress if failed to add view
            }
          }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
      }
    }

    // Reached when the widget preference is off or the overlay permission is missing.
    ToastUtils.showToast(this.getApplicationContext(), R.string.toast_need_permission_system_alert_window);
    this.stopSelf();
    return Service.START_NOT_STICKY;
  }
  
}
