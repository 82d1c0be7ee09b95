/*
 * Declares a one-method contract that handles a ConfigRequest with a second argument and returns
 * an Object.
 */
package unnamed;

public interface AdRequestHandler {

	Object handle(ConfigRequest configRequest, ads_mobile_sdk.j embedHandshake);
}
