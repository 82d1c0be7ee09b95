/*
 * Returns itself as the parent data, ignoring the density and any incoming parent data.
 */
package unnamed;

public final class ParentDataHolder extends BaseFragment implements ParentDataProvider {

    public boolean attached;
    public ChildAlignment dataHolder;

    @Override
    public final Object modifyParentData(DensityScope density, Object parentData) {
        return this;
    }
}
