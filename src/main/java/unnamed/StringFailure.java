/*
 * A BaseFailure carrying a text description that returns itself as its result.
 */
package unnamed;

public final class StringFailure extends BaseFailure {
    @Override
    public final BaseAdRequestBuilder asResult() {
        return this;
    }

    public StringFailure(String description) {
        super(description);
    }
}
