/*
 * Bundles several unrelated helper roles into one class. Each constructor picks a role, records
 * its code in kind, and fills the two untyped slots primary and secondary with that role's state.
 * Each method casts those slots to the types its role expects, so a method only works on an
 * instance built by the matching constructor; any other instance fails with a ClassCastException.
 * Some methods work in pairs on shared state: freezeMap, mutableMap and putValue move one map
 * between frozen and mutable form. getOrCreateList and findAssignable share a name-ordered
 * registry under the instance lock. getPreferences runs the preference migration before handing
 * out the preferences, and findBackendFactory fills its lookup map on its first call and reuses it
 * afterwards.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.util.SparseArray;
import android.util.Xml;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The SDK roles of TaggedHolder2 (lifecycle events, map pairs, focus defaults, billing products,
 * glide encoder, RevenueCat preference migration, transport backends, work specs, constraint
 * sets ...), moved out unchanged; kept out of the build.
 */
public final class TaggedHolder2Other implements EventNamesCallback, Cancellable, ValueTransformer, ScopedFunction, DataEncoder {
    /**
     * Role code set by the constructor; toString reads it to choose its output (25 prints goal
     * strengths), and other methods ignore it and rely on the slot casts instead.
     */
    public final int kind;
    /**
     * First role slot; by role it holds a list, a map, a function, preferences, a Context, a
     * database, a loader or a Fragment.
     */
    public Object primary;
    /**
     * Second role slot; roles that fill it lazily (backend lookup, mutable map) treat null as "not
     * built yet", so clearing it forces a rebuild on the next call.
     */
    public Object secondary;

    /**
     * Single shared event mapper; every lifecycle-role instance stores this same object in primary
     * instead of creating its own.
     */
    public static final CorrespondingEvents defaultFactory;

    static {
        defaultFactory = new CorrespondingEvents();
    }

    /**
     * Builds one of two roles from a bare code; code 27 is the name registry used by
     * getOrCreateList and findAssignable, and every other code copies the shared focus defaults.
     */
    public TaggedHolder2Other(int type) {
        super();
        this.kind = type;
        switch(type) {
            // Registry role: primary keeps the names in insertion order and secondary maps each
            // name to its bucket list, so findAssignable can walk the buckets in registration
            // order.
            case 27: {
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
            }
            // Any code other than 27 lands here, including codes used by other constructors, so
            // the kind value alone does not guarantee the registry layout.
            default: {
                TaggedHolder2Other defaults = FocusDefaults.instance;
                this.primary = new FocusTargets((FocusTargets)defaults.primary);
                // Arrays.copyOf always yields exactly 10 longs: a shorter default array is padded
                // with zeros and a longer one is cut off, e.g. a 4-element default gives 4 copied
                // values plus 6 zeros. The copy keeps this instance's edits away from the shared
                // defaults.
                this.secondary = Arrays.copyOf((long[])defaults.secondary, 10);
                return;
            }
        }
    }

    /**
     * Returns a fresh pair with two separate empty HashMaps, so callers never share map instances
     * between pairs.
     */
    public static MapPair newMapPair() {
        MapPair pair = new MapPair();
        pair.first = new HashMap();
        pair.second = new HashMap();
        return pair;
    }

    /**
     * Takes the owner's lifecycle once, at call time, and builds the lifecycle role (kind 1)
     * around it through the LifecycleSource constructor.
     */
    public static TaggedHolder2Other from(LifecycleOwner owner) {
        LifecycleSource lifecycle = owner.getLifecycle();
        return new TaggedHolder2Other(lifecycle);
    }

    /**
     * Attach has no effect for any role; state is set up only by the constructors.
     */
    @Override
    public void onAttach(AttachTarget target) {
        // Nothing to do on attach.
    }

    /**
     * Function role: forwards both arguments to the Function2 in primary and returns its result
     * unchanged.
     */
    @Override
    public Object apply(ScopeContext scope, Object value) {
        return ((Function2)this.primary).invoke(scope, value);
    }

    /**
     * Forwards a set of event names to the handle registered for the origin string in primary;
     * nothing happens if the origin is empty or unregistered, if it is not the single origin
     * accepted below, or if the set is null or empty.
     */
    @Override
    public void dispatchEvents(Set arg2) {
        ConnectorRegistry registry = (ConnectorRegistry)this.secondary;
        String origin = (String)this.primary;
        boolean registered;
        // An empty origin is never looked up, so the registry is only consulted for non-empty
        // names.
        if(!origin.isEmpty()) {
            ConcurrentHashMap handles = registry.handles;
            // The handle counts as registered only if the key is present and maps to a non-null
            // value.
            registered = handles.containsKey(origin) && handles.get(origin) != null;
        }
        else {
            registered = false;
        }

        // Only the in-app messaging origin forwards its event names.
        if(registered && origin.equals("fiam") && arg2 != null && !arg2.isEmpty()) {
            ((EventNamesHandle)registry.handles.get(origin)).onEventNames(arg2);
        }
    }

