/*
 * Callback contract with an attach step that receives a view model, layout info and a host, and a
 * step for each layout request.
 */
package unnamed;

public interface LayoutCallbacks {
    void onAttach(SmartWorldFeedViewModel smartWorldFeedViewModel, LayoutInfo layoutInfo, LayoutHost layoutHost);

    void onRequest(LayoutRequest layoutRequest);
}
