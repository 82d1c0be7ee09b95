/*
 * Lets one object hand out both a data source and a presenter to callers that render ads.
 */
package unnamed;

public abstract interface AdRendererSource {
    public abstract ads_mobile_sdk.g03 getDataSource();

    public abstract ads_mobile_sdk.rf1 getPresenter();
}
