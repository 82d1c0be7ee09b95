/*
 * A BaseDispatcher whose subclasses supply another BaseDispatcher through getDispatcher.
 */
package unnamed;

public abstract class DispatcherHolder extends BaseDispatcher {

    public abstract BaseDispatcher getDispatcher();

}
