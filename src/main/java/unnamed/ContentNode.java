/*
 * BaseNode subclass carrying public, mutable content and a flag.
 */
package unnamed;

public final class ContentNode extends BaseNode {
    public NodeContent content;
    public boolean flagged;
}
