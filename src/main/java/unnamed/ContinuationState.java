/*
 * A plain mutable record that groups a context object, a two-argument block, its job and
 * dispatcher, an active state reference and three lifecycle flags.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContinuationState {
    public Object context;
    public Function2 block;
    public JobHandle job;
    public boolean started;
    public boolean completed;
    public MutableStateRef activeState;
    public DispatchHandle dispatcher;
    public boolean cancelled;
}
