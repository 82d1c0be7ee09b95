/*
 * Drives two pieces of the calculator note screen through a weak reference to its activity, and
 * each method returns early once that activity is gone. refreshAd sets up the banner only on the
 * first call that finds adShown false while consent is present; without consent it clears the ad
 * container and reapplies the consent manager's ad size. showTutorial saves the editor text and
 * cursor, pauses undo and recalculation, and scrolls to the top. It then measures views on screen
 * to build an ordered list of touch targets and spotlights for the overlay to walk through, and
 * hands a StateRestorer the saved cursor, debounce delay and showAds flag.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.view.PadButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BannerHolder;
import androidx.core.content.ContextCompat;
import unnamed.DispatchRunnable3;
import unnamed.DisplayUtils2;
import unnamed.EditorLayoutUtils;
import unnamed.FrameLoop;
import unnamed.HelpSpotlightBuilder;
import unnamed.HelpTargetBuilder;
import unnamed.KeypadPagerAdapter;
import unnamed.MenuTinter;
import unnamed.ConsentAdManager;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.TaggedHolder2;
import unnamed.TouchTarget;
import unnamed.AdFeature;

public final class CalcNoteHelper {

  /**
   * Held weakly so this helper does not keep the activity reachable; each method reads it once and
   * returns when it has been cleared.
   */
  public final WeakReference<CalcNoteActivity> activityRef;

  public final AtomicBoolean tutorialShown = new AtomicBoolean(false);

  /**
   * Flipped with getAndSet in refreshAd, so banner setup runs at most once while this stays true,
   * even if two calls race.
   */
  public final AtomicBoolean adShown = new AtomicBoolean(false);

  /**
   * Created on the first consented refresh and reused by later ones.
   */
  public BannerHolder adController;

  /**
   * Holds the editor text as it stood when showTutorial began.
   */
  public String formulasText;

  /**
   * Static, so one main-looper handler is shared by every helper instance.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public CalcNoteHelper(@NonNull CalcNoteActivity activity) {
    this.activityRef = new WeakReference<>(activity);
  }

  /**
   * On every call that gets past the null check, the status bar style is reapplied against the ad
   * container at the end, whichever branch ran.
   */
  public final void refreshAd() {
    CalcNoteActivity activity = activityRef.get();
    if (activity == null || activity.adViewContainer == null) {
      return;
    }

    if (ConsentAdManager.getInstance().hasConsent()) {
      // getAndSet returns the previous value: the first call flips false to true and enters, and
      // later calls see true and go straight to the status bar step.
      if (!this.adShown.getAndSet(true)) {
        if (this.adController == null) {
          this.adController = new BannerHolder(activity, activity.adViewContainer);
        }
        BannerHolder controller = this.adController;
        controller.active = true;
        FrameLoop frameLoop = controller.frameLoop;
        // A frame loop from an earlier attach is detached first, so the controller never drives
        // two loops on the container.
        if (frameLoop != null) {
          frameLoop.detach();
          controller.frameLoop = null;
        }
        // containerRef is also weak; if the container is gone, no loop is attached but onAdShown
        // still runs.
        View container = (LinearLayout) controller.containerRef.get();
        if (container != null) {
          controller.frameLoop = FrameLoop.attach(container, new DispatchRunnable3(controller, 8));
          container.invalidate();
        }
        activity.onAdShown();
      }
    } else {
      // Without consent the container is emptied and resized by the consent manager; adShown is
      // left unchanged, so a later consented call still gets its one setup.
      activity.adViewContainer.removeAllViews();
      ConsentAdManager.getInstance().applyAdSize(activity, activity.adViewContainer);
    }
    EditorLayoutUtils.applyStatusBarStyle(activity, activity.adViewContainer, activity.appearanceSettings);
  }

  /**
   * The whole sequence sits in one try block; any exception is swallowed and no overlay is
   * started.
   */
  public final void showTutorial(final boolean showAds) {
    CalcNoteActivity activity = activityRef.get();
    if (activity == null) {
      return;
    }

    try {
      // Text and cursor are read before the cursor is moved to 0, so savedCursorPosition keeps the
      // user's own position for StateRestorer.
      this.formulasText = activity.editFormulas.getText().toString();
      final int savedCursorPosition = activity.editFormulas.getSelectionStart();

      // Undo is paused and any pending recalculation request is dropped; the flag is written while
      // holding the watcher's monitor.
      activity.editorWatcher.undoManager.setPausing(true);
      synchronized (activity.editorWatcher) {
        activity.editorWatcher.recalcRequested = false;
      }
      // Scrolling to the top and placing the cursor at 0 come before the window locations below
      // are read, so the targets line up with the first lines of the note.
      activity.scrollView.scrollTo(0, 0);
      MenuTinter.setCursorPosition(activity.editFormulas, 0);

      int[] formulaLoc = new int[2];
      activity.editFormulas.getLocationInWindow(formulaLoc);
      int[] resultsLoc = new int[2];
      activity.textResults.getLocationInWindow(resultsLoc);
      int[] summarizerLoc = new int[2];
      activity.textSummarizer.getLocationInWindow(summarizerLoc);
      int[] lineNoLoc = new int[2];
      activity.textLineNo.getLocationInWindow(lineNoLoc);

      int[] viewPagerLoc = new int[2];
      activity.viewPager.getLocationInWindow(viewPagerLoc);

      // Vertical offsets are given in line heights plus 6 px: with a 40 px line, one-line targets
      // get 46, three-line targets 126 and four-line targets 166.
      final int lineHeight = activity.editFormulas.getLineHeight();
      final List<TouchTarget> targets = new ArrayList<>();

      // Targets are shown in list order; this first one spans the formula and result columns
      // together, starting at the formula editor's window position.
      HelpTargetBuilder targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(formulaLoc[0], formulaLoc[1])
          .withWidth(activity.editFormulas.getWidth() + activity.textResults.getWidth())
          .withOffsetY(lineHeight + 6);
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_01);
      targetBuilder.listener = new CalcNoteTaskCallback(activity, 6);
      targets.add(targetBuilder.build());

      targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(resultsLoc[0], resultsLoc[1])
          .withWidth(activity.textResults.getWidth())
          .withOffsetY(lineHeight + 6);
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_02);
      targets.add(targetBuilder.build());

      targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(formulaLoc[0], formulaLoc[1])
          .withWidth(activity.editFormulas.getWidth() + activity.textResults.getWidth())
          .withOffsetY(lineHeight * 3 + 6);
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_03);
      targetBuilder.listener = new CalcNoteTaskCallback(activity, 7);
      targets.add(targetBuilder.build());

      targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(resultsLoc[0], resultsLoc[1])
          .withWidth(activity.textResults.getWidth())
          .withOffsetY(lineHeight * 3 + 6);
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_04);
      targets.add(targetBuilder.build());

      targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(summarizerLoc[0], summarizerLoc[1])
          .withWidth(activity.textSummarizer.getWidth() + activity.textTotal.getWidth())
          .withOffsetY(lineHeight + 6);
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_05);
      targets.add(targetBuilder.build());

      targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(lineNoLoc[0], lineNoLoc[1])
          .withWidth(activity.textLineNo.getWidth())
          .withOffsetY(lineHeight * 3 + 6);
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_06);
      targets.add(targetBuilder.build());

      // The seventh and eighth steps share the same rectangle across line numbers, formulas and
      // results, and differ only in their text and callback.
      targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(lineNoLoc[0], lineNoLoc[1])
          .withWidth(activity.textLineNo.getWidth() + activity.editFormulas.getWidth() + activity.textResults.getWidth())
          .withOffsetY(lineHeight * 4 + 6);
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_07);
      targetBuilder.listener = new CalcNoteTaskCallback(activity, 8);
      targets.add(targetBuilder.build());

      targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(lineNoLoc[0], lineNoLoc[1])
          .withWidth(activity.textLineNo.getWidth() + activity.editFormulas.getWidth() + activity.textResults.getWidth())
          .withOffsetY(lineHeight * 4 + 6);
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_08);
      targetBuilder.listener = new CalcNoteTaskCallback(activity, 9);
      targets.add(targetBuilder.build());

      // Find the first pad button whose main and both sub buttons exist
      PadButton targetButton = null;
      // The pager's current item is mapped to a real position, then looked up with the tag "f"
      // plus its item id; if that gives null or the activity is gone, the adapter's fragments
      // array at that position is used instead.
      KeypadPagerAdapter padAdapter = activity.keypadPagerAdapter;
      int pos = padAdapter.toRealPosition(activity.viewPager.getCurrentItem());
      Fragment fragment = null;
      FragmentActivity fragmentActivity = (FragmentActivity) padAdapter.activityRef.get();
      if (fragmentActivity != null) {
        fragment = fragmentActivity.B().E("f" + padAdapter.getItemId(pos));
      }
      if (fragment == null) {
        fragment = padAdapter.fragments[pos];
      }
      if (fragment instanceof ButtonPadFragment) {
        ButtonPadFragment padFragment = (ButtonPadFragment) fragment;
        // Rows are scanned top to bottom and columns left to right; the first button with its main
        // button and both sub buttons present wins and breaks out of both loops.
        OUTER:
        for (int row = 0; row < 4; row++) {
          for (int col = 0; col < 10; col++) {
            try {
              switch (row) {
                case 0:
                  targetButton = padFragment.row1Buttons[col];
                  break;
                case 1:
                  targetButton = padFragment.row2Buttons[col];
                  break;
                case 2:
                  targetButton = padFragment.row3Buttons[col];
                  break;
                case 3:
                  targetButton = padFragment.row4Buttons[col];
                  break;
              }
              if (targetButton.getButtonMain() == null
                  || targetButton.getButtonSub1() == null
                  || targetButton.getButtonSub2() == null) {
                targetButton = null;
                continue;
              }
              break OUTER;
            } catch (Exception e) {
              targetButton = null;
            }
          }
        }
      }

      // The keypad spotlight is added only when a button was found, so the list can be one step
      // shorter.
      if (targetButton != null) {
        int[] btnLoc = new int[2];
        targetButton.getLocationInWindow(btnLoc);
        // The circle is centred on the button, with radius half its width plus 20: a button 120 px
        // wide gives a radius of 80.
        final int radius = targetButton.getWidth() / 2;
        HelpSpotlightBuilder buttonSpotlight = new HelpSpotlightBuilder(activity)
            .atLocation(btnLoc[0] + targetButton.getWidth() / 2, btnLoc[1] + targetButton.getHeight() / 2)
            .withRadius(radius + 20);
        buttonSpotlight.text = ResourceStrings.getString(R.string.help_tutorial_09);
        buttonSpotlight.imageResId = R.drawable.ic_arrow_up_blue_64dp;
        buttonSpotlight.imageWidth = 64;
        buttonSpotlight.imageHeight = 64;
        buttonSpotlight.bottomImageResId = R.drawable.ic_arrow_down_blue_64dp;
        buttonSpotlight.bottomImageWidth = 64;
        buttonSpotlight.bottomImageHeight = 64;
        targets.add(buttonSpotlight.build());
      }

      // The current page index is captured here and handed to this step's listener along with an
      // ActivityTask.
      final int currentItem = activity.viewPager.getCurrentItem();
      final ActivityTask callback = new ActivityTask(activity, 2);

      // This target covers the whole keypad pager, using the pager's full height as the offset.
      targetBuilder = new HelpTargetBuilder(activity)
          .atLocation(viewPagerLoc[0], viewPagerLoc[1])
          .withWidth(activity.viewPager.getWidth())
          .withOffsetY(activity.viewPager.getHeight());
      targetBuilder.text = ResourceStrings.getString(R.string.help_tutorial_10);
      targetBuilder.imageResId = R.drawable.ic_arrow_left_right_blue_64dp;
      targetBuilder.imageWidth = 128;
      targetBuilder.imageHeight = 64;
      targetBuilder.listener = new AdViewListener(callback, activity, currentItem);
      targets.add(targetBuilder.build());

      final Point screenSize = DisplayUtils2.getRealSize(activity.getWindowManager().getDefaultDisplay());
      final ActivityTask callback2 = new ActivityTask(activity, 1);
      // Sits on the left edge at half the real display height, for example y = 1200 on a 2400 px
      // tall display.
      HelpSpotlightBuilder sideSpotlight = new HelpSpotlightBuilder(activity)
          .atLocation(0, screenSize.y / 2)
          .withRadius(100);
      sideSpotlight.text = ResourceStrings.getString(R.string.help_tutorial_11);
      sideSpotlight.sideImageResId = R.drawable.ic_arrow_right_blue_64dp;
      sideSpotlight.sideImageWidth = 64;
      sideSpotlight.sideImageHeight = 64;
      sideSpotlight.listener = new TaggedHolder2(5, callback2, activity);
      targets.add(sideSpotlight.build());

      // The last step is added only when the ad feature is enabled; it sits at x = -10 with radius
      // 0, a third of the way down the display.
      if(AdFeature.INSTANCE.isEnabled()) {
        HelpSpotlightBuilder adSpotlight = new HelpSpotlightBuilder(activity)
            .atLocation(-10, screenSize.y / 3)
            .withRadius(0);
        adSpotlight.text = ResourceStrings.getString(R.string.help_tutorial_12);
        targets.add(adSpotlight.build());
      }

      // Debounce is set to 0, and the value it had before is passed to StateRestorer together with
      // the saved cursor.
      final int previousDebounceDelay = activity.editorWatcher.debounceDelay;
      activity.editorWatcher.debounceDelay = 0;

      SpotlightBuilder spotlight = SpotlightBuilder.create(activity);
      spotlight.backgroundColor = ContextCompat.getColor(activity, R.color.spotlight_background);
      spotlight.duration = 300L;
      spotlight.interpolator = new DecelerateInterpolator(2f);
      // The overlay receives the targets as an array in insertion order, and start() is called
      // last so that colour, duration, interpolator and listener are already set.
      spotlight.setTargets(targets.toArray(new TouchTarget[0]));
      spotlight.listener = new StateRestorer(this, activity, savedCursorPosition, previousDebounceDelay, showAds);
      spotlight.start();

    } catch (Exception e) {
      // ignore
    }
  }
}