    /**
     * Cancellable role: the loader in primary is invoked unless the flag's compareAndSet(1, 1)
     * succeeds, i.e. unless the flag already reads 1; the constructor starts the flag at 0.
     */
    @Override
    public void cancel() {
        if(!((AtomicFlag)this.secondary).compareAndSet(1, 1)) {
            ((CompatLoader)this.primary).invoke();
        }
    }

    /**
     * Transformer role: passes the value through the Function1 held in secondary, not primary.
     */
    @Override
    public Object wrap(Object arg2) {
        return ((Function1)this.secondary).invoke(arg2);
    }

    /**
     * Turns the map into its frozen form and returns it. Only one of the two slots is populated at
     * a time: a mutable IdentityHashMap in secondary, or a FrozenMap in primary.
     */
    public FrozenMap freezeMap() {
        IdentityHashMap identityHashMap0 = (IdentityHashMap)this.secondary;
        // If a mutable map is pending it is wrapped and secondary is cleared. Repeated calls then
        // skip this block and return the same frozen instance until mutableMap thaws it again.
        if(identityHashMap0 != null) {
            this.primary = new FrozenMap(identityHashMap0);
            this.secondary = null;
        }

        return (FrozenMap)this.primary;
    }

    /**
     * Validates the builder state before constructing the product; primary holds the product id
     * and secondary the product type. On each failed check the reporter is called and null is
     * returned.
     */
    public BillingProduct buildProduct() {
        // Checked first, so a first_party type is reported as missing its doc id even when the id
        // and type are both set.
        if("first_party".equals(this.secondary)) {
            ErrorReporter3.fail("Serialized doc id must be provided for first party products.");
            return null;
        }

        // The id is checked before the type, so with both missing only the id error is reported.
        if(this.primary == null) {
            ErrorReporter3.fail("Product id must be provided.");
            return null;
        }

        if(this.secondary == null) {
            ErrorReporter3.fail("Product type must be provided.");
            return null;
        }

        return new BillingProduct(this);
    }

    /**
     * Encoder role: the same constant strategy is reported whatever the options hold.
     */
    @Override
    public int getEncodeStrategy(LoadOptions options) {
        return 2;
    }

    /**
     * Unwraps the drawable's bitmap, wraps it together with the pool from primary, and lets the
     * writer in secondary do the actual file write; the writer's boolean is returned as is.
     */
    @Override
    public boolean encode(Object object0, File file0, LoadOptions options) {
        ResourceHandle resource = (ResourceHandle)object0;
        BitmapWriter writer = (BitmapWriter)this.secondary;
        // The cast assumes the resource holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap bitmap0 = ((BitmapDrawable)resource.get()).getBitmap();
        BitmapPoolRef pool = (BitmapPoolRef)this.primary;
        return writer.encode(new PooledBitmap(pool, bitmap0), file0, options);
    }

    /**
     * Returns the mutable map, first thawing the frozen one if needed; the argument is how many
     * extra entries the caller plans to add.
     */
    public IdentityHashMap mutableMap(int v) {
        if(((IdentityHashMap)this.secondary) == null) {
            // The new map's expected size is the frozen size plus v, e.g. 5 frozen entries and v =
            // 1 give room for 6; the contents are then copied and primary is cleared to keep only
            // one form alive.
            IdentityHashMap identityHashMap0 = new IdentityHashMap(((FrozenMap)this.primary).map.size() + v);
            this.secondary = identityHashMap0;
            identityHashMap0.putAll(((FrozenMap)this.primary).map);
            this.primary = null;
        }

        return (IdentityHashMap)this.secondary;
    }

