/*
 * Edge from a source to a target, printed as from -> to, or from +> to when directed is cleared.
 */
package unnamed;

public final class StateTransition {
   public final TransitionSource from;
   public final TransitionTarget to;
   public boolean directed = true;

   public StateTransition(TransitionSource from, TransitionTarget to) {
      this.from = from;
      this.to = to;
   }

   @Override
   public final String toString() {
      return new StringBuilder().append(this.from).append(" ").append(this.directed ? "->" : "+>").append(" ").append(this.to).toString();
   }
}
