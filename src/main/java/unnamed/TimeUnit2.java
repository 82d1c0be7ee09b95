/*
 * Defines time units for conversion. Each carries a label resource, a short code, its length in
 * seconds (factor) and the reciprocal (inverseFactor). A value becomes another unit by multiplying
 * it by this unit's factor and the target's inverseFactor, in BigDecimal or in double.
 * buildConversions fills the shared CONVERSIONS map with a LineSpan for each ordered pair of
 * distinct units, keyed "fromCode_toCode", the same form isSameAs builds.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public enum TimeUnit2 implements Operator {

  NANOSECOND(R.string.unit_label_time_nanosecond, R.string.unit_symbol_time_nanosecond, "nsec", new BigDecimal("0.000000001"), new BigDecimal("1000000000")),

  MILLISECOND(R.string.unit_label_time_millisecond, R.string.unit_symbol_time_millisecond, "msec", new BigDecimal("0.001"), new BigDecimal("1000")),

  SECOND(R.string.unit_label_time_second, R.string.unit_symbol_time_second, "sec", BigDecimal.ONE, BigDecimal.ONE),

  MINUTE(R.string.unit_label_time_minute, R.string.unit_symbol_time_minute, "min", new BigDecimal("60"), new BigDecimal("0.0166666666666666667")),

  HOUR(R.string.unit_label_time_hour, R.string.unit_symbol_time_hour, "hr", new BigDecimal("3600"), new BigDecimal("0.000277777777777777778")),

  DAY(R.string.unit_label_time_day, R.string.unit_symbol_time_day, "day", new BigDecimal("86400"), new BigDecimal("0.0000115740740740740741")),

  WEEK(R.string.unit_label_time_week, R.string.unit_symbol_time_week, "wk", new BigDecimal("604800"), new BigDecimal("0.00000165343915343915344")),

  MONTH(R.string.unit_label_time_month, R.string.unit_symbol_time_month, "mo", new BigDecimal("2628000"), new BigDecimal("0.000000380517503805175038")),

  YEAR(R.string.unit_label_time_year, R.string.unit_symbol_time_year, "yr", new BigDecimal("31536000"), new BigDecimal("0.0000000317097919837645865"));

  public static final TimeUnit2[] NO_UNITS = new TimeUnit2[0];

  public static final HashMap<String, LineSpan> CONVERSIONS = new HashMap<>();

  public final int labelRes;

  public final String code;

  public final BigDecimal factor;

  public final BigDecimal inverseFactor;

  /**
   * Every constant passes no locales, so this is a zero-length array for each of them.
   */
  public final Locale[] locales;

  public final String symbol;

  TimeUnit2(int labelRes, int symbolRes, String code, BigDecimal factor, BigDecimal inverseFactor, Locale... locales) {
    this.labelRes = labelRes;
    this.code = code;
    this.factor = factor;
    this.inverseFactor = inverseFactor;
    this.locales = locales;
    // The symbol is looked up once, when the constants are created, and toString returns that
    // string.
    this.symbol = ResourceStrings.getString(symbolRes);
  }

  /**
   * Returns the first unit in the filtered list whose code matches, for example "hr" for HOUR's
   * code, or null when none matches; TextUtils.equals tolerates a null code.
   */
  public static TimeUnit2 findByCode(String code) {
    for (TimeUnit2 u : UnitCategory.filterByLocale(values(), NO_UNITS)) {
      if (TextUtils.equals(u.code, code)) {
        return u;
      }
    }
    return null;
  }

  public static void buildConversions() {
    // Locks on the class so that concurrent builds do not interleave puts into the HashMap; a
    // repeat call overwrites the same keys.
    synchronized (TimeUnit2.class) {
      for (TimeUnit2 from : UnitCategory.filterByLocale(values(), NO_UNITS)) {
        for (TimeUnit2 to : UnitCategory.filterByLocale(values(), NO_UNITS)) {
          // Pairs of a unit with itself are left out, so no key such as "sec_sec" is added.
          if (from == to) {
            continue;
          }
          CONVERSIONS.put(from.code + "_" + to.code, new LineSpan(from, to));
        }
      }
    }
  }

  @Override
  public final String isSameAs(Operator another) {
    // For a TimeUnit2 argument, getSymbol returns the code, so HOUR with MINUTE gives "hr_min",
    // matching a CONVERSIONS key.
    return this.code + "_" + another.getSymbol();
  }

  @Override
  public final String getSymbol() {
    return code;
  }

  @Override
  public final int getPrecedence() {
    return labelRes;
  }

  @Override
  public final boolean isUnary() {
    // True only for SECOND, the one constant built with BigDecimal.ONE for both factors.
    return kotlin.jvm.internal.Intrinsics.areEqual(factor, BigDecimal.ONE) && kotlin.jvm.internal.Intrinsics.areEqual(inverseFactor, BigDecimal.ONE);
  }

  @Override
  public final BigDecimal applyToDecimal(BigDecimal base, Operator another) {
    if (this == another) {
      // The same unit returns base unchanged, skipping the rounded multiply.
      return base;
    }
    if (another instanceof TimeUnit2) {
      TimeUnit2 timeUnit2 = (TimeUnit2) another;
      // For example, 2 hours to minutes is 2 × (3600 × 0.0166666666666666667), about 120; the
      // inverses are rounded, so results can be off in the last digits.
      return base.multiply(this.factor.multiply(timeUnit2.inverseFactor));
    }
    else {
      // A unit of another type is reported, and null is returned.
      ErrorReporter3.reportError("unit must be TimeUnit");
      return null;
    }
  }

  @Override
  public final Locale[] getLocales() {
    return locales;
  }

  @Override
  public final double applyToDouble(double base, Operator another) {
    if (this == another) {
      return base;
    }
    if (another instanceof TimeUnit2) {
      TimeUnit2 timeUnit2 = (TimeUnit2) another;
      // The factor product is formed in BigDecimal and converted to double before it scales base;
      // a non-time unit yields 0 after the report.
      return base * this.factor.multiply(timeUnit2.inverseFactor).doubleValue();
    }
    else {
      ErrorReporter3.reportError("unit must be TimeUnit");
      return 0;
    }
  }


  @Override
  public final Operator[] getParts() {
    return UnitCategory.excludeUnit(UnitCategory.filterByLocale(values(), NO_UNITS), this);
  }

  @Override
  public final String toString() {
    return symbol;
  }
}
