/*
 * Runnable that disconnects the Api.Client held in owner.connection, passing a reason that names
 * the client's runtime class and says it was signed out.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

public final class DisconnectClientTask implements Runnable {
    public final GoogleApiOwner owner;

    public DisconnectClientTask(GoogleApiOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Api.Client client = owner.connection.client;
        client.disconnect(client.getClass().getName() + " disconnecting because it was signed out.");
    }
}
