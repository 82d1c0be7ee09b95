/*
 * Base for action targets whose subclasses supply the work in execute().
 */
package unnamed;

public abstract class AbstractAction implements ActionTarget {
    public abstract void execute();
}
