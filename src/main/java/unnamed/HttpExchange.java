/*
 * Serves two separate roles, chosen by the constructor and held in the same untyped fields. Built
 * with a clock listener, it acts as a playback clock. It reads position from its own standalone
 * clock while usesOwnerDirectly is set, and from a delegate clock otherwise. Built with a call,
 * route finder and codec, it drives one HTTP exchange. It creates request bodies and reads
 * response headers, and on an IO failure it updates the route finder and the connection's failure
 * counters.
 */
package unnamed;

import java.io.IOException;

/**
 * Field types depend on the constructor: client is a StandaloneClock or an HttpCall, listener a
 * ClockListener or a RouteFinder, and delegate a clock or the codec's connection.
 */
public final class HttpExchange implements PlaybackClock {
    public boolean failed;
    public final Object listener;
    public Object codec;
    public final Object client;
    public boolean usesOwnerDirectly;
    public Object delegate;

    public HttpExchange(ClockListener listener, TimeSource dispatcher) {
        this.listener = listener;
        this.client = new StandaloneClock(dispatcher);
        this.usesOwnerDirectly = true;
    }

    public HttpExchange(HttpCall client, RouteFinder listener, StreamCodec codec) {
        listener.getClass();
        this.client = client;
        this.listener = listener;
        this.codec = codec;
        this.delegate = codec.getConnection();
    }

    public IOException finishExchange(boolean requestDone, boolean responseDone, IOException error) {
        HttpCall client = (HttpCall) this.client;
        if (error != null) {
            trackFailure(error);
        }
        return client.onExchangeDone(this, responseDone, requestDone, error);
    }

    public RequestBodySink createRequestBody(HttpRequest request, boolean oneShot) {
        HttpRequestBody requestBody;
        request.getClass();
        // The one-shot flag is kept in usesOwnerDirectly, the same field the clock role reads.
        this.usesOwnerDirectly = oneShot;
        requestBody = request.body;
        requestBody.getClass();
        long contentLength = requestBody.contentLength();
        ByteSink fragment = ((StreamCodec) this.codec).createRequestBody(request, contentLength);
        return new RequestBodySink(this, fragment, contentLength);
    }

    /**
     * Marks this exchange failed and tells the route finder, then updates the connection under its
     * lock so counters shared by its exchanges stay consistent.
     */
    public void trackFailure(IOException e) {
        failed = true;
        ((RouteFinder) this.listener).trackFailure(e);
        HttpConnection connection = ((StreamCodec) this.codec).getConnection();
        HttpCall client = (HttpCall) this.client;
        synchronized (connection) {
            if (e instanceof StreamResetError) {
                // Reset code 8 is tolerated once: only the second and later ones on this
                // connection stop new exchanges and count as a failure.
                if (((StreamResetError) e).errorCode == 8) {
                    connection.refusedCount++;
                    if (connection.refusedCount > 1) {
                        connection.noNewExchanges = true;
                        connection.failureCount++;
                    }
                } else if (((StreamResetError) e).errorCode != 9 || !client.canceled) {
                    connection.noNewExchanges = true;
                    connection.failureCount++;
                }
            } else if ((connection.multiplexer != null ? 1 : 0) == 0 || (e instanceof IoFailureException)) {
                connection.noNewExchanges = true;
                if (connection.successCount == 0) {
                    HttpConnection.recordConnectFailure(client.httpClient, connection.route, e);
                    connection.failureCount++;
                }
            }
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackSettings pp) {
        // The delegate may adjust the requested parameters, so the standalone clock takes what the
        // delegate reports back rather than the request.
        PlaybackClock source = (PlaybackClock) this.delegate;
        if (source != null) {
            source.setPlaybackParameters(pp);
            pp = ((PlaybackClock) this.delegate).getPlaybackParameters();
        }
        ((StandaloneClock) this.client).setPlaybackParameters(pp);
    }

    public ResponseBuilder readResponseHeaders(boolean expectContinue) {
        try {
            try {
                // keeps catching the checked IOException legal
                if (false) {
                    throw (IOException) null;
                }
                ResponseBuilder readResponseHeaders = ((StreamCodec) this.codec).readResponseHeaders(expectContinue);
                if (readResponseHeaders != null) {
                    readResponseHeaders.exchange = this;
                }
                return readResponseHeaders;
            } catch (IOException e) {
                // The failure is recorded before rethrowing, so connection counters change even
                // though the caller sees the original exception; sneakyThrow lets it escape
                // without a throws clause.
                trackFailure(e);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public PlaybackSettings getPlaybackParameters() {
        PlaybackClock source = (PlaybackClock) this.delegate;
        if (source != null) {
            return source.getPlaybackParameters();
        }
        return ((StandaloneClock) this.client).playbackParameters;
    }

    @Override
    public long getPositionUs() {
        if (this.usesOwnerDirectly) {
            return ((StandaloneClock) this.client).getPositionUs();
        }
        PlaybackClock source = (PlaybackClock) this.delegate;
        // Outside standalone mode a delegate is required; getClass throws NullPointerException
        // when it is null.
        source.getClass();
        return source.getPositionUs();
    }

    @Override
    public boolean hasSkipped() {
        if (this.usesOwnerDirectly) {
            ((StandaloneClock) this.client).getClass();
            return false;
        }
        PlaybackClock source = (PlaybackClock) this.delegate;
        source.getClass();
        return source.hasSkipped();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
