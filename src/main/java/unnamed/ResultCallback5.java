/*
 * Callback with one method that receives a Payload2 and its Response.
 */
package unnamed;

public interface ResultCallback5 {
  void onResult(Payload2 payload, Response response);
}
