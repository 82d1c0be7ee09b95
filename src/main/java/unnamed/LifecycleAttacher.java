/*
 * Binds a tagged session to a lifecycle until destroy. attach adds itself as an observer and
 * registers the holder's session under the tag. On ON_DESTROY it clears the flag and removes
 * itself, which lets a later attach succeed again. A second attach before destroy only reports an
 * illegal state through Logger3.
 */
package unnamed;

// Utility class to keep track of the Lifecycle attach status
public final class LifecycleAttacher implements LifecycleObserver,
        AutoCloseable {

    public final String tag;
    public final SessionHolder source;

    public boolean attached;

    public LifecycleAttacher(String tag, SessionHolder source) {
        this.tag = tag;
        this.source = source;
    }

    public final void attach(
            StateRegistry registry,
            LifecycleRegistry lifecycle) {
        // These getClass calls throw NullPointerException for a null registry or lifecycle before
        // any state changes.
        registry.getClass();
        lifecycle.getClass();
        if (!attached) {
            attached = true;
            lifecycle.addObserver(this);
            // The session is read at attach time, so the registry gets whatever the holder
            // contains at that moment.
            Session session = (Session) source.holder.session;
            registry.register(tag, session);
        } else {
            Logger3.illegalState("Already attached to lifecycleOwner");
        }
    }

    @Override
    public final void close() {
    }

    @Override
    public final void onStateChanged(
            LifecycleOwner owner,
            LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            attached = false;
            owner.getLifecycle().removeObserver(this);
        }
    }
}
