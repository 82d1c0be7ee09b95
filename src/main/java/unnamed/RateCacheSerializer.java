package unnamed;

import com.aldelio.notecal.rest.ExchangeRate;
import com.google.gson.JsonParser;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;

/**
 * Stores an ExchangeRate in the rate cache as its JSON text.
 */
public final class RateCacheSerializer implements CacheSerializer<ExchangeRate> {

    @Override
    public ExchangeRate fromString(String text) {
        return new ExchangeRate(JsonParser.parseString(text).getAsJsonObject());
    }

    @Override
    public String toString(ExchangeRate rate) {
        return rate.toJson().toString();
    }
}
