/*
 * Holds the latest SDK status code and handlers controller; two overloads of a push them in, each
 * writing its field under a private lock object. The status is 6 until the first update arrives.
 * The time source, bridge, session registry and listener registry are kept as given.
 */
package unnamed;

public final class SessionController implements com.five_corp.ad.internal.hub.global.d, com.five_corp.ad.internal.hub.global.c, com.five_corp.ad.internal.hub.global.f {
    public static final int DEFAULT_CODE;

    public final TimeSource timeSource;
    public final AdsSdkBridge bridge;
    public final SessionRegistry sessions;

    public final ListenerRegistry listenerRegistry;
    public HandlersController handlersController;
    public final Object lock = new Object();
    public int currentStatus;

    static {
        DEFAULT_CODE = 0;
        SessionController.class.toString();
    }

    public SessionController(TimeSource timeSource, AdsSdkBridge adsSdkBridge, SessionRegistry sessionRegistry, ListenerRegistry fiveAdEventListenerHub) {
        this.timeSource = timeSource;
        this.bridge = adsSdkBridge;
        this.sessions = sessionRegistry;
        this.currentStatus = 6;
        this.listenerRegistry = fiveAdEventListenerHub;
    }

    @Override
    public final void a(SdkStatus sdkStatus) {
        synchronized (this.lock) {
            // Only the status code is stored, not the status object itself.
            this.currentStatus = sdkStatus.info.statusCode;
        }
    }

    @Override
    public final void a(HandlersController ssuHandlersController) {
        synchronized (this.lock) {
            this.handlersController = ssuHandlersController;
        }
    }
}
