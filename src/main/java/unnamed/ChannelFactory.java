/*
 * Closeable factory that makes a ClientConnection from a socket address, options and logger, and
 * exposes a ScheduledExecutorService.
 */
package unnamed;

import java.io.Closeable;
import java.net.SocketAddress;
import java.util.concurrent.ScheduledExecutorService;

public interface ChannelFactory extends Closeable {
    ScheduledExecutorService getScheduler();

    ClientConnection createChannel(SocketAddress socketAddress, TransportOptions options, ConnectionLogger logger);
}
