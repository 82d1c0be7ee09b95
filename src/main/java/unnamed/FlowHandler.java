/*
 * Abstract contract of six operations for subclasses: starting a flow with a callback, handling
 * results and outcomes, creating views for an Activity and binding a surface.
 */
package unnamed;

import android.app.Activity;

public abstract class FlowHandler {
  public abstract void startFlow(SessionInfo2 sessionInfo, MultiCallback callback);
  public abstract void handleResult(SessionInfo2 sessionInfo, ResultHandler resultHandler);
  public abstract void handleOutcome(MultiCallback multiCallback, FlowOutcome flowOutcome);
  public abstract FlowView createView(Activity activity, ViewOptions viewOptions);
  public abstract FlowView createViewWithRequest(Activity activity, ActivityRequest activityRequest, MultiCallback multiCallback);
  public abstract void bindSurface(TaggedHolder holder, SurfaceBinding binding);
}
