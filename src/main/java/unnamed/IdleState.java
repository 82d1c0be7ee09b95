/*
 * Singleton marker state whose only own behavior is printing as Idle().
 */
package unnamed;

public final class IdleState extends KeyManagerBase {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
