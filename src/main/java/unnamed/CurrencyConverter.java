/*
 * Looks up cached exchange rates and refreshes them in the background. The static initializer
 * creates the single INSTANCE, which builds two DualCache stores, one for timestamps and one for
 * rates, and starts a first fetch. A conversion reads the rate cache; on a miss it starts another
 * fetch and yields null or 0.0.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.rest.ExchangeRate;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Locale;

public final class CurrencyConverter {

    public static final CurrencyConverter INSTANCE;
    public DualCache<Long> metaCache;
    public DualCache<ExchangeRate> rateCache;

    public final BigDecimal convertToBigDecimal(Currency toCurrency, Currency fromCurrency) {
        // The key is toCurrency's enum name lower-cased with Locale.ROOT, so a constant named EUR
        // is looked up as eur on any device locale; the rate inside that entry is then chosen by
        // fromCurrency.
        ExchangeRate exchangeRate = this.rateCache.get(toCurrency.name().toLowerCase(Locale.ROOT));
        BigDecimal rate = exchangeRate == null ? null : exchangeRate.getRate(fromCurrency);
        if (rate == null) {
            this.fetchRatesAsync();
            Log.w("CurrencyConverter", "Failed to convert currency from " + toCurrency.name() + " to " + fromCurrency.name());
        }
        return rate;
    }

    public final double convertToDouble(Currency toCurrency, Currency fromCurrency) {
        ExchangeRate exchangeRate = this.rateCache.get(toCurrency.name().toLowerCase(Locale.ROOT));
        BigDecimal rate = exchangeRate == null ? null : exchangeRate.getRate(fromCurrency);
        if (rate == null) {
            this.fetchRatesAsync();
            Log.w("CurrencyConverter", "Failed to convert currency from " + toCurrency.name() + " to " + fromCurrency.name());
            // A missing rate is reported as 0.0 here, unlike convertToBigDecimal, which returns
            // null.
            return 0.0;
        }
        return rate.doubleValue();
    }

    static {
        CurrencyConverter converter = new CurrencyConverter();
        // The caches are built before INSTANCE is assigned, so any caller reaching INSTANCE finds
        // initCaches already run.
        converter.initCaches();
        INSTANCE = converter;
    }

    public final void initCaches() {
        Context context;
        try {
            context = CalcNoteApplication.getAppContext();
            // Timestamps are stored as their decimal text and parsed back with Long.valueOf.
            CacheSerializer<Long> timeSerializer = new CacheSerializer<Long>() {
                @Override
                public Long fromString(String text) {
                    return Long.valueOf(text);
                }

                @Override
                public String toString(Long time) {
                    return String.valueOf(time);
                }
            };
            // The builder rejects a cache whose RAM and disk layers are both disabled.
            this.metaCache = new Builder<Long>("cache_last_time", 2)
                    .useSerializerInRam(1024, timeSerializer)
                    .useSerializerInDisk(1024, context.getDir("dualcache".concat("cache_last_time"), 0), timeSerializer)
                    .build();
            RateCacheSerializer rateSerializer = new RateCacheSerializer();
            this.rateCache = new Builder<ExchangeRate>("cache_rate", 2)
                    .useSerializerInRam(524288, rateSerializer)
                    .useSerializerInDisk(1048576, context.getDir("dualcache".concat("cache_rate"), 0), rateSerializer)
                    .build();
            this.fetchRatesAsync();
        } catch (Exception e) {
            // Any failure while building the caches or scheduling the fetch is recorded as
            // non-fatal and not rethrown.
            CompatUtils.recordNonFatal(e);
        }
    }

    public final void fetchRatesAsync() {
        MultiCallback multiCallback = new MultiCallback(this, 23);
        // The runnable runs on the RxJava io scheduler; subscribe() with no callbacks returns at
        // once, and completion or errors are not observed here.
        Completable.fromRunnable(multiCallback).subscribeOn(Schedulers.io()).subscribe();
    }
}
