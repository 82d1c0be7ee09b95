/*
 * A final BaseSpec subclass whose self() returns this same instance.
 */
package unnamed;

public final class CompatSpec extends BaseSpec {

  @Override
  public final BaseSpec self() {
    return this;
  }

  public CompatSpec(SpecOwner parent, int i9) {
    super(parent, i9);
  }
}
