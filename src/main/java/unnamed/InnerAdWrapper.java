/*
 * Passes its data source and configured flag unchanged to the te1 superclass and adds nothing
 * else.
 */
package unnamed;

public final class InnerAdWrapper extends ads_mobile_sdk.te1 {

    public InnerAdWrapper(
            SdkComponent dataSource,
            boolean configured) {
        super(dataSource, configured);
    }
}
