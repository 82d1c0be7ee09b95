package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The client of the exchange-rate service: one GET on the base URL of the setting
 * EXCHANGE_RATE_BASE_URL answers a JSON object with a "timestamp" and, per base currency (lower
 * case), an object of rates by currency code.
 */
public final class ExchangeRateFetcher {
    public final String baseUrl;

    public ExchangeRateFetcher(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static JsonObject fetch(ExchangeRateFetcher client) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(client.baseUrl).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Exchange rates: HTTP " + connection.getResponseCode());
            }
            return JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }
}
