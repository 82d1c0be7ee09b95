/*
 * Switches a window to draw behind the system bars, colors both bars from their styles, and sets
 * icon appearance through an insets controller chosen for the running API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class SystemBarsStyler extends SystemBarsStylerBase {
   @Override
   public void applySystemBars(
      BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean darkStatusBar, boolean darkNavigationBar
   ) {
      WindowUtils.setDecorFitsSystemWindows(window, false);
      // Each dark flag picks the style's dark color, otherwise its light color.
      window.setStatusBarColor(darkStatusBar ? statusBarStyle.darkColor : statusBarStyle.lightColor);
      window.setNavigationBarColor(darkNavigationBar ? navigationBarStyle.darkColor : navigationBarStyle.lightColor);
      KeyboardController keyboardController = new KeyboardController(view);
      InsetsControllerImpl controller;
      if (Build.VERSION.SDK_INT >= 35) {
         controller = new InsetsControllerApi35(window, keyboardController);
      } else if (Build.VERSION.SDK_INT >= 30) {
         controller = new InsetsControllerApi30(window, keyboardController);
      } else if (Build.VERSION.SDK_INT >= 26) {
         controller = new InsetsControllerApi26(window, keyboardController);
      } else {
         controller = new InsetsControllerLegacy(window, keyboardController);
      }

      // A bar that is not dark gets light appearance; for example, darkStatusBar false sets a
      // light status bar.
      controller.setLightStatusBar(darkStatusBar ^ true);
      controller.setLightNavigationBar(darkNavigationBar ^ true);
   }
}
