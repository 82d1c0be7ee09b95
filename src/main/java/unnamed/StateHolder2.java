/*
 * Each instance owns a mutable state created from a zero PopupSize.
 */
package unnamed;

public final class StateHolder2 implements StateOwner {

    public final MutableStateRef stateFlow = Preconditions6.createState(new PopupSize(0L));
}
