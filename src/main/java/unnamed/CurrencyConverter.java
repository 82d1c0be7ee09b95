package unnamed;

import android.content.Context;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.rest.ExchangeRate;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Singleton that reads exchange rates from a two-level cache and starts a background refresh on
 * any miss.
 */
public final class CurrencyConverter {

    public static final CurrencyConverter INSTANCE;
    public TwoLevelCache currencyCache;
    public TwoLevelCache rateCache;

    public final BigDecimal convertToBigDecimal(Currency toCurrency, Currency fromCurrency) {
        // The key is the lower-case name of toCurrency, so USD is looked up as "usd". Locale.ROOT
        // keeps the casing the same in every locale.
        ExchangeRate exchangeRate = (ExchangeRate) this.rateCache.get(toCurrency.name().toLowerCase(Locale.ROOT));
        BigDecimal rate = exchangeRate.getRate(fromCurrency);
        // A missing rate is logged and starts a refresh, but this caller still gets null.
        if (rate == null) {
            this.fetchRatesAsync();
            LogUtils.warn("Failed to convert currency from ", toCurrency.name(), " to ", fromCurrency.name());
        }
        return rate;
    }

    public final double convertToDouble(Currency toCurrency, Currency fromCurrency) {
        ExchangeRate exchangeRate = (ExchangeRate) this.rateCache.get(toCurrency.name().toLowerCase(Locale.ROOT));
        BigDecimal rate = exchangeRate.getRate(fromCurrency);
        if (rate == null) {
            this.fetchRatesAsync();
            LogUtils.warn("Failed to convert currency from ", toCurrency.name(), " to ", fromCurrency.name());
            // Unlike convertToBigDecimal, a missing rate returns 0.0 here instead of null.
            return 0.0;
        }
        return rate.doubleValue();
    }

    static {
        // Caches are built in the static initializer; if initCaches fails, they stay null.
        CurrencyConverter converter = new CurrencyConverter();
        converter.initCaches();
        INSTANCE = converter;
    }

    public final void initCaches() {
        Context context;
        try {
            context = CalcNoteApplication.getAppContext();
            FontCompatLoader fontCompatLoader = new FontCompatLoader();
            ErrorLogger errorLogger = new ErrorLogger();
            TwoLevelCache lastTimeCache = new TwoLevelCache(new Logger2(10),
                    2,
                    1024,
                    fontCompatLoader,
                    1,
                    errorLogger,
                    1024,
                    context.getDir("dualcache".concat("cache_last_time"), 0));
            // At least one of the RAM and disk layers must be enabled, or construction is
            // rejected.
            boolean ramDisabled = ModeUtils.matches(lastTimeCache.ramMode, 3);
            boolean diskDisabled = ModeUtils.matches(lastTimeCache.diskMode, 2);
            if (ramDisabled && diskDisabled) {
                throw new IllegalStateException("The ram cache layer and the disk cache layer are disable. You have to use at least one of those layers.");
            }
            this.currencyCache = lastTimeCache;
            RateCacheSerializer rateSerializer = new RateCacheSerializer(29);
            AppHelper appHelper = new AppHelper(29);
            TwoLevelCache rates = new TwoLevelCache(new Logger2(10),
                    2,
                    524288,
                    rateSerializer,
                    1,
                    appHelper,
                    1048576,
                    context.getDir("dualcache".concat("cache_rate"), 0));
            boolean rateRamDisabled = ModeUtils.matches(rates.ramMode, 3);
            boolean rateDiskDisabled = ModeUtils.matches(rates.diskMode, 2);
            if (rateRamDisabled && rateDiskDisabled) {
                throw new IllegalStateException("The ram cache layer and the disk cache layer are disable. You have to use at least one of those layers.");
            }
            this.rateCache = rates;
            // Rates are fetched only after the rate cache exists.
            this.fetchRatesAsync();
        } catch (Exception e) {
            // Failures are recorded as non-fatal rather than escaping the static initializer,
            // which would leave the class unusable.
            CompatUtils.recordNonFatal(e);
        }
    }

    public final void fetchRatesAsync() {
        MultiCallback multiCallback = new MultiCallback(this, 23);
        // Runs on a background scheduler and is subscribed without handlers.
        new LifecycleSubject(multiCallback, 3).subscribeOn(Schedulers.background).subscribe();
    }
}
