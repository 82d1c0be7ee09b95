/*
 * Wraps one ModelData and delegates toString to it, so a null model throws NullPointerException.
 */
package unnamed;

public final class ModelWrapper {
    public final ModelData model;

    public ModelWrapper(ModelData model) {
        this.model = model;
    }

    @Override
    public final String toString() {
        return this.model.toString();
    }
}
