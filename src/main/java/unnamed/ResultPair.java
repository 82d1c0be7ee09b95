/*
 * Immutable pair of a ConditionMatcher and a ScopeHolder.
 */
package unnamed;

public final class ResultPair {
  public final ConditionMatcher first;
  public final ScopeHolder second;

  public ResultPair(ConditionMatcher first, ScopeHolder second) {
    this.first = first;
    this.second = second;
  }
}
