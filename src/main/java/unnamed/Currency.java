/*
 * Lists the currencies that can be converted, each marked as enabled by default or not and as
 * deprecated or not. buildConversions fills the shared conversions map with one LineSpan for each
 * ordered pair of distinct non-deprecated currencies, keyed by functionName. Lookups find nothing
 * until it has run.
 */
package unnamed;

import com.aldelio.notecal.R;

import java.util.HashMap;

/**
 * The currencies a note can convert between. Conversion functions are named
 * "from_to" in lower case, for example "usd_eur(10)"; their rates come from CurrencyConverter.
 * VEF is kept only so old settings load; it is replaced by VES.
 */
public enum Currency {
    USD(true, false),
    EUR(true, false),
    JPY(true, false),
    GBP(true, false),
    CNY(true, false),
    AUD(false, false),
    CAD(false, false),
    CHF(false, false),
    HKD(false, false),
    SGD(false, false),
    SEK(false, false),
    NOK(false, false),
    DKK(false, false),
    NZD(false, false),
    KRW(false, false),
    INR(false, false),
    IDR(false, false),
    THB(false, false),
    PHP(false, false),
    MYR(false, false),
    VND(false, false),
    TWD(false, false),
    RUB(false, false),
    TRY(false, false),
    BRL(false, false),
    MXN(false, false),
    ARS(false, false),
    CLP(false, false),
    COP(false, false),
    PEN(false, false),
    ZAR(false, false),
    EGP(false, false),
    SAR(false, false),
    AED(false, false),
    ILS(false, false),
    PLN(false, false),
    CZK(false, false),
    HUF(false, false),
    RON(false, false),
    UAH(false, false),
    KZT(false, false),
    NGN(false, false),
    PKR(false, false),
    BDT(false, false),
    VEF(false, true),
    VES(false, false);

    /** Keyed "from_to"; empty until buildConversions runs. */
    public static final HashMap<String, LineSpan> conversions = new HashMap<>();

    public final boolean defaultEnabled;
    public final boolean deprecated;
    public final int iconResId = R.drawable.ic_currency;

    Currency(boolean defaultEnabled, boolean deprecated) {
        this.defaultEnabled = defaultEnabled;
        this.deprecated = deprecated;
    }

    /**
     * Lower-casing uses Locale.ROOT so the result does not depend on the device language. For
     * example, TRY becomes "try" even under a Turkish locale, where the default rules would give a
     * dotless i.
     */
    public String functionName(Currency to) {
        return name().toLowerCase(java.util.Locale.ROOT) + "_" + to.name().toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * With 46 constants and VEF left out, the 45 currencies give 45 × 44 = 1980 entries. Calling
     * it again overwrites the same keys and adds no new ones.
     */
    public static void buildConversions() {
        // Locking on the class keeps two builds from writing into the HashMap at the same time.
        synchronized (Currency.class) {
            for (Currency from : values()) {
                for (Currency to : values()) {
                    if (from != to && !from.deprecated && !to.deprecated) {
                        conversions.put(from.functionName(to), new LineSpan(from, to));
                    }
                }
            }
        }
    }
}
