/*
 * Contract for matching, prioritising, merging and scheduling BaseFragment work against ActiveNode
 * entries; shouldInclude admits every fragment unless overridden.
 */
package unnamed;

public interface TaskFilter {
    default boolean shouldInclude(BaseFragment baseFragment) {
        return true;
    }

    boolean matches(BaseFragment baseFragment);

    int getPriority();

    void schedule(ActiveNode activeNode, long time, NodeContext context, int index, boolean flag);

    boolean canMerge(NodeContext context, ActiveNode activeNode);

    boolean isReady(ActiveNode activeNode);
}
