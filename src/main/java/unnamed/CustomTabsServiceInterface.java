/*
 * Binder interface; its descriptor is built by turning each '$' into '.'.
 */
package unnamed;

import android.os.IInterface;

public interface CustomTabsServiceInterface extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');
}
