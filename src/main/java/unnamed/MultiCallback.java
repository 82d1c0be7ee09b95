/*
 * Refreshes a CurrencyConverter's exchange rates when run, but only if the currency-exchange
 * preference is on and the active network has a cellular, Wi-Fi or Ethernet transport. A fetch
 * within 12 hours of the last one is skipped unless the time-of-day test below lets it through.
 * Fetched rates go into the converter's rateCache under lowercased keys. The fetch time goes into
 * metaCache, and the response's timestamp goes into the preference store. Failures during the
 * fetch are reported as non-fatal; failures in the checks before it are ignored.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.rest.ExchangeRate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The app's case of a callback class whose other kinds (SDK callbacks) stand in
 * MultiCallbackOther, out of the build. Kind 23 refreshes the exchange rates of a
 * CurrencyConverter.
 */
public final class MultiCallback implements Runnable {
    public final int kind;
    public final Object target;

    public MultiCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        // The target must be a CurrencyConverter; this cast is outside any try, so another target
        // type makes run throw ClassCastException.
        CurrencyConverter currencyConverter = (CurrencyConverter) this.target;
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        PreferenceKey preferenceKey = PreferenceKey.USE_CURRENCY_EXCHANGE;
        preferenceStore.getClass();
        if (PreferenceStore.getBoolean(preferenceKey)) {
            // Any exception from the connectivity lookups or the time guard is swallowed here
            // without a report.
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) CalcNoteApplication.getAppContext().getSystemService("connectivity");
                if (connectivityManager != null) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null) {
                            // Transport constants 0, 1 and 3 are cellular, Wi-Fi and Ethernet; a
                            // network with none of them skips the refresh.
                            if (networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3)) {
                                Long l = currencyConverter.metaCache.get("last_getting_time");
                                long currentTimeMillis = System.currentTimeMillis();
                                // A missing last time, or one more than 43200000 ms (12 hours)
                                // old, goes straight to the fetch.
                                if (l != null && l.longValue() + 43200000 >= currentTimeMillis) {
                                    long dayMillis = 86400000;
                                    // Times of day come from epoch millis modulo a day, so they
                                    // are UTC; 36030000 is 10:00:30 and 79230000 is 22:00:30.
                                    long lastTimeOfDay = l.longValue() % dayMillis;
                                    long currentTimeOfDay = currentTimeMillis % dayMillis;
                                    boolean dayChanged = l.longValue() / dayMillis < currentTimeMillis / dayMillis;
                                    // Within 12 hours of the last fetch, fetch again only once a daily refresh point has passed
                                    if ((lastTimeOfDay >= 36030000 || 36030000 >= currentTimeOfDay)
                                            && (lastTimeOfDay >= 79230000 || 79230000 >= currentTimeOfDay)
                                            && (lastTimeOfDay >= 79230000 || !dayChanged)) {
                                        // Example: last fetch at 11:00 and now 13:00 the same day
                                        // passes all three tests and returns; last at 09:00 and
                                        // now 11:00 fails the first test and fetches.
                                        return;
                                    }
                                }
                                try {
                                    JsonObject configRequest = ExchangeRateFetcher.fetch(CalcNoteApplication.getInstance().getApiClient());
                                    for (String str : configRequest.keySet()) {
                                        JsonElement element = configRequest.get(str);
                                        // Only object-valued entries become ExchangeRate values;
                                        // Locale.ROOT keeps the lowercased keys independent of the
                                        // device locale.
                                        if (element instanceof JsonObject) {
                                            String lowerCase = str.toLowerCase(Locale.ROOT);
                                            currencyConverter.rateCache.put(lowerCase, new ExchangeRate(configRequest.getAsJsonObject(str)));
                                        }
                                    }
                                    // Rates and fetch time are stored before "timestamp" is read,
                                    // so a response without it still updates the caches, and the
                                    // resulting exception is reported below.
                                    currencyConverter.metaCache.put("last_getting_time", System.currentTimeMillis());
                                    PreferenceStore preferenceStore2 = PreferenceStore.INSTANCE;
                                    PreferenceKey preferenceKey2 = PreferenceKey.EXCHANGE_RATES_UPDATED_TIME;
                                    long timestamp = configRequest.get("timestamp").getAsLong();
                                    preferenceStore2.getClass();
                                    PreferenceStore.putRaw(preferenceKey2, timestamp);
                                } catch (Exception e) {
                                    CompatUtils.recordNonFatal(e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
