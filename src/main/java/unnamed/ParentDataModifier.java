/*
 * Callback that derives new parent data from the given data object and a Density.
 */
package unnamed;

public interface ParentDataModifier extends BaseCallback {

    Object modifyParentData(Density density, Object data);

}
