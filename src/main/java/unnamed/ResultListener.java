/*
 * Callback interface that hands a finished AbstractSubscriber to its receiver.
 */
package unnamed;

public interface ResultListener {
	void accept(AbstractSubscriber subscriber);
}
