/*
 * Registers the given activity lifecycle callbacks on the app's Application, then launches a
 * background coroutine whose block receives this registrar and the same callbacks. Both steps
 * happen only when the application context is an Application instance; otherwise the constructor
 * stores the fields and does nothing more.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import kotlin.coroutines.CoroutineContext;

public final class ActivityCallbackRegistrar {
    public final FirebaseAppHandle app;
    public final SessionScope scope;

    public ActivityCallbackRegistrar(FirebaseAppHandle app, SessionScope scope, CoroutineContext backgroundContext, ActivityCallbacks callbacks) {
        Application application;
        this.app = app;
        this.scope = scope;
        app.checkNotDeleted();
        Context context = app.applicationContext.getApplicationContext();
        if(context instanceof Application) {
            application = (Application)context;
        }
        else {
            application = null;
            // With no Application nothing is registered and no coroutine starts; the class name
            // string is built and discarded.
            Class contextClass = context.getClass();
            contextClass.toString();
        }
        if(application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
            // The coroutine is launched only after registration, so its block runs with the
            // callbacks already attached.
            CoroutineBuilders.launch(CoroutineRunner.createScope(backgroundContext), null, null, new CoroutineBlock(this, callbacks, null, 21), 3);
        }
    }
}
