/*
 * Immutable RequestSpec holding the config, listener, dispatcher and priority given at
 * construction. Each getter returns the stored value unchanged.
 */
package unnamed;

public final class ResolvedRequest extends RequestSpec {

  public final RequestConfig config;
  public final RequestListener listener;
  public final TaskDispatcher dispatcher;
  /**
   * May be null; getPriority returns it as is.
   */
  public final Integer priority;

  public ResolvedRequest(RequestConfig config, RequestListener listener, TaskDispatcher dispatcher, Integer priority) {
    this.config = config;
    this.listener = listener;
    this.dispatcher = dispatcher;
    this.priority = priority;
  }

  @Override
  public final TaskDispatcher getDispatcher() {
    return dispatcher;
  }

  @Override
  public final Integer getPriority() {
    return priority;
  }

  @Override
  public final Config getConfig() {
    // Returns the RequestConfig through the wider Config return type.
    return config;
  }

}
