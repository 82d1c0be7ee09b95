/*
 * Switches an app component on or off through PackageManager, naming the component by its class
 * name within this context's package. Every exception is caught, so callers never see a failure.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class ComponentStateHelper {

    static {
        ErrorLogger.registerTag("PackageManagerHelper");
    }

    public static void setComponentEnabled(Context context, Class<?> componentClazz, boolean componentEnabled) {
        try {
            String appId = componentClazz.getName();
            ComponentName componentName = new ComponentName(context, appId);
            int currentSetting = context.getPackageManager().getComponentEnabledSetting(componentName);
               // Only a component explicitly set to ENABLED reaches this branch. It is disabled
               // when disabling is requested and left alone when enabling is requested.
               if (((currentSetting != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)) &&
                  (currentSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)) {
                  if ((componentEnabled)) {
                     ErrorLogger.logger().getClass();
                     return;
                  }

                  ComponentName componentName2 = new ComponentName(context, componentClazz.getName());
                  context.getPackageManager().setComponentEnabledSetting(
                     componentName2,
                     PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                     PackageManager.DONT_KILL_APP
                  );
                  ErrorLogger.logger().getClass();
                  return;
            }

            // Any other state, such as DEFAULT or DISABLED, is set to ENABLED when enabling is
            // requested. A disable request is ignored here, so a component in DEFAULT state keeps
            // its manifest default.
            if (componentEnabled) {
               ComponentName componentName3 = new ComponentName(context, componentClazz.getName());
               context.getPackageManager()
                     .setComponentEnabledSetting(componentName3, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
               ErrorLogger.logger().getClass();
               return;
            }

            ErrorLogger.logger().getClass();
        } catch (Exception e) {
            ErrorLogger.logger().getClass();
        }
    }
}
