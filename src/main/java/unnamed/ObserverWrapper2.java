/*
 * Subscribes an upstream source with a wrapping observer chosen by kind. The wrapper passes events
 * to the given observer.
 */
package unnamed;

public final class ObserverWrapper2 extends UpstreamOperator {
    public final int kind;
    public final Object target;

    public ObserverWrapper2(SourceStream source, Object target, int kind) {
        super(source);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void subscribeActual(ObservableBase observer) {
        int i = this.kind;
        Object obj = this.target;
        SourceStream upstream = this.source;
        // kind 0 casts target to a TransformFunction and kind 1 to a ComputationScheduler. Any
        // other kind treats target as a second SourceStream, and a mismatched target throws
        // ClassCastException.
        switch (i) {
            case 0:
                upstream.subscribe(new TransformObserver(observer, (TransformFunction) obj, 0));
                return;
            case 1:
                upstream.subscribe(new ObservableSource(observer, (ComputationScheduler) obj, 0));
                return;
            default:
                upstream.subscribe(new SubscriberSink(5, observer, (SourceStream) obj));
                return;
        }
    }
}
