/*
 * Tracks one child load balancer for a single address, along with its current picker and
 * connectivity state.
 */
package unnamed;

public final class SubchannelHolder {
    public final RoundRobinLoadBalancer initialConfig;
    public final Object address;
    public final ChildLoadBalancer loadBalancer;
    public SubchannelPicker picker;
    public ConnectivityState state;
    public final RoundRobinLoadBalancer config;

    public SubchannelHolder(RoundRobinLoadBalancer owner, Object address, ChildLoadBalancerFactory factory) {
        this.initialConfig = owner;
        this.config = owner;
        // Starts out CONNECTING with a picker built from the default status, until the child
        // reports otherwise.
        this.picker = new StatusPicker(Status2.DEFAULT);
        this.address = address;
        // The child is created through a helper bound to this holder. Fields assigned after this
        // line are not yet set while the factory runs.
        this.loadBalancer = factory.create(new ChildHelper(this));
        this.state = ConnectivityState.CONNECTING;
    }

    public final String toString() {
        return "Address = " + this.address + ", state = " + this.state + ", picker type: " + this.picker.getClass() + ", lb: " + this.loadBalancer;
    }
}
