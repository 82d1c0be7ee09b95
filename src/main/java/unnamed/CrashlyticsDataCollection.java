/*
 * Decides whether Crashlytics data collection is on. The FirebaseApp constructor reads a stored
 * flag from shared preferences and falls back to the manifest meta-data flag. If both are absent,
 * isDataCollectionEnabled asks the FirebaseApp default on every call. When collection is enabled
 * at construction, initTask is completed under lock. The other two constructors fill the same
 * Object-typed fields with different kinds of values, while isDataCollectionEnabled casts them to
 * the types the FirebaseApp constructor stores.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.google.android.gms.internal.play_billing.zzcf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CrashlyticsDataCollection {

    /**
     * Tri-state: true or false once known, null meaning neither preferences nor manifest set it.
     */
    public Object collectionEnabled;
    public final Object preferences;
    public final Object firebaseApp;
    public final Object lock;
    public Object initTask;
    public final Object deleteTask;
    /**
     * Becomes true only together with completing initTask.
     */
    public boolean initialized;

    public CrashlyticsDataCollection(FirebaseApp firebaseApp) {
        this.lock = new Object();
        this.initTask = new TaskCompletionSource();
        this.initialized = false;
        this.deleteTask = new TaskCompletionSource();
        // Validity is checked before the app's context is read.
        firebaseApp.checkValid();
        Context context = firebaseApp.context;
        this.firebaseApp = firebaseApp;
        this.preferences = context.getSharedPreferences("com.google.firebase.crashlytics", 0);
        // The contains check is needed because getBoolean's default of true would otherwise report
        // an absent key as enabled; absent key → manifest; absent there too → null.
        Boolean readManifestFlag = null;
        if (((SharedPreferences) this.preferences).contains("firebase_crashlytics_collection_enabled")) {
            readManifestFlag = Boolean.valueOf(
                    ((SharedPreferences) this.preferences).getBoolean("firebase_crashlytics_collection_enabled", true));
        }
        this.collectionEnabled = readManifestFlag == null ? readManifestFlag(context) : readManifestFlag;
        // The lock monitor guards completing initTask and setting initialized;
        // isDataCollectionEnabled synchronizes on this instance instead.
        synchronized (this.lock) {
            if (isDataCollectionEnabled()) {
                ((TaskCompletionSource) this.initTask).trySetResult((Object) null);
                this.initialized = true;
            }
        }
    }

    public CrashlyticsDataCollection(boolean initialized, ImageObject imageObject, LayoutRange layoutRange, ImageObject imageObject2,
            CustomLayout customLayout, ImageObject imageObject3, CustomLayout customLayout2) {
        this.initialized = initialized;
        this.preferences = imageObject;
        this.firebaseApp = layoutRange;
        this.lock = imageObject2;
        this.initTask = customLayout;
        this.deleteTask = imageObject3;
        this.collectionEnabled = customLayout2;
    }

    public CrashlyticsDataCollection(Context context, EventSource eventSource, AdData adData) {
        this.collectionEnabled = zzcf.zzk();
        this.preferences = context;
        this.firebaseApp = eventSource;
        this.lock = adData;
        // Two listeners share this instance, one built with true and one with false.
        this.initTask = new CollectionStateListener(this, true);
        this.deleteTask = new CollectionStateListener(this, false);
    }


    /**
     * Returns null when there is no PackageManager, the package is not found, or the meta-data
     * lacks the key, so the caller can tell "unset" from false.
     */
    public Boolean readManifestFlag(Context context) {

        BaseBundle bundle;

        Boolean bool = null;

        try {
            PackageManager packageManager = context.getPackageManager();

            if (packageManager != null) {

                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null && (bundle = applicationInfo.metaData) != null
                        && bundle.containsKey("firebase_crashlytics_collection_enabled")) {
                    bool = Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_crashlytics_collection_enabled"));
                }
            }

        } catch (PackageManager.NameNotFoundException unused) {
        }

        if (bool == null) {
            return null;
        }

        return Boolean.TRUE.equals(bool);
    }

    /**
     * A known flag wins; only a null flag defers to the FirebaseApp default.
     */
    public synchronized boolean isDataCollectionEnabled() {

        Boolean bool = (Boolean) this.collectionEnabled;

        if (bool != null) {
            return bool.booleanValue();
        }

        boolean z = false;

        try {
            // An IllegalStateException from the app is treated as collection disabled.
            z = ((FirebaseApp) this.firebaseApp).isDefaultCollectionEnabled();
        } catch (IllegalStateException unused) {
        }
        return z;
    }
}
