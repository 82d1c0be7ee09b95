/*
 * Ad view that holds a slot's ad in a FrameLayout container and answers FiveAdInterface queries
 * from its current ad controller. One constructor starts from a slot ID, with no controller and
 * NOT_LOADED state. The other starts from an ad that is already loaded, builds the controller at
 * once and sizes the layout from the ad's custom aspect ratio. Both constructors register the same
 * AdEventRelay for load and state events on the view's AdInstanceHolder. Controller reads go
 * through lock, so each caller sees one consistent reference.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FiveAdView implements FiveAdInterface {
    public final AdContainerLayout adLayout;
    public com.five_corp.ad.a adController;
    public final ListenerRegistry adContext;
    public final AdEnvironment adRequest;
    public final FrameLayout container;
    public final Context context;
    public final AdInstanceHolder eventBus;
    public String fiveAdTag;
    public LoadState loadState;
    public final AdEventRelay loadListenerBridge;
    /**
     * Guards adController. Readers copy the reference inside the lock and use it outside, so no
     * controller work runs under the lock.
     */
    public final Object lock = new Object();
    public final Handler mainHandler;
    public final ImageStyle soundController;
    public final AdData slot;
    public final LoadListenerHolder viewabilityTracker;

    /**
     * Returns the controller's l, or null while no controller is set.
     */
    public final LoadedAd getAdSpec() {
        com.five_corp.ad.a controller;
        synchronized (this.lock) {
            controller = this.adController;
        }
        if (controller != null) {
            return controller.l;
        }
        return null;
    }

    @Override // com.five_corp.ad.FiveAdInterface
    public final void enableSound(boolean z) {
        this.soundController.setSoundEnabled(z);
    }

    /**
     * Reports NOT_LOADED until a controller exists, for example on a view built from a slot ID.
     */
    @Override // com.five_corp.ad.FiveAdInterface
    public final CreativeType getCreativeType() {
        com.five_corp.ad.a controller;
        synchronized (this.lock) {
            controller = this.adController;
        }
        if (controller != null) {
            return controller.l.creative.type;
        }
        return CreativeType.NOT_LOADED;
    }

    @Override // com.five_corp.ad.FiveAdInterface
    public final String getFiveAdTag() {
        return this.fiveAdTag;
    }

    @Override // com.five_corp.ad.FiveAdInterface
    public final String getSlotId() {
        // slotId is stored untyped in AdData and cast here. A view built from a loaded ad reports
        // that ad's slot.
        return (String) this.slot.slotId;
    }

    @Override // com.five_corp.ad.FiveAdInterface
    public final boolean isSoundEnabled() {
        // Reads a fresh snapshot on each call, so a change made through enableSound shows up on
        // the next call.
        return this.soundController.getSnapshot().isEnabled();
    }

    @Override // com.five_corp.ad.FiveAdInterface
    public final void setFiveAdTag(String str) {
        this.fiveAdTag = str;
    }

    @Override // com.five_corp.ad.FiveAdInterface
    public final void setLoadListener(FiveAdLoadListener fiveAdLoadListener) {
        // Only the latest listener is kept; each call replaces the one set before.
        this.viewabilityTracker.listener.set(fiveAdLoadListener);
    }

    /**
     * Builds an unloaded view for the given slot ID. Each instance gets a new random UUID as the
     * first AdData value, and the relay is added to the load and state listener lists only after
     * every field is set.
     */
    public FiveAdView(Context context, String str) {
        LoadState state = LoadState.NOT_LOADED;
        AdEventRelay relay = new AdEventRelay(this, 2);
        this.loadListenerBridge = relay;
        this.context = context;
        AdEnvironment environment = ProcessingStage.environment();
        this.adRequest = environment;
        FrameLayout frameLayout = new FrameLayout(context);
        this.container = frameLayout;
        this.eventBus = new AdInstanceHolder(2);
        // getClass() throws NullPointerException when the environment has no slot config.
        environment.slotConfig.getClass();
        this.slot = new AdData(UUID.randomUUID().toString(), str);
        LoadListenerHolder holder = new LoadListenerHolder(this, this.eventBus);
        this.viewabilityTracker = holder;
        holder.attach();
        this.soundController = new ImageStyle(environment.soundSettings.initialState());
        ListenerRegistry listenerRegistry = environment.listenerRegistry;
        this.adContext = listenerRegistry;
        this.loadState = state;
        this.adController = null;
        this.adLayout = new AdContainerLayout(context, frameLayout, listenerRegistry);
        this.mainHandler = new Handler(Looper.getMainLooper());
        ((CopyOnWriteArrayList) this.eventBus.loadListeners).add(relay);
        ((CopyOnWriteArrayList) this.eventBus.stateListeners).add(relay);
    }

    /**
     * Builds a view around an ad that has already loaded, so the state starts at LOADED and the
     * slot comes from the ad itself.
     */
    public FiveAdView(Context context, AdEnvironment environment, LoadedAd loadedAd) {
        LoadState state = LoadState.LOADED;
        AdEventRelay relay = new AdEventRelay(this, 2);
        this.loadListenerBridge = relay;
        this.context = context;
        this.adRequest = environment;
        AdInstanceHolder adInstanceHolder = new AdInstanceHolder(2);
        this.eventBus = adInstanceHolder;
        this.slot = loadedAd.slotInfo.adData;
        LoadListenerHolder holder = new LoadListenerHolder(this, adInstanceHolder);
        this.viewabilityTracker = holder;
        holder.attach();
        this.soundController = new ImageStyle(environment.soundSettings.initialState());
        ListenerRegistry listenerRegistry = environment.listenerRegistry;
        this.adContext = listenerRegistry;
        FrameLayout frameLayout = new FrameLayout(context);
        this.container = frameLayout;
        this.loadState = state;
        // Needs the container, holder and sound controller created above, since it receives them
        // as arguments.
        this.adController = com.five_corp.ad.a.a(context, environment, frameLayout, holder, soundController, loadedAd, listenerRegistry, adInstanceHolder);
        AdContainerLayout layout = new AdContainerLayout(context, frameLayout, environment.listenerRegistry);
        this.adLayout = layout;
        CustomLayout customLayout = loadedAd.display.customLayout;
        // The ratio is height divided by width as a double, e.g. 320 wide and 50 high gives 50.0 /
        // 320 = 0.15625. A missing layout, or a side of zero or less, leaves the ratio unset and
        // avoids dividing by zero.
        if (customLayout != null) {
            int i = customLayout.width;
            if (i > 0) {
                int i2 = customLayout.height;
                if (i2 > 0) {
                    layout.setConfigHeightToWidthRatio((double) i2 / i);
                }
            }
        }
        // A Handler bound to the main looper, so anything posted through it runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        ((CopyOnWriteArrayList) this.eventBus.loadListeners).add(relay);
        ((CopyOnWriteArrayList) this.eventBus.stateListeners).add(relay);
    }
}
