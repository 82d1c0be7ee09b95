/*
 * Marker interface that adds no members of its own to Step.
 */
package unnamed;

public interface ContextualStep extends Step {
}
