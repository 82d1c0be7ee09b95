/*
 * Base spec whose constructor passes null for all ten AbstractSpec arguments.
 */
package unnamed;

public abstract class SpecBase extends AbstractSpec implements Spec {

    protected SpecBase() {
        super(null, null, null, null, null, null, null, null, null, null);
    }
}
