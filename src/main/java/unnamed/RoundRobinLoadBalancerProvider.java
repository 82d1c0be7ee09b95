/*
 * Registers the round_robin policy: each newLoadBalancer call wraps helper in a new
 * RoundRobinLoadBalancer, and config parsing ignores its map and returns a fixed Status.
 */
package unnamed;

import java.util.Map;

public final class RoundRobinLoadBalancerProvider extends LoadBalancerProvider {
  public static final int PRIORITY;

  static {
    PRIORITY = 0;
  }

  @Override
  public final String getPolicyName() {
    return "round_robin";
  }

  @Override
  public final LoadBalancer newLoadBalancer(HexUtils helper) {
    return new RoundRobinLoadBalancer(helper);
  }

  @Override
  public final Status parseLoadBalancingConfig(Map map) {
    return new Status("no service config");
  }
}
