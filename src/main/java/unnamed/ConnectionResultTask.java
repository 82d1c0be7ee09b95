/*
 * Runnable that applies one connection result for an API client. It looks up the handler
 * registered under the client's API key and reports failures to it. On success it marks the
 * connection ready and asks the client for its remote service, with the account accessor when
 * sign-in is required or without it otherwise.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.IAccountAccessor;

public final class ConnectionResultTask implements Runnable {
    public final ConnectionResult result;
    public final ClientConnection connection;

    public ConnectionResultTask(ClientConnection clientConnection, ConnectionResult connectionResult) {
        this.connection = clientConnection;
        this.result = connectionResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ClientConnection clientConnection = this.connection;
        Api.Client client = clientConnection.client;
        zabq connectionHandler = (zabq) clientConnection.manager.clients.get(clientConnection.apiKey);
        // With no handler registered under this key, the result is dropped.
        if (connectionHandler == null) {
            return;
        }
        ConnectionResult connectionResult = this.result;
        if (!connectionResult.isSuccess()) {
            connectionHandler.n(connectionResult, null);
            return;
        }
        // ready is set before the sign-in branch reads it, so that branch only depends on whether
        // an account accessor is present.
        clientConnection.ready = true;
        if (client.requiresSignIn()) {
            IAccountAccessor iAccountAccessor;
            if (!clientConnection.ready || (iAccountAccessor = clientConnection.accountAccessor) == null) {
                return;
            }
            // Signed-in clients need an accessor; when there is none, nothing is requested here.
            client.getRemoteService(iAccountAccessor, clientConnection.scopes);
            return;
        }
        try {
            client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
        } catch (SecurityException e) {
            client.disconnect("Failed to get service from broker.");
            connectionHandler.n(new ConnectionResult(10, null, null), null);
        }
    }
}
