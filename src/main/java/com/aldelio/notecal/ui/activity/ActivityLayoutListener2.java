/*
 * Runs once after a host screen's first layout pass to fill its ad container and style its status
 * bar. onGlobalLayout picks the host class by kind. If ConsentAdManager reports consent, it
 * creates a banner view, stores it in a field of that host and makes it the container's only
 * child; without consent it only sizes the container. Both paths then pass the container and the
 * host's settings to EditorLayoutUtils.applyStatusBarStyle and unregister the listener from the
 * container's view tree observer. The nine branches differ only in the host class, the field that
 * keeps the banner and the settings field passed on.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

import unnamed.ConsentAdManager;
import unnamed.EditorLayoutUtils;

/**
 * One-shot global layout listener shared by several activities. kind selects the activity class
 * that host is cast to, so a kind that does not match the host throws ClassCastException. In the
 * build: kinds 1 to 8 (the keypad list, the results dialog's items, the side menu sections, the
 * toolbar commands and the action, constant, function and list list screens) and the default (the template list); the other kinds stand
 * unchanged in ActivityLayoutListener2Other, out of the build, until their screens compile.
 */
public final class ActivityLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * Switch selector read on each layout pass. Values 1 to 8 pick their own branch, and every other
   * value, including 0 and negatives, falls to the default branch.
   */
  public final int kind;
  /**
   * Typed as the common base so one listener class serves all the hosts; each branch narrows it
   * with a cast.
   */
  public final LocalizationActivity activity;


  public ActivityLayoutListener2(LocalizationActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onGlobalLayout() {
    int kind = this.kind;
    LocalizationActivity host = this.activity;
    // A kind of 0 or 9 lands in default and treats the host as the template list screen, so the
    // cast there must fit.
    switch(kind) {
      case 1: {
        KeypadListPreferenceActivity activity = (KeypadListPreferenceActivity)host;
        // Consent is checked at layout time, not at construction, so the branch follows whatever
        // ConsentAdManager holds when the container first lays out.
        if (ConsentAdManager.getInstance().hasConsent()) {
          // The banner is built with the container as second argument, after the container has
          // been laid out; the host's field keeps the returned view.
          activity.resourceHolder = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          // Clearing first leaves the banner as the single child. Any view already in the
          // container is dropped rather than stacked.
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.resourceHolder);
        } else {
          // Without consent no banner is created; applyAdSize gets the same host and container,
          // and the host's banner field stays as it was.
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        // Runs on both consent paths, after the container holds its final child.
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.appearanceSettings);
        // Unregistering makes the listener one-shot; left registered, every later layout pass of
        // the screen would build and add a new banner.
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
      case 2: {
        ResultsDialogItemListPreferenceActivity activity = (ResultsDialogItemListPreferenceActivity)host;
        if (ConsentAdManager.getInstance().hasConsent()) {
          activity.disposable = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.disposable);
        } else {
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.appearanceSettings);
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
      case 3: {
        SideMenuPreferenceActivity activity = (SideMenuPreferenceActivity)host;
        if (ConsentAdManager.getInstance().hasConsent()) {
          activity.disposable = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.disposable);
        } else {
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.appearanceSettings);
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
      case 4: {
        ToolbarPreferenceActivity activity = (ToolbarPreferenceActivity)host;
        if (ConsentAdManager.getInstance().hasConsent()) {
          // In kind 4 the banner is held in the subscription field.
          activity.subscription = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.subscription);
        } else {
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.appearanceSettings);
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
      case 5: {
        UserDefinedActionListPreferenceActivity activity = (UserDefinedActionListPreferenceActivity)host;
        if (ConsentAdManager.getInstance().hasConsent()) {
          activity.disposable = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.disposable);
        } else {
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.appearanceSettings);
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
      case 6: {
        UserDefinedConstantListPreferenceActivity activity = (UserDefinedConstantListPreferenceActivity)host;
        if (ConsentAdManager.getInstance().hasConsent()) {
          // Kinds 6 to 8 keep the banner in adapterHolder.
          activity.adapterHolder = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.adapterHolder);
        } else {
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.appearanceSettings);
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
      case 7: {
        UserDefinedFunctionListPreferenceActivity activity = (UserDefinedFunctionListPreferenceActivity)host;
        if (ConsentAdManager.getInstance().hasConsent()) {
          activity.adapterHolder = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.adapterHolder);
        } else {
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        // Kinds 7, 8 and the default pass the host's settings field, where kinds 1 to 6 pass
        // appearanceSettings.
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.settings);
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
      case 8: {
        UserDefinedListListPreferenceActivity activity = (UserDefinedListListPreferenceActivity)host;
        if (ConsentAdManager.getInstance().hasConsent()) {
          activity.adapterHolder = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.adapterHolder);
        } else {
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.settings);
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
      default: {
        // Reached for every kind outside 1 to 8; the banner goes into templateManagerSubscription.
        UserDefinedTemplateListPreferenceActivity activity = (UserDefinedTemplateListPreferenceActivity)host;
        if (ConsentAdManager.getInstance().hasConsent()) {
          activity.templateManagerSubscription = ConsentAdManager.getInstance().createBannerView(activity, activity.adViewContainer);
          activity.adViewContainer.removeAllViews();
          activity.adViewContainer.addView(activity.templateManagerSubscription);
        } else {
          ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
        }
        EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.settings);
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
    }
  }
}
