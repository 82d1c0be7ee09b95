/*
 * Builds a new object on each get call, with id choosing what is built. For id 0 it makes
 * FocusTargets from a Context, a SettingsStore and a ServiceRegistry taken from the three
 * providers. For any other id it makes an AdPipeline from a fresh Logger2 and AdsSdkBridge plus a
 * scheduler, config and selector taken from the same three providers.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements ObjectProvider {
   public final ObjectProvider appContextProvider;
   public final ScopedProvider billingServiceProvider;
   public final int id;
   public final ScopedProvider settingsProvider;

   public ProviderFactory(ScopedProvider billingServiceProvider, ScopedProvider settingsProvider, ObjectProvider appContextProvider, int id) {
      this.id = id;
      this.billingServiceProvider = billingServiceProvider;
      this.settingsProvider = settingsProvider;
      this.appContextProvider = appContextProvider;
   }

   @Override
   public final Object get() {
      int kind = this.id;
      Object result;
      switch(kind) {
      case 0:
         // For id 0 this provider must yield a Context; for other ids the same field is cast to
         // SchedulerProvider.
         Context context = (Context)this.billingServiceProvider.get();
         SettingsStore settings = (SettingsStore)this.settingsProvider.get();
         // appContextProvider must be an InstanceFactory here and an AdSelectorProvider in the
         // other branch, or the cast throws ClassCastException.
         ServiceRegistry services = (ServiceRegistry)((InstanceFactory)this.appContextProvider).get();
         FocusTargets targets = new FocusTargets(23, context, settings, services);
         result = targets;
         break;
      case 1:
      // Case 1 falls into default, so every id other than 0 builds the AdPipeline.
      default:
         Logger2 logger = new Logger2(27);
         AdsSdkBridge bridge = new AdsSdkBridge(24);
         EventScheduler scheduler = (EventScheduler)((SchedulerProvider)this.billingServiceProvider).get();
         AdConfig config = (AdConfig)((AdConfigProvider)this.settingsProvider).get();
         AdSelector adSelector = (AdSelector)((AdSelectorProvider)this.appContextProvider).get();
         result = new AdPipeline(logger, bridge, scheduler, config, adSelector);
      }

      return result;
   }
}
