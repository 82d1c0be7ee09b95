/*
 * Combines the children's connectivity states into one state and picker for the helper. If any
 * child is READY, it publishes READY with a round-robin picker over the ready children. Otherwise
 * it publishes CONNECTING if any child is connecting or idle, and TRANSIENT_FAILURE with a picker
 * over all children if none is. Every picker shares one AtomicInteger sequence, so rotation
 * continues when the picker is replaced.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class RoundRobinLoadBalancer extends AbstractBalancer {
    /**
     * Published as the initial picker until the first state update.
     */
    public static final Status CONNECTING_STATUS = Status.fromDescription("round_robin connecting: TCP/TLS handshake in progress to child balancers");
    public final AtomicInteger sequence;
    public SubchannelPicker currentPicker;

    public RoundRobinLoadBalancer(HexUtils helper) {
        super(helper);
        // A random start means separate balancer instances do not all begin at the same child.
        this.sequence = new AtomicInteger(new Random().nextInt());
        this.currentPicker = new StatusPicker(CONNECTING_STATUS);
    }

    /**
     * Examples: READY, CONNECTING, READY gives READY over children 1 and 3; IDLE,
     * TRANSIENT_FAILURE gives CONNECTING; two TRANSIENT_FAILURE children give TRANSIENT_FAILURE
     * over both.
     */
    @Override
    public final void updateOverallState() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.subchannels.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            // The same READY value serves both as the filter and as the state published when the
            // ready list is not empty.
            ConnectivityState connectivityState = ConnectivityState.READY;
            if (hasNext) {
                SubchannelHolder subchannelHolder = (SubchannelHolder) it.next();
                if (subchannelHolder.state == connectivityState) {
                    arrayList.add(subchannelHolder);
                }
            } else if (arrayList.isEmpty()) {
                // no ready child: report connecting while any child is still connecting or idle
                Iterator it2 = this.subchannels.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        ConnectivityState connectivityState2 = ((SubchannelHolder) it2.next()).state;
                        ConnectivityState connectivityState3 = ConnectivityState.CONNECTING;
                        if (connectivityState2 != connectivityState3 && connectivityState2 != ConnectivityState.IDLE) {
                            continue;
                        }
                        updateState(connectivityState3, new StatusPicker(CONNECTING_STATUS));
                        return;
                    } else {
                        // This picker is built over every child, not only the ready ones.
                        updateState(ConnectivityState.TRANSIENT_FAILURE, createPicker(this.subchannels));
                        return;
                    }
                }
            } else {
                updateState(connectivityState, createPicker(arrayList));
                return;
            }
        }
    }

    public final RoundRobinPicker createPicker(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((SubchannelHolder) it.next()).picker);
        }
        // The balancer's own sequence is passed in, so successive pickers keep advancing one
        // counter.
        return new RoundRobinPicker(arrayList2, this.sequence);
    }

    public final void updateState(ConnectivityState connectivityState, SubchannelPicker subchannelPicker) {
        // The helper is called only when the state or picker differs from the last one published,
        // so repeated identical updates are dropped.
        if (connectivityState != this.currentState || !subchannelPicker.equals(this.currentPicker)) {
            this.helper.updateBalancingState(connectivityState, subchannelPicker);
            this.currentState = connectivityState;
            this.currentPicker = subchannelPicker;
        }
    }
}
