/*
 * Gathers one-line static wrappers over Android platform types, plus exception helpers, so callers
 * reach insets edges, HttpEngine, DNS and QUIC builder setters and an instanceof check through
 * plain static calls. Each builder wrapper forwards its arguments unchanged and returns what the
 * platform setter returns, so calls can still be chained. The throw helpers never return normally:
 * each builds a message or exception from its arguments and throws it, so a caller can end a
 * branch with one call.
 */
package unnamed;

import android.graphics.Insets;
import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicException;
import android.net.http.QuicOptions;


import java.time.Duration;
import java.time.Instant;
import java.util.Set;

public final class ApiHelper {

    public static int getInsetsLeft(Insets insets) {
        return insets.left;
    }

    public static DnsOptions.Builder withPersistHostCachePeriod(DnsOptions.Builder builder, Duration duration) {
        return builder.setPersistHostCachePeriod(duration);
    }

    public static DnsOptions.StaleDnsOptions.Builder withFreshLookupTimeout(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        return builder.setFreshLookupTimeout(duration);
    }

    /**
     * The raw Set is passed through as given; host, pins, subdomain flag and expiry all go to a
     * single addPublicKeyPins call on the same builder.
     */
    public static HttpEngine.Builder withPublicKeyPins(HttpEngine.Builder builder, String urlHost, Set pinsSha256, boolean includeSubdomains, Instant expirationInstant) {
        return builder.addPublicKeyPins(urlHost, pinsSha256, includeSubdomains, expirationInstant);
    }

    public static QuicOptions.Builder withIdleConnectionTimeout(QuicOptions.Builder builder, Duration duration) {
        return builder.setIdleConnectionTimeout(duration);
    }


    public static void throwNullSubfield(int i5, Object obj) {
        throw new IllegalStateException("Source subfield " + i5 + " is present but null: " + obj.toString());
    }

    public static void throwParameterCountMismatch(int i, Object obj, Object obj2, int i2) {
        // The message joins obj, obj2 and i in that order, then " parameters found " and i2, all
        // as text.
        throw new IllegalArgumentException("" + obj + obj2 + i + " parameters found " + i2);
    }

    public static void throwParseError(String str) throws StreamException {
        throw new StreamException(str);
    }

    public static void throwIllegalState(String str, Throwable th) {
        throw new IllegalStateException(str, th);
    }

    /**
     * Takes Object so callers can test any value or throwable without casting it first.
     */
    public static boolean isQuicException(Object obj) {
        return obj instanceof QuicException;
    }

    public static int getInsetsTop(Insets insets) {
        return insets.top;
    }

    public static DnsOptions.StaleDnsOptions.Builder withMaxExpiredDelay(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        return builder.setMaxExpiredDelay(duration);
    }


    public static void throwInvalidReadResult(int i, Object obj) {
        throw new IllegalStateException(obj + "#read(byte[]) returned invalid result: " + i + "\nThe InputStream implementation is buggy.");
    }


    public static int getInsetsRight(Insets insets) {
        return insets.right;
    }


    public static int getInsetsBottom(Insets insets) {
        return insets.bottom;
    }

}
