/*
 * Declares callbacks for starting a call, receiving responses, handling error metadata and
 * cancelling.
 */
package unnamed;

public interface ResponseCallback {
   void cancel();

   void handleError(Metadata2 metadata);

   void handleResponse(PolymorphicHolder holder);

   void start(CallStatus status, CloseProgress progress, Metadata2 metadata);
}
