/*
 * Four shared instances, each built by passing the same value 24 to ContainerHelper; nothing shown
 * here tells them apart.
 */
package unnamed;

public final class AllCapsLimiter extends ContainerHelper {

    public static final AllCapsLimiter FIRST = new AllCapsLimiter(24);
    public static final AllCapsLimiter SECOND = new AllCapsLimiter(24);
    public static final AllCapsLimiter THIRD = new AllCapsLimiter(24);
    public static final AllCapsLimiter FOURTH = new AllCapsLimiter(24);

    public AllCapsLimiter(int i) {
        super(i);
    }

}
