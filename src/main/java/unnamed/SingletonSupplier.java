/*
 * Returns a shared instance picked by kind: PrimaryInstance.INSTANCE for 0 and
 * FallbackInstance.INSTANCE for every other value, including negatives.
 */
package unnamed;

public final class SingletonSupplier implements InstanceSupplier {
    public final int kind;


    public SingletonSupplier(int k) {
        this.kind = k;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return PrimaryInstance.INSTANCE;
            default:
                return FallbackInstance.INSTANCE;
        }
    }
}