    /**
     * Copies keys with the purchases prefix from the legacy preferences into primary once, then
     * writes version 1 so later calls skip the whole migration.
     */
    public void migrateRevenueCatPrefs() {
        SharedPreferences sharedPreferences0 = (SharedPreferences)this.primary;
        // The version key is the only guard, so the copy runs until that key exists in primary,
        // whatever primary already contains.
        if(!sharedPreferences0.contains("com.revenuecat.purchases.shared_preferences_version")) {
            // The legacy preferences are reached through the lazy in secondary, so the legacy file
            // is only opened when a migration is actually needed.
            Map<String, ?> map0 = ((SharedPreferences)((Lazy)this.secondary).getValue()).getAll();
            ArrayList arrayList0 = new ArrayList();

            // Collects every legacy key that passes Repeat.startsWith for the prefix; other keys
            // in the legacy file are left out.
            for(Object object0: map0.keySet()) {
                String v = (String)object0;
                if(Repeat.startsWith(v, "com.revenuecat.purchases.", false)) {
                    arrayList0.add(object0);
                }
            }

            // Logging and copying happen only if at least one key matched; the version marker is
            // still written below when none did.
            if(!arrayList0.isEmpty()) {
                EventType eventType0 = EventType.DEBUG;
                LogMessageLambda io60 = new LogMessageLambda(eventType0, 20);
                // Each log block looks up the event type in the mapping table, then either invokes
                // the message lambda directly or first compares the configured level; the lambda
                // runs only when LogConfig.level is at or below the block's level, so cheaper
                // levels are filtered out before the message is built.
                int[] cases = EventTypeMapping.$SwitchMap$unnamed$EventType;
                switch(cases[eventType0.ordinal()]) {
                    case 1: {
                        LogLevel logLevel0 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel0) <= 0) {
                            logLevel0.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 2: {
                        io60.invoke();
                        break;
                    }
                    case 3: {
                        LogLevel logLevel1 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel1) <= 0) {
                            logLevel1.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 4: {
                        LogLevel logLevel2 = LogLevel.INFO;
                        if(LogConfig.level.compareTo(logLevel2) <= 0) {
                            logLevel2.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 5: {
                        LogLevel logLevel3 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel3) <= 0) {
                            logLevel3.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 6: {
                        io60.invoke();
                        break;
                    }
                    case 7: {
                        LogLevel logLevel4 = LogLevel.INFO;
                        if(LogConfig.level.compareTo(logLevel4) <= 0) {
                            logLevel4.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 8: {
                        LogLevel logLevel5 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel5) <= 0) {
                            logLevel5.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 9: {
                        LogLevel logLevel6 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel6) <= 0) {
                            logLevel6.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 10: {
                        LogLevel logLevel7 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel7) <= 0) {
                            logLevel7.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 11: {
                        LogLevel logLevel8 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel8) <= 0) {
                            logLevel8.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 12: {
                        io60.invoke();
                        break;
                    }
                    case 13: {
                        LogLevel logLevel9 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel9) <= 0) {
                            logLevel9.name();
                            io60.invoke();
                        }

                        break;
                    }
                    case 14: {
                        io60.invoke();
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // Second debug message, built with the list of keys found, goes through the same
                // level check as the first.
                KeysMessageLambda d160 = new KeysMessageLambda(14, eventType0, arrayList0);
                switch(cases[eventType0.ordinal()]) {
                    case 1: {
                        LogLevel logLevel10 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel10) <= 0) {
                            logLevel10.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 2: {
                        d160.invoke();
                        break;
                    }
                    case 3: {
                        LogLevel logLevel11 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel11) <= 0) {
                            logLevel11.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 4: {
                        LogLevel logLevel12 = LogLevel.INFO;
                        if(LogConfig.level.compareTo(logLevel12) <= 0) {
                            logLevel12.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 5: {
                        LogLevel logLevel13 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel13) <= 0) {
                            logLevel13.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 6: {
                        d160.invoke();
                        break;
                    }
                    case 7: {
                        LogLevel logLevel14 = LogLevel.INFO;
                        if(LogConfig.level.compareTo(logLevel14) <= 0) {
                            logLevel14.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 8: {
                        LogLevel logLevel15 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel15) <= 0) {
                            logLevel15.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 9: {
                        LogLevel logLevel16 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel16) <= 0) {
                            logLevel16.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 10: {
                        LogLevel logLevel17 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel17) <= 0) {
                            logLevel17.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 11: {
                        LogLevel logLevel18 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel18) <= 0) {
                            logLevel18.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 12: {
                        d160.invoke();
                        break;
                    }
                    case 13: {
                        LogLevel logLevel19 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel19) <= 0) {
                            logLevel19.name();
                            d160.invoke();
                        }

                        break;
                    }
                    case 14: {
                        d160.invoke();
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // All copies go into one editor and are applied together, so a partial copy is
                // never seen through this editor.
                SharedPreferences.Editor editor = sharedPreferences0.edit();
                for(String v2: (ArrayList<String>)arrayList0) {
                    // Each value is copied with the putter that matches its runtime type; String,
                    // Boolean, Integer, Long, Float and Set are handled, and the first matching
                    // check wins.
                    Object v3 = map0.get(v2);
                    try {
                        if(v3 instanceof String) {
                            editor.putString(v2, (String)v3);
                            continue;
                        }

                        if(v3 instanceof Boolean) {
                            editor.putBoolean(v2, (Boolean)v3);
                            continue;
                        }

                        if(v3 instanceof Integer) {
                            editor.putInt(v2, ((Number)v3).intValue());
                            continue;
                        }

                        if(v3 instanceof Long) {
                            editor.putLong(v2, ((Number)v3).longValue());
                            continue;
                        }

                        if(v3 instanceof Float) {
                            editor.putFloat(v2, ((Number)v3).floatValue());
                            continue;
                        }

                        if(v3 instanceof Set) {
                            editor.putStringSet(v2, (Set)v3);
                            continue;
                        }

                        // A value of any other type is not copied; instead a warning carrying the
                        // key and value is passed through the level check.
                        EventType eventType1 = EventType.WARNING;
                        ValueMessageLambda uh00 = new ValueMessageLambda(20, eventType1, v2, v3);
                        switch(EventTypeMapping.$SwitchMap$unnamed$EventType[eventType1.ordinal()]) {
                            case 1: {
                                LogLevel logLevel20 = LogLevel.DEBUG;
                                if(LogConfig.level.compareTo(logLevel20) <= 0) {
                                    logLevel20.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 2: {
                                uh00.invoke();
                                break;
                            }
                            case 3: {
                                LogLevel logLevel21 = LogLevel.WARN;
                                if(LogConfig.level.compareTo(logLevel21) <= 0) {
                                    logLevel21.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 4: {
                                LogLevel logLevel22 = LogLevel.INFO;
                                if(LogConfig.level.compareTo(logLevel22) <= 0) {
                                    logLevel22.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 5: {
                                LogLevel logLevel23 = LogLevel.DEBUG;
                                if(LogConfig.level.compareTo(logLevel23) <= 0) {
                                    logLevel23.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 6: {
                                uh00.invoke();
                                break;
                            }
                            case 7: {
                                LogLevel logLevel24 = LogLevel.INFO;
                                if(LogConfig.level.compareTo(logLevel24) <= 0) {
                                    logLevel24.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 8: {
                                LogLevel logLevel25 = LogLevel.DEBUG;
                                if(LogConfig.level.compareTo(logLevel25) <= 0) {
                                    logLevel25.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 9: {
                                LogLevel logLevel26 = LogLevel.DEBUG;
                                if(LogConfig.level.compareTo(logLevel26) <= 0) {
                                    logLevel26.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 10: {
                                LogLevel logLevel27 = LogLevel.WARN;
                                if(LogConfig.level.compareTo(logLevel27) <= 0) {
                                    logLevel27.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 11: {
                                LogLevel logLevel28 = LogLevel.WARN;
                                if(LogConfig.level.compareTo(logLevel28) <= 0) {
                                    logLevel28.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 12: {
                                uh00.invoke();
                                break;
                            }
                            case 13: {
                                LogLevel logLevel29 = LogLevel.WARN;
                                if(LogConfig.level.compareTo(logLevel29) <= 0) {
                                    logLevel29.name();
                                    uh00.invoke();
                                }

                                break;
                            }
                            case 14: {
                                uh00.invoke();
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    catch(ClassCastException unused_ex) {
                    }
                }

                // apply() writes asynchronously, and the closing debug message is logged right
                // after it is queued.
                editor.apply();
                EventType eventType2 = EventType.DEBUG;
                LogMessageLambda io61 = new LogMessageLambda(eventType2, 21);
                switch(EventTypeMapping.$SwitchMap$unnamed$EventType[eventType2.ordinal()]) {
                    case 1: {
                        LogLevel logLevel30 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel30) <= 0) {
                            logLevel30.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 2: {
                        io61.invoke();
                        break;
                    }
                    case 3: {
                        LogLevel logLevel31 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel31) <= 0) {
                            logLevel31.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 4: {
                        LogLevel logLevel32 = LogLevel.INFO;
                        if(LogConfig.level.compareTo(logLevel32) <= 0) {
                            logLevel32.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 5: {
                        LogLevel logLevel33 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel33) <= 0) {
                            logLevel33.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 6: {
                        io61.invoke();
                        break;
                    }
                    case 7: {
                        LogLevel logLevel34 = LogLevel.INFO;
                        if(LogConfig.level.compareTo(logLevel34) <= 0) {
                            logLevel34.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 8: {
                        LogLevel logLevel35 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel35) <= 0) {
                            logLevel35.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 9: {
                        LogLevel logLevel36 = LogLevel.DEBUG;
                        if(LogConfig.level.compareTo(logLevel36) <= 0) {
                            logLevel36.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 10: {
                        LogLevel logLevel37 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel37) <= 0) {
                            logLevel37.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 11: {
                        LogLevel logLevel38 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel38) <= 0) {
                            logLevel38.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 12: {
                        io61.invoke();
                        break;
                    }
                    case 13: {
                        LogLevel logLevel39 = LogLevel.WARN;
                        if(LogConfig.level.compareTo(logLevel39) <= 0) {
                            logLevel39.name();
                            io61.invoke();
                        }

                        break;
                    }
                    case 14: {
                        io61.invoke();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            // Runs whether or not anything was copied, so an empty legacy file still marks the
            // migration as done.
            SharedPreferences.Editor versionEditor = sharedPreferences0.edit();
            versionEditor.putInt("com.revenuecat.purchases.shared_preferences_version", 1);
            versionEditor.apply();
        }
    }

    /**
     * Looks up the mapped value for an enum in primary; when there is none, the reporter is called
     * and null is returned, unlike toEnum, which throws.
     */
    public Object convertProtoEnum(Enum value) {
        Object object0 = ((Map)this.primary).get(value);
        if(object0 != null) {
            return object0;
        }

        ErrorReporter2.fail(value, "Unable to convert proto enum: ");
        return null;
    }

    /**
     * Maps a backend name to a factory instance, building the name-to-class map from the discovery
     * service's meta-data on the first call and caching it in secondary.
     */
    public CctBackendFactory findBackendFactory(String name) {
        // A null secondary means the map has not been built; the Context constructor leaves it
        // null on purpose.
        if(((Map)this.secondary) == null) {
            Context context = (Context)this.primary;
            BaseBundle metaData;
            try {
                PackageManager packageManager0 = context.getPackageManager();
                if(packageManager0 != null) {
                    // Flag 0x80 is PackageManager.GET_META_DATA, without which the service's
                    // metaData bundle would not be filled in.
                    ServiceInfo serviceInfo0 = packageManager0.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 0x80);
                    if(serviceInfo0 != null) {
                        metaData = serviceInfo0.metaData;
                    }
                    else {
                        metaData = null;
                    }
                }
                else {
                    metaData = null;
                }
            }
            catch(PackageManager.NameNotFoundException unused_ex) {
                metaData = null;
            }

            Map backends;
            if(metaData == null) {
                backends = Collections.EMPTY_MAP;
            }
            else {
                HashMap hashMap0 = new HashMap();
                for(String s1: metaData.keySet()) {
                    Object object1 = metaData.get(s1);
                    // Only String entries whose key begins with "backend:" are used; the key
                    // suffix after those 8 characters is the class name.
                    if(object1 instanceof String && s1.startsWith("backend:")) {
                        // The value lists backend names separated by commas; limit -1 keeps
                        // trailing empty parts, which the empty check then drops, e.g. "a, ,b,"
                        // gives a and b.
                        for(String object3: ((String)object1).split(",", -1)) {
                            String s2 = object3.trim();
                            if(!s2.isEmpty()) {
                                // Each listed name maps to the class, e.g. key
                                // "backend:pkg.Factory" with value "x,y" maps both x and y to
                                // "pkg.Factory"; a later key listing the same name overwrites the
                                // earlier entry.
                                hashMap0.put(s2, s1.substring(8));
                            }
                        }
                    }
                }

                backends = hashMap0;
            }

            this.secondary = backends;
        }

        // Unknown names return null right away without any reflection.
        String v0 = (String)((Map)this.secondary).get(name);
        if(v0 == null) {
            return null;
        }

        try {
            // Loads the class by name, checks that it is a CctBackendFactory subtype, and calls
            // its no-argument constructor; every listed reflection failure falls through to return
            // null.
            return (CctBackendFactory)Class.forName(v0).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        }
        catch(ClassNotFoundException unused_ex) {
            new StringBuilder("Class ").append(v0).append(" is not found.");
        }
        catch(IllegalAccessException unused_ex) {
            new StringBuilder("Could not instantiate ").append(v0).append(".");
        }
        catch(InstantiationException unused_ex) {
            new StringBuilder("Could not instantiate ").append(v0).append(".");
        }
        catch(NoSuchMethodException unused_ex) {
            "Could not instantiate ".concat(v0);
        }
        catch(InvocationTargetException unused_ex) {
            "Could not instantiate ".concat(v0);
        }

        return null;
    }

    /**
     * Returns the ids of work specs that depend on the given prerequisite, in cursor order; the
     * list is empty when nothing matches.
     */
    public ArrayList getWorkSpecIdsFor(String prerequisiteId) {
        BoundQuery query = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        query.bindString(1, prerequisiteId);
        // The field is held as the generated implementation and widened here to the abstract
        // database type for the query calls.
        WorkDatabase database = (WorkDatabase_Impl)this.primary;
        database.b();
        Cursor cursor0 = database.m(query);
        ArrayList arrayList0;
        try {
            // The list is presized to the cursor's row count, and column 0 is the single selected
            // work_spec_id.
            arrayList0 = new ArrayList(cursor0.getCount());
            while(cursor0.moveToNext()) {
                arrayList0.add(cursor0.getString(0));
            }
        }
        finally {
            // Runs even if reading throws: the cursor is closed and the bound query is released so
            // it can be reused.
            cursor0.close();
            query.release();
        }

        return arrayList0;
    }

    /**
     * Registers the name (once, preserving first-registration order) and returns its bucket list,
     * creating an empty one on first use; callers add to the returned list directly.
     */
    public List getOrCreateList(String s) {
        List list0;
        // The instance lock covers the order list and the map together so they never disagree
        // about which names exist.
        synchronized(this) {
            // contains is a linear scan, which keeps duplicates out of the order list at O(n) cost
            // per call.
            if(!((ArrayList)this.primary).contains(s)) {
                ((ArrayList)this.primary).add(s);
            }

            // The same list object is returned on every later call for this name, so additions
            // made through it are visible to findAssignable.
            list0 = (List)((HashMap)this.secondary).get(s);
            if(list0 == null) {
                list0 = new ArrayList();
                ((HashMap)this.secondary).put(s, list0);
            }
        }

        return list0;
    }

    /**
     * Walks the buckets in registration order and collects each distinct target type whose mapping
     * accepts arg6 as its source and yields something usable as arg7.
     */
    public ArrayList findAssignable(Class arg6, Class arg7) {
        ArrayList arrayList0;
        synchronized(this) {
            arrayList0 = new ArrayList();
            for(Object object0: ((ArrayList)this.primary)) {
                List list0 = (List)((HashMap)this.secondary).get(((String)object0));
                if(list0 == null) {
                    continue;
                }

                for(Object object1: list0) {
                    TypeMapping mapping = (TypeMapping)object1;
                    // Example: a mapping Object to String with arg6 Integer and arg7 CharSequence
                    // passes, because Object accepts Integer and CharSequence accepts String; the
                    // contains check keeps the first occurrence only.
                    if(mapping.sourceType.isAssignableFrom(arg6) && arg7.isAssignableFrom(mapping.targetType) && !arrayList0.contains(mapping.targetType)) {
                        arrayList0.add(mapping.targetType);
                    }
                }
            }
        }

        return arrayList0;
    }

    /**
     * Only kind 25 gets a custom format; every other role uses Object's default string.
     */
    @Override
    public String toString() {
        switch(this.kind) {
            case 25: {
                String s = "[ ";
                GoalVariable variable = (GoalVariable)this.primary;
                if(variable != null) {
                    // Appends the 9 strengths each followed by a space, then the variable itself
                    // after "] "; with a null primary the loop is skipped.
                    for(int v0 = 0; v0 < 9; ++v0) {
                        s = OperandTypes.builderOf(s).append(((GoalVariable)this.primary).strengths[v0]).append(" ").toString();
                    }
                }

                return MessageFormatter.concatBuilder(s, "] ").append(((GoalVariable)this.primary)).toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Runs the migration under the instance lock before returning, so two threads cannot copy at
     * the same time and callers always get preferences that have been migrated.
     */
    public SharedPreferences getPreferences() {
        synchronized(this) {
            this.migrateRevenueCatPrefs();
        }

        return (SharedPreferences)this.primary;
    }

    /**
     * Finds the first "id" attribute on the current tag, parses the nested constraint elements
     * into one set, and stores that set in the SparseArray in secondary under the resolved id; if
     * no id attribute is present nothing is stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xml) {
        ConstraintSetDef set = new ConstraintSetDef();
        int attr_id_num = xml.getAttributeCount();
        for(int index = 0; index < attr_id_num; ++index) {
            String key_1 = xml.getAttributeName(index);
            String value = xml.getAttributeValue(index);
            // Only the first matching id attribute is used, because the method returns after
            // storing the set.
            if(key_1 != null && value != null && "id".equals(key_1)) {
                int id_num;
                // A value with a slash is resolved by the part after it as an "id" resource of the
                // app's package, e.g. "@+id/box" looks up "box"; getIdentifier gives 0 when the
                // name is unknown.
                if(value.contains("/")) {
                    String str_1 = value.substring(value.indexOf(47) + 1);
                    id_num = context.getResources().getIdentifier(str_1, "id", context.getPackageName());
                }
                else {
                    id_num = -1;
                }

                // Without a slash, the text after the first character is parsed as a number, e.g.
                // "@12" gives 12; a value that is not numeric throws NumberFormatException here.
                if(id_num == -1 && value.length() > 1) {
                    id_num = Integer.parseInt(value.substring(1));
                }

                try {
                    // Event codes follow XmlPullParser: 0 start document, 1 end document, 2 start
                    // tag, 3 end tag; the loop runs until end of document or the closing
                    // constraintset tag.
                    int eventType = xml.getEventType();
                    ConstraintDef constraint = null;
                    parsing:
                    for(; eventType != 1; eventType = xml.next()) {
                        // The start-document event only reads the name and otherwise moves on.
                        if(eventType != 0) {
                            if(eventType != 2) {
                                // End tags are compared in lower case, and the recognized ones
                                // close the current constraint.
                                if(eventType == 3) {
                                    switch(xml.getName().toLowerCase(Locale.ROOT)) {
                                        case "guideline":
                                            break;
                                        case "constraint":
                                            break;
                                        case "constraintoverride":
                                            break;
                                        case "constraintset":
                                            // The labelled break leaves the whole loop, not just
                                            // the switch, when the set's own end tag is reached.
                                            break parsing;
                                        default:
                                            continue;
                                    }

                                    // The finished constraint is keyed by its view id, so a later
                                    // constraint for the same view replaces the earlier one in the
                                    // set.
                                    set.constraints.put(constraint.viewId, constraint);
                                    constraint = null;
                                }
                            }
                            else {
                                // Start tags are matched case-sensitively: Constraint, Guideline,
                                // Barrier and ConstraintOverride open a new current constraint,
                                // while the other known tags add to it and throw if none is open.
                                switch(xml.getName()) {
                                    case "Layout":
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xml.getLineNumber());
                                        }

                                        constraint.layout.load(context, Xml.asAttributeSet(xml));
                                        continue;
                                    case "Motion":
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xml.getLineNumber());
                                        }

                                        constraint.motion.load(context, Xml.asAttributeSet(xml));
                                        continue;
                                    case "ConstraintOverride":
                                        // The true flag reads it as an override, unlike the false
                                        // used for the other openers.
                                        constraint = ConstraintSetDef.readConstraint(context, Xml.asAttributeSet(xml), true);
                                        continue;
                                    case "PropertySet":
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xml.getLineNumber());
                                        }

                                        constraint.propertySet.load(context, Xml.asAttributeSet(xml));
                                        continue;
                                    case "Transform":
                                        if(constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xml.getLineNumber());
                                        }

                                        constraint.transform.load(context, Xml.asAttributeSet(xml));
                                        continue;
                                    case "Guideline":
                                        constraint = ConstraintSetDef.readConstraint(context, Xml.asAttributeSet(xml), false);
                                        // Guidelines and barriers are read like plain constraints
                                        // and then marked through the layout fields.
                                        constraint.layout.isGuideline = true;
                                        continue;
                                    case "CustomMethod":
                                        break;
                                    case "Barrier":
                                        constraint = ConstraintSetDef.readConstraint(context, Xml.asAttributeSet(xml), false);
                                        // helperType 1 is what marks this constraint as a barrier.
                                        constraint.layout.helperType = 1;
                                        continue;
                                    case "CustomAttribute":
                                        break;
                                    case "Constraint":
                                        constraint = ConstraintSetDef.readConstraint(context, Xml.asAttributeSet(xml), false);
                                        continue;
                                    default:
                                        continue;
                                }

                                // CustomMethod and CustomAttribute both land here.
                                if(constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xml.getLineNumber());
                                }

                                CustomAttributeParser.parse(context, xml, constraint.customAttributes);
                            }
                        }
                        else {
                            xml.getName();
                        }
                    }
                }
                catch(XmlPullParserException | IOException unused_ex) {
                }

                ((SparseArray)this.secondary).put(id_num, set);
                return;
            }
        }
    }

    /**
     * Emits the event for the lifecycle's current state, then returns a completable that skips the
     * subject's first value and finishes when the mapped end event arrives.
     */
    public ScopeCompletable lifecycleChain() {
        MapOperator operator = (MapOperator)this.secondary;
        LifecycleSource lifecycle = (LifecycleSource)operator.lifecycle;
        EventSubject subject = (EventSubject)operator.subject;
        // The ordinal picks the event: 1 gives ON_CREATE, 2 gives ON_START, 3 or 4 gives
        // ON_RESUME, and any other value, including 0, gives ON_DESTROY.
        int ordinal = lifecycle.getCurrentState().ordinal();
        // Emit the event that corresponds to the current lifecycle state.
        subject.onNext(ordinal != 1
                ? ordinal != 2 ? ordinal != 3 && ordinal != 4 ? LifecycleEvent.ON_DESTROY : LifecycleEvent.ON_RESUME : LifecycleEvent.ON_START
                : LifecycleEvent.ON_CREATE);
        Object object0 = subject.value.get();
        NotificationMarker complete = NotificationMarker.COMPLETE;
        EventComparator comparator = null;
        // A completion or error marker in the subject counts as no event, which makes the check
        // below throw.
        LifecycleEvent lastEvent = (LifecycleEvent)(object0 == complete || object0 instanceof ErrorMarker ? null : object0);
        CorrespondingEvents correspondingEvents = (CorrespondingEvents)this.primary;
        if(lastEvent == null) {
            throw new LifecycleNotStartedException("Lifecycle hasn\'t started!");
        }

        Object endEvent;
        try {
            // The shared mapper turns the last event into the event that ends the scope; an ended
            // lifecycle is signalled by its exception.
            endEvent = correspondingEvents.apply(lastEvent);
        }
        catch(Exception exception0) {
            // LifecycleEndedException is rethrown to the caller, while any other failure is
            // returned inside the wrapper instead of being thrown.
            if(exception0 instanceof LifecycleEndedException) {
                throw (LifecycleEndedException)exception0;
            }

            return new CompletableWrapper(exception0, 2);
        }

        // A comparator is used only when an end event exists; otherwise matching falls back to
        // plain equality.
        if(endEvent != null) {
            comparator = ErrorHandler.comparator;
        }

        Object predicate = comparator != null ? new ComparePredicate(28, comparator, (LifecycleEvent)endEvent) : new EqualsPredicate((LifecycleEvent)endEvent, 3);
        // Skipping 1 value drops the event emitted above, so only later lifecycle events are
        // tested against the predicate.
        SkipFirstSource skipped = new SkipFirstSource(operator, 1);
        TakeUntilSource zz50 = new TakeUntilSource(skipped, predicate, 4);
        return new CompletableWrapper(zz50, 6);
    }

    /**
     * Requests room for one extra entry, thawing the frozen map if needed, then stores the pair
     * keyed by identity.
     */
    public void putValue(InfoIconContent pr, Object object0) {
        this.mutableMap(1).put(pr, object0);
    }

    /**
     * Records the new insets, then sets the view's padding to insets plus base padding on each
     * side, e.g. left inset 10 with base left 4 gives left padding 14.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        PaddedView view = (PaddedView)this.secondary;
        view.insets.set(left, top, right, bottom);
        Rect padding = view.basePadding;
        // The base padding is added to the new insets on each call, so repeated calls do not stack
        // padding.
        PaddedView.applyPadding(view, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom);
    }

    /**
     * Reverse lookup from a value to its enum in secondary; an unmapped value throws
     * GeneralSecurityException instead of returning null.
     */
    public Enum toEnum(Object object0) throws GeneralSecurityException {
        Enum value = (Enum)((Map)this.secondary).get(object0);
        if(value == null) {
            throw new GeneralSecurityException(StringIndexUtils.concat(object0, "Unable to convert object enum: "));
        }

        return value;
    }

    /**
     * Buffer role (kind 17): keeps the owner and allocates a fresh zeroed buffer of 0x300 (768)
     * shorts.
     */
    public TaggedHolder2Other(BufferOwner c) {
        super();
        this.kind = 17;
        this.secondary = c;
        // primary is a new buffer per instance, so instances never share it.
        this.primary = new short[0x300];
    }

    /**
     * Context role with a caller-chosen kind; secondary starts null so findBackendFactory builds
     * its map on first use.
     */
    public TaggedHolder2Other(Context context, int type) {
        super();
        this.kind = type;
        this.primary = context;
        this.secondary = null;
    }

    /**
     * Preferences role (kind 29): primary is the private current preferences file (mode 0), and
     * secondary is a lazy over the legacy preferences that only the migration reads.
     */
    public TaggedHolder2Other(Context context) {
        super();
        this.kind = 29;
        // Opened eagerly because getPreferences always returns it, while the legacy file waits
        // behind the lazy.
        SharedPreferences preferences = context.getSharedPreferences("com_revenuecat_purchases_preferences", 0);
        LegacyPrefsLoader loader = new LegacyPrefsLoader(context, 4);
        SynchronizedLazy lazyPreferences = new SynchronizedLazy(loader);
        this.primary = preferences;
        this.secondary = lazyPreferences;
    }

    /**
     * Enum role (kind 18): starts with an empty map in primary for convertProtoEnum and keeps the
     * config in secondary, whose map toEnum reads.
     */
    public TaggedHolder2Other(EnumConfig config) {
        super();
        this.kind = 18;
        this.primary = new HashMap();
        this.secondary = config;
    }

    /**
     * Dependency role (kind 0): the query method uses the database in primary; secondary holds an
     * adapter bound to the same database.
     */
    public TaggedHolder2Other(WorkDatabase_Impl database) {
        super();
        this.kind = 0;
        this.primary = database;
        this.secondary = new DependencyAdapter(database, 0);
    }

    /**
     * Cancellable role (kind 23): the flag starts at 0, so cancel invokes the loader unless the
     * flag has since been set to 1.
     */
    public TaggedHolder2Other(CompatLoader loader) {
        super();
        this.kind = 23;
        this.primary = loader;
        this.secondary = new AtomicFlag(0);
    }

    /**
     * Lifecycle role (kind 1): wraps the lifecycle in an operator that lifecycleChain reads and
     * pairs it with the shared event mapper.
     */
    public TaggedHolder2Other(LifecycleSource lifecycle) {
        super();
        this.kind = 1;
        this.secondary = new MapOperator(lifecycle);
        this.primary = TaggedHolder2Other.defaultFactory;
    }

    /**
     * Fragment host role (kind 15): keeps the fragment in primary and its container layout in
     * secondary.
     */
    public TaggedHolder2Other(FragmentHostFactory factory, Fragment fragment, FrameLayout frameLayout) {
        super();
        this.kind = 15;
        this.primary = fragment;
        this.secondary = frameLayout;
    }
}
