/*
 * Callback that receives a batch of events with its session id.
 */
package unnamed;

public interface EventListener {
    void onEvent(EventBatch eventBatch, int sessionId);
}
