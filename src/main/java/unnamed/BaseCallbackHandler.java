/*
 * Abstract base type that joins CallbackContract and HandlerContract and adds no members of its
 * own.
 */
package unnamed;

public abstract class BaseCallbackHandler implements CallbackContract, HandlerContract {
}
