/*
 * Base for condition checks that test the current value of a shared StateSource against a
 * subclass-defined rule, and that expose the check as a CallbackFlow.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

public abstract class ConditionMatcher implements ConditionCheck {
  public final StateSource source;

  public ConditionMatcher(StateSource source) {
    this.source = source;
  }

  @Override
  public final boolean isConstrained(TaskSpec progression) {
    // hasConstraint is evaluated first, so currentState() is read only when it passes.
    return hasConstraint(progression) && matchesValue(source.currentState());
  }

  public abstract boolean matchesValue(Object value);

  public abstract int getOrder();

  @Override
  public final CallbackFlow track(ConditionSet context) {
    FlowBlock fl = new FlowBlock(this, null, 7);
    return new CallbackFlow(fl, EmptyCoroutineContext.INSTANCE, -2, OverflowStrategy.SUSPEND);
  }
}
