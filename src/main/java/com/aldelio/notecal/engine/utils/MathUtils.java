/*
 * Numeric helpers for a calculator engine, many offered both for double and for BigDecimal or
 * BigInteger values. They cover sign, zero and range tests that dispatch on the boxed Number type,
 * radian, degree and gradian conversion, list statistics, combinatorics and factorials, loan
 * functions, rounding wrappers, base 2, 8 and 16 strings, and the MathContext precision used for
 * square roots, trigonometry and logarithms. All members are static, and the only shared state is
 * the final constants, which several methods compare against or return. Composite results build on
 * simpler ones: stdev calls var, var calls avg, avg calls sum, and ppmt and ipmt call pmt and fv.
 * Invalid input is handled in one of two ways: some methods throw CalculationException or
 * IllegalArgumentException, while others pass it to an ArgumentErrors, NumberErrors or TypeErrors
 * helper and then return null, 0 or false.
 */
package com.aldelio.notecal.engine.utils;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ch.obermuhlner.math.big.BigDecimalMath;

import unnamed.ArgumentErrors;
import unnamed.BigDecimalFunctions;
import unnamed.BigIntegerFunctions;
import unnamed.CalculationException;
import unnamed.DoubleRounding;
import unnamed.LongArithmetic;
import unnamed.NumberErrors;
import unnamed.TypeErrors;

/**
 * All members are static; the constants are built once at class load, the radian ones from
 * BigDecimalFunctions.PI.
 */
public final class MathUtils {

  public static final double ROUNDING_UP_FLOAT = 0.5;
  public static final BigDecimal BIG_DECIMAL_NEGATIVE_ONE = new BigDecimal("-1");
  /**
   * A finite value of 310 nines that stands for infinity: factorial returns it above 170, and
   * permutation returns it on overflow. Its 310 integer digits exceed the 309 that isInfinite
   * allows, so isInfinite reports true for it.
   */
  public static final BigDecimal BIG_DECIMAL_INFINITY = new BigDecimal(kotlin.text.StringsKt.repeat("9", 310));
  public static final BigDecimal BIG_DECIMAL_90 = new BigDecimal("90");
  public static final BigDecimal BIG_DECIMAL_100 = new BigDecimal("100");
  public static final BigDecimal BIG_DECIMAL_180 = new BigDecimal("180");
  public static final BigDecimal BIG_DECIMAL_200 = new BigDecimal("200");
  public static final BigDecimal BIG_DECIMAL_270 = new BigDecimal("270");
  public static final BigDecimal BIG_DECIMAL_300 = new BigDecimal("300");
  /**
   * Each is PI times an exact BigDecimal.valueOf factor whose string has one decimal place ("0.5",
   * "1.0", "1.5", "2.0"). Every constant therefore has PI's scale plus one, which matters to
   * compareWithMinScale when the isRad methods test angles against them.
   */
  public static final BigDecimal BIG_DECIMAL_RADIANS_90 = BigDecimal.valueOf(0.5).multiply(BigDecimalFunctions.PI);
  public static final BigDecimal BIG_DECIMAL_RADIANS_180 = BigDecimal.valueOf(1.0).multiply(BigDecimalFunctions.PI);
  public static final BigDecimal BIG_DECIMAL_RADIANS_270 = BigDecimal.valueOf(1.5).multiply(BigDecimalFunctions.PI);
  public static final BigDecimal BIG_DECIMAL_RADIANS_360 = BigDecimal.valueOf(2.0).multiply(BigDecimalFunctions.PI);
  /**
   * Bounds of a Java long, used by is64Bit to decide whether a value fits a signed 64-bit word.
   */
  public static final BigInteger BIG_INT_64BIT_SIGNED_MAX = new BigInteger("9223372036854775807");
  public static final BigInteger BIG_INT_64BIT_SIGNED_MIN = new BigInteger("-9223372036854775808");
  /**
   * BigDecimal.valueOf(3.0) has scale 1; it is the divisor in each Newton step of cbrt.
   */
  public static final BigDecimal THREE = BigDecimal.valueOf(3.0);

  /**
   * Returns -1, 0 or 1; -0.0 equals 0.0 and gives 0, while NaN fails both comparisons and gives 1.
   */
  private static short sign(double number) {
    return (short) ((number == 0.0F) ? 0 : (number < 0) ? -1 : 1);
  }

  /**
   * Newton's iteration for a cube root, x1 = (a / x0² + 2·x0) / 3, seeded with Math.cbrt of the
   * double approximation so few steps are needed. Each division and addition is rounded to
   * mathContext, and the loop ends when two successive iterates compare equal at that precision.
   * Example: 27 seeds 3.0; 27 / 3 / 3 + 3 + 3 = 9, and 9 / 3 = 3 equals the seed, so 3 is returned
   * after one step.
   */
  public static BigDecimal cbrt(final BigDecimal bigDecimal, final MathContext mathContext) {
    final double d = Math.cbrt(bigDecimal.doubleValue());

    if (Double.isNaN(d)) {
      return null;
    }

    // A zero seed returns zero. This also covers values too small for a double, such as 1E-400,
    // whose doubleValue is 0.
    if (d == 0) {
      return BigDecimal.ZERO;
    }

    // Inputs beyond double range give an infinite seed, which is replaced by Double.MAX_VALUE so
    // the divisions stay finite.
    BigDecimal x0 = BigDecimal.valueOf(Double.isInfinite(d) ? Double.MAX_VALUE : d);
    BigDecimal x1 = bigDecimal.divide(x0, mathContext).divide(x0, mathContext).add(x0, mathContext).add(x0, mathContext).divide(THREE, mathContext);

    while (x0.compareTo(x1) != 0) {
      x0 = x1;
      x1 = bigDecimal.divide(x0, mathContext).divide(x0, mathContext).add(x0, mathContext).add(x0, mathContext).divide(THREE, mathContext);
    }

    return x1;
  }

  /**
   * Inclusive at both ends: exactly Long.MAX_VALUE and Long.MIN_VALUE return true, and one past
   * either bound returns false.
   */
  public static boolean is64Bit(final BigInteger bigInteger) {
    if (BIG_INT_64BIT_SIGNED_MAX.compareTo(bigInteger) < 0) {
      return false;
    }

    return BIG_INT_64BIT_SIGNED_MIN.compareTo(bigInteger) <= 0;
  }

  /**
   * Treats the argument as radians and compares it with π/2 after reducing values of 2π or more
   * modulo 2π; isRad180, isRad270 and isRad360 differ only in the constant.
   */
  public static boolean isRad90(final BigDecimal degrees) {
    final BigDecimal normalizedDegrees = normalizePositiveRadians(degrees);
    return compareWithMinScale(BIG_DECIMAL_RADIANS_90, normalizedDegrees) == 0;
  }

  public static boolean isRad180(final BigDecimal degrees) {
    final BigDecimal normalizedDegrees = normalizePositiveRadians(degrees);
    return compareWithMinScale(BIG_DECIMAL_RADIANS_180, normalizedDegrees) == 0;
  }

  public static boolean isRad270(final BigDecimal degrees) {
    final BigDecimal normalizedDegrees = normalizePositiveRadians(degrees);
    return compareWithMinScale(BIG_DECIMAL_RADIANS_270, normalizedDegrees) == 0;
  }

  public static boolean isRad360(final BigDecimal degrees) {
    final BigDecimal normalizedDegrees = normalizePositiveRadians(degrees);
    return compareWithMinScale(BIG_DECIMAL_RADIANS_360, normalizedDegrees) == 0;
  }

  /**
   * Only values at or above 2π are reduced, into the range [0, 2π); smaller values, negatives
   * included, pass through unchanged. Example: 7.0 becomes about 0.7168.
   */
  private static BigDecimal normalizePositiveRadians(final BigDecimal degrees) {
    return (degrees.compareTo(BIG_DECIMAL_RADIANS_360) >= 0) ? degrees.remainder(BIG_DECIMAL_RADIANS_360) : degrees;
  }

  /**
   * Negates through the two's-complement identity ~x + 1 = -x; for example, 5 gives ~5 = -6, plus
   * 1 is -5. Double, Float and BigDecimal must hold integral values and produce a Long, and
   * BigInteger uses only its low 64 bits. Integer, Short and Byte produce an Integer because ~
   * promotes them to int, so a Short of -32768 becomes 32768 without wrapping, while
   * Long.MIN_VALUE wraps to itself. Any other type gives null.
   */
  public static Number calculateTwosComplement(final Number number) {
    if (number == null) {
      return null;
    }

    if (number instanceof Double) {
      // The check goes through toString, so 3.0 passes while 3.5 is reported as not an integer;
      // NaN or infinity makes the BigDecimal constructor throw NumberFormatException.
      if (isIntegerValue(new BigDecimal(number.toString()))) {
        return ~(number.longValue()) + 1;
      }
      else {
        NumberErrors.invalidNumber(number, "Not integer value: ");
        return null;
      }
    }

    else if (number instanceof BigDecimal) {
      if (isIntegerValue(new BigDecimal(number.toString()))) {
        return ~(number.longValue()) + 1;
      }
      else {
        NumberErrors.invalidNumber(number, "Not integer value: ");
        return null;
      }
    }

    else if (number instanceof Long) {
      return ~(number.longValue()) + 1;
    }

    else if (number instanceof BigInteger) {
      return ~(number.longValue()) + 1;
    }

    else if (number instanceof Integer) {
      return ~(number.intValue()) + 1;
    }

    else if (number instanceof Float) {
      if (isIntegerValue(new BigDecimal(number.toString()))) {
        return ~(number.longValue()) + 1;
      }
      else {
        NumberErrors.invalidNumber(number, "Not integer value: ");
        return null;
      }
    }

    else if (number instanceof Short) {
      return ~(number.shortValue()) + 1;
    }

    else if (number instanceof Byte) {
      return ~(number.byteValue()) + 1;
    }

    else {
      return null;
    }
  }

  /**
   * Divides by 180 under mathContext, then multiplies by PI without rounding, so the result
   * carries PI's full scale. Example: 90 gives 0.5 × PI, which compares equal to
   * BIG_DECIMAL_RADIANS_90.
   */
  public static BigDecimal degreesToRadians(final BigDecimal degrees, final MathContext mathContext) {
    final BigDecimal degreesWithin180 = degrees.divide(BIG_DECIMAL_180, mathContext);
    return degreesWithin180.multiply(BigDecimalFunctions.PI);
  }

  /**
   * Multiplies first so that only the final division rounds; π radians gives exactly 180.
   */
  public static BigDecimal radianToDegrees(final BigDecimal radian, final MathContext mathContext) {
    return radian.multiply(BIG_DECIMAL_180).divide(BigDecimalFunctions.PI, mathContext);
  }

  /**
   * 200 gradians make π radians, and only the final division rounds.
   */
  public static BigDecimal gradianToRadian(final BigDecimal gradian, final MathContext mathContext) {
    return gradian.multiply(BigDecimalFunctions.PI).divide(BIG_DECIMAL_200, mathContext);
  }

  /**
   * Divides by π under mathContext first; the multiplication by 200 that follows is not rounded.
   */
  public static BigDecimal radianToGradian(final BigDecimal radian, final MathContext mathContext) {
    return radian.divide(BigDecimalFunctions.PI, mathContext).multiply(BIG_DECIMAL_200);
  }

  /**
   * When both scales exceed 100, both values are truncated toward zero to one place fewer than the
   * smaller scale, so digits beyond that place are ignored. For example, scales of 120 and 105
   * both cut to 104 places. Equal scales, or any scale of 100 or less, compare exactly.
   */
  public static int compareWithMinScale(final BigDecimal first, final BigDecimal second) {
    final int firstScale = first.scale();
    final int secondScale = second.scale();

    final int minScale = Math.min(firstScale, secondScale);

    if (minScale > 100) {
      BigDecimal firstNew;
      BigDecimal secondNew;

      if (firstScale > secondScale) {
        firstNew = first.setScale(secondScale - 1, RoundingMode.DOWN);
        secondNew = second.setScale(secondScale - 1, RoundingMode.DOWN);
      }
      else if (firstScale < secondScale) {
        firstNew = first.setScale(firstScale - 1, RoundingMode.DOWN);
        secondNew = second.setScale(firstScale - 1, RoundingMode.DOWN);
      }
      else {
        firstNew = first;
        secondNew = second;
      }

      return firstNew.compareTo(secondNew);
    }

    return first.compareTo(second);
  }

  /**
   * Truncates both values toward zero at the context scale before comparing. At scale 2, 1.239 and
   * 1.231 both become 1.23 and compare equal, and so do -1.239 and -1.231.
   */
  public static int compareWithScale(final BigDecimal first, final BigDecimal second, final ExecutionContext executionContext) {
    final BigDecimal firstNew = first.setScale(executionContext.getScale(), RoundingMode.DOWN);
    final BigDecimal secondNew = second.setScale(executionContext.getScale(), RoundingMode.DOWN);

    return firstNew.compareTo(secondNew);
  }

  /**
   * A scale of zero or less is always integral. Otherwise trailing zeros are stripped, with zero
   * replaced by an unscaled zero instead. So 3.00 becomes 3 with scale 0 and counts as integral,
   * while 2.500 becomes 2.5 and does not.
   */
  public static boolean isIntegerValue(BigDecimal bd) {
    if (bd.scale() <= 0) {
      return true;
    }

    BigDecimal bd2 = bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : bd.stripTrailingZeros();

    if (bd2.scale() <= 0) {
      return true;
    }

    return BigDecimal.ZERO.compareTo(bd) == 0;
  }

  /**
   * Only a Double can report NaN here; a Float NaN, null and every other type return false.
   */
  public static boolean isNan(final Number number) {
    if (number == null) {
      return false;
    }
    if (number instanceof Double) {
      return ((Double) number).isNaN();
    }

    else {
      return false;
    }
  }

  /**
   * Null and unrecognised types return false, as does a NaN Double or Float, since every
   * comparison with NaN is false.
   */
  public static boolean greaterThanZero(final Number number) {
    if (number == null) {
      return false;
    }

    if (number instanceof Double) {
      return number.doubleValue() > 0;
    }

    else if (number instanceof BigDecimal) {
      return BigDecimal.ZERO.compareTo((BigDecimal) number) < 0;
    }

    else if (number instanceof Long) {
      return number.longValue() > 0;
    }

    else if (number instanceof BigInteger) {
      return BigInteger.ZERO.compareTo((BigInteger) number) < 0;
    }

    else if (number instanceof Integer) {
      return number.intValue() > 0;
    }

    else if (number instanceof Float) {
      return number.floatValue() > 0;
    }

    else if (number instanceof Short) {
      return number.shortValue() > 0;
    }

    else if (number instanceof Byte) {
      return number.byteValue() > 0;
    }

    else {
      return false;
    }
  }

  /**
   * Same dispatch as greaterThanZero with zero included; a double -0.0 counts as non-negative.
   */
  public static boolean greaterThanOrEqualZero(final Number number) {
    if (number == null) {
      return false;
    }

    if (number instanceof Double) {
      return number.doubleValue() >= 0;
    }

    else if (number instanceof BigDecimal) {
      return BigDecimal.ZERO.compareTo((BigDecimal) number) <= 0;
    }

    else if (number instanceof Long) {
      return number.longValue() >= 0;
    }

    else if (number instanceof BigInteger) {
      return BigInteger.ZERO.compareTo((BigInteger) number) <= 0;
    }

    else if (number instanceof Integer) {
      return number.intValue() >= 0;
    }

    else if (number instanceof Float) {
      return number.floatValue() >= 0;
    }

    else if (number instanceof Short) {
      return number.shortValue() >= 0;
    }

    else if (number instanceof Byte) {
      return number.byteValue() >= 0;
    }

    else {
      return false;
    }
  }

  /**
   * Null fails every instanceof test and so returns false; a double -0.0 counts as zero.
   */
  public static boolean isZero(final Number number) {
    if (number instanceof Double) {
      return number.doubleValue() == 0;
    }

    else if (number instanceof BigDecimal) {
      return ((BigDecimal) number).compareTo(BigDecimal.ZERO) == 0;
    }

    else if (number instanceof Long) {
      return number.longValue() == 0;
    }

    else if (number instanceof BigInteger) {
      return ((BigInteger) number).compareTo(BigInteger.ZERO) == 0;
    }

    else if (number instanceof Integer) {
      return number.intValue() == 0;
    }

    else if (number instanceof Float) {
      return number.floatValue() == 0;
    }

    else if (number instanceof Short) {
      return number.shortValue() == 0;
    }

    else if (number instanceof Byte) {
      return number.byteValue() == 0;
    }

    else {
      return false;
    }
  }

  /**
   * The limit of 309 integer digits matches the size of Double.MAX_VALUE, about 1.8E308, so values
   * a double could not hold count as infinite. Types other than null, Double, BigInteger and
   * BigDecimal fail the cast in the last branch with ClassCastException.
   */
  public static boolean isInfinite(final Number number) {
    if (number == null) {
      return false;
    }

    else if (number instanceof Double) {
      return ((Double) number).isInfinite();
    }

    else if (number instanceof BigInteger) {
      return ((BigInteger) number).toString().length() > 309;
    }

    else {
      // Integer digits are precision minus scale: 1E+309 has precision 1 and scale -309, so it has
      // 310 digits and counts as infinite.
      final BigDecimal bigDecimal = (BigDecimal) number;
      return bigDecimal.precision() - bigDecimal.scale() > 309;
    }
  }

  /**
   * Throws for any value isInfinite reports, so the same type rules apply.
   */
  public static void checkInfinite(final Number number) {
    if (MathUtils.isInfinite(number)) {
      throw new CalculationException((byte) 0, 7);
    }
  }

  /**
   * A Double is first passed through DoubleRounding.round at the context scale plus one, with
   * half-up mode, and the sign of that result decides. Other types use their exact sign.
   * Unrecognised types are reported through TypeErrors, and then false is returned.
   */
  public static boolean isNegative(final Number number, final ExecutionContext executionContext) {
    if (number == null) {
      return false;
    }

    if (number instanceof Double) {
      final double dbl = number.doubleValue();
      return DoubleRounding.round(executionContext.getScale() + 1, BigDecimal.ROUND_HALF_UP, dbl) < 0;
    }

    else if (number instanceof BigDecimal) {
      return ((BigDecimal) number).signum() < 0;
    }

    else if (number instanceof Long) {
      return number.longValue() < 0;
    }

    else if (number instanceof BigInteger) {
      return ((BigInteger) number).signum() < 0;
    }

    else if (number instanceof Integer) {
      return number.intValue() < 0;
    }

    else if (number instanceof Float) {
      return number.floatValue() < 0;
    }

    else if (number instanceof Short) {
      return number.shortValue() < 0;
    }

    else if (number instanceof Byte) {
      return number.byteValue() < 0;
    }

    else {
      TypeErrors.unexpectedType(number.getClass(), " is Unexpected Type");
      return false;
    }
  }

  /**
   * Null or empty lists throw, so the division never uses a zero count.
   */
  public static double avg(final List<Double> list) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    return sum(list) / list.size();
  }

  /**
   * The sum is exact, and only the division by the count rounds to mathContext.
   */
  public static BigDecimal avg(final List<BigDecimal> list, final MathContext mathContext) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    return sum(list, mathContext).divide(BigDecimal.valueOf(list.size()), mathContext);
  }

  /**
   * Computes nCr in doubles as nPr / r!, so 5C2 is 20 / 2 = 10. Results above 2^53 lose precision.
   * If nPr alone overflows to infinity, the cast yields Long.MAX_VALUE; if both overflow, the
   * quotient is NaN and the cast yields 0.
   */
  public static long combination(int n, int r) {
    if (r < 0) {
      ArgumentErrors.invalidIntOperands(n, r, "C");
      return 0;

    }

    if (r > n) {
      ArgumentErrors.invalidIntOperands(n, r, "C");
      return 0;
    }

    // An r of 0, 1 or n is answered directly without multiplying.
    if (r == 0) {
      return 1;
    }

    else if (r == 1) {
      return n;

    }

    else if (n == r) {
      return 1;

    }

    else {
      return (long) (permutation(n, r) / permutation(r, r));
    }
  }

  /**
   * Exact nCr with BigInteger: nPr is divided by r!, and the division leaves no remainder because
   * a product of r consecutive integers is divisible by r!. Example: 5C3 is 60 / 6 = 10.
   */
  public static BigDecimal combination(final long n, final long r) {
    if (r < 0) {
      ArgumentErrors.invalidOperands("C", n, r);
      return null;
    }

    if (r > n) {
      ArgumentErrors.invalidOperands("C", n, r);
      return null;
    }

    if (r == 0) {
      return BigDecimal.ONE;
    }

    else if (r == 1) {
      return new BigDecimal(n);
    }

    else if (n == r) {
      return BigDecimal.ONE;
    }

    else {
      final BigInteger result = permutationAsBigInteger(n, r);

      // The check is on nPr rather than the final answer, so a large n throws
      // IllegalArgumentException even when nCr itself would have fewer than 310 digits.
      if (MathUtils.isInfinite(result)) {
        throw new IllegalArgumentException(n + "C" + r + " n is too large.");
      }

      final BigDecimal answer = new BigDecimal(result.divide(permutationAsBigInteger(r, r)));

      return answer;
    }

  }

  /**
   * Plain left-to-right double addition; a null element throws NullPointerException on unboxing.
   */
  public static double sum(final List<Double> list) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    double sum = 0;
    for (Double d : list) {
      sum += d.doubleValue();
    }
    return sum;
  }

  /**
   * Additions are exact; rounding to mathContext happens in callers such as avg.
   */
  public static BigDecimal sum(final List<BigDecimal> list, final MathContext mathContext) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    BigDecimal sum = BigDecimal.ZERO;
    for (BigDecimal bd : list) {
      sum = sum.add(bd);
    }

    return sum;
  }

  /**
   * The first element seeds the maximum, and a NaN never replaces it, so [1, NaN] gives 1 while
   * [NaN, 1] gives NaN.
   */
  public static double max(final List<Double> list) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }

    if (list.size() == 1) {
      return list.get(0);
    }

    else {
      double maxValue = list.get(0);
      for (int i = 1; i < list.size(); i++) {
        double currentVal = list.get(i);
        if (currentVal > maxValue) {
          maxValue = currentVal;
        }
      }
      return maxValue;
    }
  }

  /**
   * A null seed is replaced by the next element, but a null anywhere later throws
   * NullPointerException from compareTo. Values that compare equal keep the earlier one, so 2.0
   * wins over a later 2.00.
   */
  public static BigDecimal max(final List<BigDecimal> list, final MathContext mathContext) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }

    if (list.size() == 1) {
      return list.get(0);
    }

    else {
      BigDecimal maxValue = list.get(0);
      for (int i = 1; i < list.size(); i++) {
        BigDecimal currentVal = list.get(i);
        if (maxValue == null || maxValue.compareTo(currentVal) < 0) {
          maxValue = currentVal;
        }
      }
      return maxValue;
    }
  }

  /**
   * Sorts the caller's list in place before picking the middle. Example: [3, 1, 4, 2] sorts to [1,
   * 2, 3, 4] and gives (2 + 3) / 2 = 2.5; an odd count returns the single middle element.
   */
  public static double median(final List<Double> list) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    Collections.sort(list);
    if (list.size() % 2 == 0) {
      final double y = list.get(list.size() / 2);
      final double x = list.get((list.size() / 2) - 1);
      return (x + y) / 2;
    }
    else {
      return list.get(list.size() / 2);
    }
  }

  /**
   * Also sorts the caller's list. An odd count returns the middle element unrounded; an even count
   * averages the two middle ones with one rounded division.
   */
  public static BigDecimal median(final List<BigDecimal> list, final MathContext mathContext) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    Collections.sort(list);
    if (list.size() % 2 == 0) {
      final BigDecimal y = list.get(list.size() / 2);
      final BigDecimal x = list.get((list.size() / 2) - 1);
      return y.add(x).divide(new BigDecimal("2"), mathContext);
    }
    else {
      return list.get(list.size() / 2);
    }
  }

  /**
   * Mirrors max: the first element seeds the minimum, and a NaN never replaces it.
   */
  public static double min(final List<Double> list) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }

    if (list.size() == 1) {
      return list.get(0);
    }

    else {
      double minValue = list.get(0);
      for (int i = 1; i < list.size(); i++) {
        final double currentVal = list.get(i);
        if (currentVal < minValue) {
          minValue = currentVal;
        }
      }
      return minValue;
    }
  }

  /**
   * Mirrors the BigDecimal max, including how null elements are handled.
   */
  public static BigDecimal min(final List<BigDecimal> list, final MathContext mathContext) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }

    if (list.size() == 1) {
      return list.get(0);
    }

    else {
      BigDecimal minValue = list.get(0);
      for (int i = 1; i < list.size(); i++) {
        final BigDecimal currentVal = list.get(i);
        if (minValue == null || minValue.compareTo(currentVal) > 0) {
          minValue = currentVal;
        }
      }
      return minValue;
    }
  }

  /**
   * Population standard deviation, dividing by n rather than n - 1. Example: [2, 4, 4, 4, 5, 5, 7,
   * 9] has mean 5 and variance 4, and gives 2.
   */
  public static double stdev(final List<Double> list) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    return Math.sqrt(var(list));
  }

  /**
   * The variance is rounded to the context's MathContext. The square root then uses the precision
   * that getMathContext4Sqrt derives from the variance's integer digits.
   */
  public static BigDecimal stdev(final List<BigDecimal> list, final ExecutionContext executionContext) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    final BigDecimal var = var(list, executionContext.getMathContext());
    return BigDecimalMath.sqrt(var, MathUtils.getMathContext4Sqrt(var, executionContext));
  }

  /**
   * Population variance, the mean of squared deviations from avg. Example: [1, 3] has mean 2 and
   * squared deviations 1 and 1, giving 1.
   */
  public static double var(final List<Double> list) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    final double avg = avg(list);
    double var = 0;
    for (Double d : list) {
      var += Math.pow((d.doubleValue() - avg), 2);
    }
    return var / list.size();
  }

  public static BigDecimal var(final List<BigDecimal> list, final MathContext mathContext) {
    if (list == null || list.isEmpty()) {
      throw new CalculationException((byte) 0, 3);
    }
    // The mean is rounded to mathContext, while each difference, each square and the running sum
    // are exact; only the final division rounds again.
    final BigDecimal avg = avg(list, mathContext);

    BigDecimal sum = BigDecimal.ZERO;
    for (final BigDecimal bd : list) {
      final BigDecimal xdiff = bd.subtract(avg);
      final BigDecimal xmul = xdiff.multiply(xdiff);
      sum = sum.add(xmul);
    }
    return sum.divide(BigDecimal.valueOf(list.size()), mathContext);
  }

  /**
   * One NaN against a number counts as different, but two NaNs do not, since Double.compare treats
   * them as equal. Otherwise the gap must exceed diffLimit: 1.0 and 1.05 with a limit of 0.1 are
   * not different, while infinities of opposite sign are.
   */
  public static boolean doubleIsDifferent(final double d1, final double d2, final double diffLimit) {
    if (Double.isNaN(d1) && !Double.isNaN(d2)) {
      return true;
    }

    if (!Double.isNaN(d1) && Double.isNaN(d2)) {
      return true;
    }

    return Double.compare(d1, d2) == 0 ? false : Math.abs(d1 - d2) > diffLimit;
  }

  /**
   * Multiplies 1, 2, … up to the largest int not above n, so 4.5 gives 24, and zero, negative or
   * NaN n gives 1. The loop stops once the product overflows to infinity, which first happens at
   * 171.
   */
  public static double factorial(final double n) {
    double fact = 1;
    for (int i = 1; i <= n; i++) {
      fact *= i;
      if (Double.isInfinite(fact)) {
        break;
      }
    }
    return fact;
  }

  public static BigDecimal factorial(final BigDecimal n) {
    // intValueExact throws ArithmeticException for a fractional value or one outside int range, so
    // 5.5 fails while 5.0 is accepted.
    final int nInt = n.intValueExact();

    // Above 170 the result would exceed the double range, so the infinity constant is returned;
    // this test runs before the negative check.
    if (nInt > 170) {
      return BIG_DECIMAL_INFINITY;
    }

    BigInteger result;

    if (nInt < 0) {
      throw new IllegalArgumentException("n (" + nInt + ") must be >= 0");
    }

    else if (nInt < 21) {
      // Up to 20 the factorial fits a long and comes straight from the table.
      result = BigInteger.valueOf(LongArithmetic.FACTORIALS[nInt]);
    }

    else {
      // The mode is fixed, so only the CEILING branches of the two switches below take effect.
      final RoundingMode roundingMode = RoundingMode.CEILING;
      if (nInt <= 0) {
        throw new IllegalArgumentException("x (" + nInt + ") must be > 0");
      }

      // base-2 logarithm of n, rounded with roundingMode
      int log2;
      switch (roundingMode) {
        case UNNECESSARY:
          if (!((nInt > 0) & ((nInt - 1 & nInt) == 0))) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
          }
          log2 = 31 - Integer.numberOfLeadingZeros(nInt);
          break;
        case DOWN:
        case FLOOR:
          log2 = 31 - Integer.numberOfLeadingZeros(nInt);
          break;
        case UP:
        case CEILING:
          // For CEILING this is ceil(log2 n). Example: n = 100 gives 32 - numberOfLeadingZeros(99)
          // = 32 - 25 = 7, and 2^7 = 128 is the first power of two not below 100.
          log2 = 32 - Integer.numberOfLeadingZeros(nInt - 1);
          break;
        case HALF_DOWN:
        case HALF_UP:
        case HALF_EVEN: {
          final int leadingZeros = Integer.numberOfLeadingZeros(nInt);
          log2 = 31 - leadingZeros + (((-1257966797 >>> leadingZeros) - nInt) >>> 31);
          break;
        }
        default:
          throw new AssertionError();
      }

      // estimated number of 64-bit words needed for the result
      final int totalBits = log2 * nInt;
      int approxSize = totalBits / 64;
      final int remainder = totalBits - 64 * approxSize;
      if (remainder != 0) {
        // For a non-negative totalBits this is always 1, so CEILING adds one word whenever bits
        // remain.
        final int direction = (totalBits ^ 0x40) >> 31 | 1;
        switch (roundingMode) {
          case UNNECESSARY:
            if (remainder != 0) {
              throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
            }
            break;
          case DOWN:
            break;
          case UP:
            approxSize += direction;
            break;
          case CEILING:
            if (direction > 0) {
              approxSize += direction;
            }
            break;
          case FLOOR:
            if (direction < 0) {
              approxSize += direction;
            }
            break;
          case HALF_DOWN:
          case HALF_UP:
          case HALF_EVEN: {
            final int absRemainder = Math.abs(remainder);
            final int cmpRemToHalf = absRemainder - (Math.abs(64) - absRemainder);
            if (cmpRemToHalf == 0) {
              break;
            }
            if (cmpRemToHalf > 0) {
              approxSize += direction;
            }
            break;
          }
          default:
            throw new AssertionError();
        }
      }

      // Holds the long partial products, which are multiplied together at the end.
      ArrayList<BigInteger> bignums = new ArrayList<>(approxSize);
      // Starts from 20!, with its 18 factors of two moved into shift, leaving an odd long to keep
      // multiplying.
      final long startingFactorial = LongArithmetic.FACTORIALS[20];
      int shift = Long.numberOfTrailingZeros(startingFactorial);
      long pendingMultiplier = startingFactorial >> shift;
      // pendingBits and numberBits track bit lengths through LongArithmetic.log2 plus one.
      // numberBits is an upper bound for the current j and rises by one each time j has the bit at
      // nextPowerOfTwo set.
      int pendingBits = LongArithmetic.log2(pendingMultiplier) + 1;
      final int startingBits = LongArithmetic.log2(21L);
      int numberBits = startingBits + 1;
      int nextPowerOfTwo = 1 << startingBits;

      // The odd part of each j joins the pending product, and its factors of two only add to
      // shift, so the long grows more slowly. Example: j = 24 adds 3 to the product and 3 to
      // shift.
      for (long j = 21L; j <= nInt; j++) {
        if ((nextPowerOfTwo & j) != 0L) {
          nextPowerOfTwo <<= 1;
          numberBits++;
        }

        final int z = Long.numberOfTrailingZeros(j);
        final long factor = j >> z;
        shift += z;

        // A product of numbers with a and b bits has at most a + b bits, so keeping that sum under
        // 64 stops the signed long from overflowing. Otherwise the pending product is stored and
        // restarted at 1.
        if (numberBits - z + pendingBits >= 64) {
          // the product would no longer fit in a long
          bignums.add(BigInteger.valueOf(pendingMultiplier));
          pendingMultiplier = 1L;
        }

        pendingMultiplier *= factor;
        pendingBits = LongArithmetic.log2(pendingMultiplier) + 1;
      }

      // A final product of 1 adds nothing and is skipped.
      if (pendingMultiplier > 1L) {
        bignums.add(BigInteger.valueOf(pendingMultiplier));
      }

      // Multiplies the stored partial products over the whole list, then restores every factor of
      // two with one left shift.
      result = BigIntegerFunctions.multiplyRange(bignums, 0, bignums.size()).shiftLeft(shift);
    }

    BigDecimal answer = new BigDecimal(result);

    return answer;

  }

  /**
   * Exact falling product n·(n-1)·…·(n-r+1). Example: 5 and 3 give 5·4·3 = 60, and an r of zero or
   * less gives 1.
   */
  private static BigInteger permutationAsBigInteger(final long n, final long r) {
    BigInteger result = BigInteger.ONE;
    for (long i = 0; i < r; i++) {
      result = result.multiply(BigInteger.valueOf(n - i));
    }
    return result;
  }

  /**
   * nPr in doubles; once the product overflows, it returns infinity at once without finishing the
   * loop.
   */
  public static double permutation(final int n, final int r) {
    if (r < 0) {
      ArgumentErrors.invalidIntOperands(n, r, "P");
      return 0;
    }

    if (r > n) {
      ArgumentErrors.invalidIntOperands(n, r, "P");
      return 0;
    }

    if (r == 0) {
      return 1;
    }

    double result = 1;
    for (int i = 0; i < r; i++) {
      result *= n - i;
      if (Double.isInfinite(result)) {
        return result;
      }
    }

    return result;
  }

  /**
   * Exact nPr; a result of more than 309 digits becomes BIG_DECIMAL_INFINITY, whereas combination
   * throws in that case.
   */
  public static BigDecimal permutation(final long n, final long r) {
    if (r < 0) {
      ArgumentErrors.invalidOperands("P", n, r);
      return null;
    }

    if (r > n) {
      ArgumentErrors.invalidOperands("P", n, r);
      return null;
    }

    if (r == 0) {
      return BigDecimal.ONE;
    }

    final BigInteger result = MathUtils.permutationAsBigInteger(n, r);

    if (MathUtils.isInfinite(result)) {
      return BIG_DECIMAL_INFINITY;
    }

    return new BigDecimal(result);
  }

  /**
   * Solves pv·(1+rate)^n + x·((1+rate)^n - 1) + fv = 0 for n in closed form, n = ln((x - fv) / (pv
   * + x)) / ln(1 + rate). Here x = y / rate, and y is pmt, scaled by (1 + rate) only when type is
   * 1. With zero rate the linear case applies: pmt -100, pv 1000 and fv 0 give -(0 + 1000) / -100
   * = 10 periods.
   */
  public static double nper(final double rate, final double pmt, final double pv, final double fv, final int type) {
    if (rate == 0) {
      return (fv + pv) * -1 / pmt;
    }
    final double y = pmt * ((type == 1) ? 1 + rate : 1);
    final double x = y / rate;
    final double xsubf = x - fv;
    double z = 0;
    // When x - fv is negative, both logarithm arguments are negated, which keeps the ratio and
    // keeps the logarithms real when numerator and denominator share a sign; mixed signs give NaN.
    if (xsubf < 0) {
      z = Math.log(fv - x);
    }
    else {
      z = Math.log(xsubf);
    }
    double u;
    if (xsubf < 0) {
      u = Math.log(-pv - x);
    }
    else {
      u = Math.log(pv + x);
    }
    final double w = Math.log(rate + 1);
    return (z - u) / w;
  }

  /**
   * y is the rate and x the number of periods. The present value is ((1 - (1+y)^x) / y · pmt - fv)
   * / (1+y)^x, with the payment term also multiplied by (1+y) when type is 1. Example at zero
   * rate: pmt -100 over 10 periods with fv 0 gives (-1000 + 0) × -1 = 1000.
   */
  public static BigDecimal pv(final BigDecimal y, final int x, final BigDecimal pmt, final BigDecimal fv, final int type,
      final MathContext mathContext) {
    if (y.compareTo(BigDecimal.ZERO) == 0) {
      return pmt.multiply(new BigDecimal(x)).add(fv).multiply(BIG_DECIMAL_NEGATIVE_ONE);
    }

    else {
      final BigDecimal base = y.add(BigDecimal.ONE);
      final BigDecimal pow = BigDecimalMath.pow(base, x, mathContext);
      final BigDecimal fr = BigDecimal.ONE.subtract(pow).divide(y, mathContext);
      return ((type == 1)
          ? fr.multiply(base)
          : fr.multiply(BigDecimal.ONE)).multiply(pmt).subtract(fv).divide(pow, mathContext);
    }

  }

  /**
   * Same formula in doubles. Example: y 0.1, x 2, pmt -100, fv 0 and type 0 give uu 1.21, ff -2.1
   * and rr 210, and 210 / 1.21 ≈ 173.55.
   */
  public static double pv(final double y, final int x, final double pmt, final double fv, final int type) {
    if (y == 0) {
      return ((x * pmt) + fv) * -1;
    }
    final double v = (type == 1) ? 1 + y : 1;
    final double uu = Math.pow(1 + y, x);
    final double zz = 1 - uu;
    final double ff = zz / y;
    final double rr = ff * v * pmt;
    final double mm = rr - fv;
    final double pp = mm / uu;
    return pp;
  }

  /**
   * Secant search for the rate r where pv·(1+r)^n + pmt·(1/r + type)·((1+r)^n - 1) + fv is zero.
   * It starts from the guess r and from 0, where that function equals pv + n·pmt + fv. At most 20
   * steps run, stopping once two successive function values lie within 1E-7, and the last estimate
   * is returned either way.
   */
  public static double rate(final int nper, final double pmt, final double pv, final double fv, final int type, double r) {
    final double absR = Math.abs(r);
    double vp;
    if (absR < 1E-7) {
      vp = 0;
    }
    else {
      vp = Math.exp(Math.log(r + 1) * nper);
    }
    final double ccx = nper;
    final double bbx = type;
    final double rx = r;
    final double ax = ((1 / rx) + bbx) * pmt * (vp - 1);
    final double aa = pv * vp;
    double vp0 = ax + aa + fv;
    double vp1 = pv + (nper * pmt) + fv;
    double r1 = 0;
    int j = 0;
    while ((Math.abs(vp1 - vp0) > 1E-7) && (j < 20)) {
      final double r2 = ((r1 * vp0) - (vp1 * r)) / (vp0 - vp1);
      double vp2;
      // Near zero, the first-order expansion (1 + r·type)·pmt·n + (1 + n·r)·pv + fv replaces the
      // exact form, which would divide by almost zero.
      if (Math.abs(r2) < 1E-7) {
        final double ccy = (ccx * r2) + 1;
        final double ccbb = (r2 * bbx) + 1;
        vp2 = (ccbb * pmt * ccx) + (ccy * pv) + fv;
      }
      else {
        final double exp = Math.exp(Math.log(r2 + 1) * nper);
        vp2 = (((1 / r2) + bbx) * pmt * (exp - 1)) + (pv * exp) + fv;
      }
      // Shifts the pair of points so that the next secant step uses the two latest estimates.
      vp1 = vp0;
      vp0 = vp2;
      r1 = r;
      r = r2;
      j++;
    }
    return r;
  }

  /**
   * 200 gradians equal π radians, so 100 gradians give π/2.
   */
  public static double gradianToRadian(final double gradian) {
    return gradian * Math.PI / 200d;
  }

  public static double radianToGradian(final double radian) {
    return radian / Math.PI * 200d;
  }

  /**
   * Working precision is the context scale plus the argument's integer digits plus 2. Example:
   * 123.45 at scale 10 gives 15. Values below 1 have zero or negative integer digits (0.001 counts
   * -2), which lowers it, though never below 1. A null argument gives the plain scale.
   */
  public static MathContext getMathContext4Trigonometry(final BigDecimal argument, final ExecutionContext executionContext) {
    if (argument == null) {
      return new MathContext(executionContext.getScale(), executionContext.getRoundingMode().getMode());
    }
    else {
      final int precision = argument.precision();
      final int numberOfDigitsLeftOfPoint = precision - argument.scale();
      return new MathContext(Math.max(executionContext.getScale() + numberOfDigitsLeftOfPoint + 2, 1), executionContext.getRoundingMode().getMode());
    }
  }

  /**
   * Adds one digit for arguments with at most two integer digits, and otherwise half the integer
   * digit count. Example: 123456.7 at scale 10 has 6 integer digits and gets precision 13. A null
   * argument gives the plain scale, and a scale of 0 then means unlimited precision to
   * MathContext.
   */
  public static MathContext getMathContext4Sqrt(final BigDecimal argument, final ExecutionContext executionContext) {
    if (argument == null) {
      return new MathContext(executionContext.getScale(), executionContext.getRoundingMode().getMode());
    }
    else {
      final int precision = argument.precision();
      final int numberOfDigitsLeftOfPoint = precision - argument.scale();
      return new MathContext(executionContext.getScale() + ((numberOfDigitsLeftOfPoint <= 2) ? 1 : (numberOfDigitsLeftOfPoint / 2)),
          executionContext.getRoundingMode().getMode());
    }
  }

  /**
   * Adds floor(log2(integer digits)) + 1, plus 2. Example: 12345.6 has 5 digits, giving scale + 5.
   * A zero digit count adds nothing, and a negative count is taken by its magnitude.
   */
  public static MathContext getMathContext4Logarithm(final BigDecimal argument, final ExecutionContext executionContext) {
    if (argument == null) {
      return new MathContext(executionContext.getScale(), executionContext.getRoundingMode().getMode());
    }
    else {
      final int precision = argument.precision();
      final int numberOfDigitsLeftOfPoint = precision - argument.scale();
      // The cast truncates toward zero, which equals the floor here, since log2 of a count of at
      // least 1 is not negative. Example: 0.001 has -2 integer digits, giving log2 2 = 1, plus 1,
      // so scale + 4 in total.
      final int workingPrecision = numberOfDigitsLeftOfPoint != 0 ? (int) log2(Math.abs(numberOfDigitsLeftOfPoint)) + 1 : 0;
      return new MathContext(executionContext.getScale() + workingPrecision + 2, executionContext.getRoundingMode().getMode());
    }

  }

  /**
   * Change of base with natural logarithms; zero gives negative infinity and negatives give NaN.
   */
  public static double log2(final double a) {
    return Math.log(a) / Math.log(2d);
  }

  /**
   * Payment per period, -rate·(pv·(1+rate)^n + fv) / ((1 + rate·type)·((1+rate)^n - 1)); type 0
   * drops the rate factor and any other value acts as 1. Example: rate 0.1, 2 periods, pv 1000, fv
   * 0 and type 0 give -0.1·1210 / 0.21 ≈ -576.19. A zero rate makes the divisor zero, so divide
   * throws ArithmeticException.
   */
  public static BigDecimal pmt(final BigDecimal rate, final int nper, final BigDecimal pv, final BigDecimal fv, final int type,
      final MathContext mathContext) {
    final BigDecimal ccx = (type == 0) ? BigDecimal.ZERO : BigDecimal.ONE;
    final BigDecimal aa = BigDecimal.ONE;
    final BigDecimal f = rate.add(aa);
    final BigDecimal p = BigDecimalMath.pow(f, nper, mathContext);
    final BigDecimal v = pv.multiply(p).add(fv);
    final BigDecimal g = rate.multiply(ccx).add(aa).multiply(p.subtract(aa));
    final BigDecimal q = rate.negate().multiply(v).divide(g, mathContext);
    return q;
  }

  /**
   * Same formula in doubles; a zero rate divides zero by zero and returns NaN.
   */
  public static double pmt(final double rate, final int nper, final double pv, final double fv, final int type) {
    final double ccx = (type == 0) ? 0 : 1;
    final double aa = -rate;
    final double f = 1 + rate;
    final double p = Math.pow(f, nper);
    final double v = (pv * p) + fv;
    final double g = (1 + (rate * ccx)) * (p - 1);
    final double q = (aa * v) / g;
    return q;
  }

  /**
   * Future value, -(pv·(1+rate)^n + pmt·(1 + rate·type)·((1+rate)^n - 1) / rate); type 0 drops the
   * rate factor and any other value acts as 1. Example: rate 0.1, 2 periods, pmt -100, pv 0 and
   * type 0 give -(0 - 21 / 0.1) = 210. A zero rate throws ArithmeticException on the division.
   */
  public static BigDecimal fv(final BigDecimal rate, final int nper, final BigDecimal pmt, final BigDecimal pv, final int type,
      final MathContext mathContext) {
    final BigDecimal ccx = (type == 0) ? BigDecimal.ZERO : BigDecimal.ONE;
    final BigDecimal aa = BigDecimal.ONE;
    final BigDecimal f = rate.add(aa);
    final BigDecimal p = BigDecimalMath.pow(f, nper, mathContext);
    final BigDecimal v = pv.multiply(p);
    final BigDecimal g = rate.multiply(ccx).add(aa).multiply(pmt).multiply(p.subtract(aa));
    final BigDecimal q = g.divide(rate, mathContext);
    final BigDecimal result = v.add(q).negate();
    return result;

  }

  /**
   * Same formula in doubles; a zero rate gives 0 / 0, which is NaN.
   */
  public static double fv(final double rate, final int nper, final double pmt, final double pv, final int type) {
    final double ccx = (type == 0) ? 0 : 1;
    final double aa = 1;
    final double f = aa + rate;
    final double p = Math.pow(f, nper);
    final double v = pv * p;
    final double g = (aa + (rate * ccx)) * pmt * (p - aa);
    final double q = g / rate;
    final double result = -(v + q);
    return result;
  }

  /**
   * Principal part of the payment in period per: the whole payment minus the interest part from
   * ipmt. Type values other than 0 and 1 are treated as 1.
   */
  public static BigDecimal ppmt(final BigDecimal rate, final int per, final int nper, final BigDecimal pv, final BigDecimal fv, final int type,
      final MathContext mathContext) {
    final int imp_type = (type != 0 && type != 1) ? 1 : type;
    final BigDecimal pmtResult = pmt(rate, nper, pv, fv, imp_type, mathContext);
    final BigDecimal impResult = ipmt(rate, per, nper, pv, fv, imp_type, mathContext);
    return pmtResult.subtract(impResult);

  }

  /**
   * Same split in doubles.
   */
  public static double ppmt(final double rate, final int per, final int nper, final double pv, final double fv, final int type) {
    final int imp_type = (type != 0 && type != 1) ? 1 : type;
    final double pmtResult = pmt(rate, nper, pv, fv, imp_type);
    final double impResult = ipmt(rate, per, nper, pv, fv, imp_type);
    return pmtResult - impResult;

  }

  /**
   * Interest for period per is the balance after per - 1 periods, taken from fv with the payment
   * y, times the rate; for type 1 it is also divided by 1 + rate. Example: per 1, type 0, rate 0.1
   * and pv 1000 give an fv over zero periods of -1000, so the interest is -100.
   */
  public static BigDecimal ipmt(final BigDecimal rate, final int per, final int nper, final BigDecimal pv, final BigDecimal fv, final int type,
      final MathContext mathContext) {
    final BigDecimal y = pmt(rate, nper, pv, fv, (type != 0 && type != 1) ? 1 : type, mathContext);
    final BigDecimal fn = fv(rate, per - 1, y, pv, (type != 0 && type != 1) ? 1 : type, mathContext);

    final BigDecimal z = fn.multiply(rate);

    if (((type != 0 && type != 1) ? 1 : type) == 1) {
      return z.divide(rate.add(BigDecimal.ONE), mathContext);
    }
    else {
      return z;
    }
  }

  /**
   * Same in doubles; type is mapped to 1 unless it is 0 or 1, as in the BigDecimal form.
   */
  public static double ipmt(final double rate, final int per, final int nper, final double pv, final double fv, final int type) {
    final double y = pmt(rate, nper, pv, fv, (type != 0 && type != 1) ? 1 : type);
    final double fn = fv(rate, per - 1, y, pv, (type != 0 && type != 1) ? 1 : type);
    final double z = fn * rate;
    if (((type != 0 && type != 1) ? 1 : type) == 1) {
      return z / (rate + 1);
    }
    else {
      return z;
    }
  }

  /**
   * Compares with the floor, so -2.5, whose floor is -3, is not integral. NaN and infinity give
   * NaN differences and return false.
   */
  public static boolean isInteger(final double value) {
    return (value - Math.floor(value)) == 0;
  }

  /**
   * NaN and both infinities come back as NaN; finite values go to DoubleRounding with ROUND_UP at
   * the given scale.
   */
  public static double roundUp(final double value, final int scale) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      return Double.NaN;
    }
    else {
      return DoubleRounding.round(scale, BigDecimal.ROUND_UP, value);
    }
  }

  /**
   * UP rounds away from zero: 1.231 and -1.231 at scale 2 give 1.24 and -1.24.
   */
  public static BigDecimal roundUp(final BigDecimal value, final int scale) {
    if (value == null) {
      return null;
    }
    else {
      return value.setScale(scale, RoundingMode.UP);
    }
  }

  /**
   * Non-finite input becomes NaN; finite values go to DoubleRounding with ROUND_DOWN.
   */
  public static double roundDown(final double value, final int scale) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      return Double.NaN;
    }
    else {
      return DoubleRounding.round(scale, BigDecimal.ROUND_DOWN, value);
    }
  }

  /**
   * DOWN truncates toward zero: 1.239 and -1.239 at scale 2 give 1.23 and -1.23.
   */
  public static BigDecimal roundDown(final BigDecimal value, final int scale) {
    if (value == null) {
      return null;
    }
    else {
      return value.setScale(scale, RoundingMode.DOWN);
    }
  }

  public static double roundHalfUp(final double value, final int scale) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      return Double.NaN;
    }
    else {
      return DoubleRounding.round(scale, BigDecimal.ROUND_HALF_UP, value);
    }
  }

  /**
   * HALF_UP rounds a tie upward in magnitude: 2.345 at scale 2 gives 2.35.
   */
  public static BigDecimal roundHalfUp(final BigDecimal value, final int scale) {
    if (value == null) {
      return null;
    }
    else {
      return value.setScale(scale, RoundingMode.HALF_UP);
    }
  }

  public static double roundHalfEven(final double value, final int scale) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      return Double.NaN;
    }
    else {
      return DoubleRounding.round(scale, BigDecimal.ROUND_HALF_EVEN, value);
    }
  }

  /**
   * HALF_EVEN picks the even neighbour on a tie: at scale 2, 2.345 gives 2.34 and 2.355 gives
   * 2.36.
   */
  public static BigDecimal roundHalfEven(final BigDecimal value, final int scale) {
    if (value == null) {
      return null;
    }
    else {
      return value.setScale(scale, RoundingMode.HALF_EVEN);
    }
  }

  public static double roundHalfDown(final double value, final int scale) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      return Double.NaN;
    }
    else {
      return DoubleRounding.round(scale, BigDecimal.ROUND_HALF_DOWN, value);
    }
  }

  /**
   * HALF_DOWN rounds a tie toward zero: at scale 2, 2.345 gives 2.34 while 2.346 gives 2.35.
   */
  public static BigDecimal roundHalfDown(final BigDecimal value, final int scale) {
    if (value == null) {
      return null;
    }
    else {
      return value.setScale(scale, RoundingMode.HALF_DOWN);
    }
  }

  /**
   * Long, Integer, Short and Byte print negatives as raw two's-complement bits: 64 bits for Long,
   * and 32 for the others, which widen to int. The Double, Float, BigDecimal and BigInteger
   * branches instead print a minus sign and the magnitude, so -1 gives 64 ones as a Long but "-1"
   * as a BigInteger. Fractions are truncated toward zero, so 5.9 gives 101, and null and
   * unrecognised types give an empty string.
   */
  public static String toBinaryString(Number number) {
    if (number == null) {
      return "";
    }

    else if (number instanceof Double) {
      // BigDecimal.valueOf throws NumberFormatException for NaN or infinity; out-of-range values
      // go to ArgumentErrors, and then null is returned.
      final BigDecimal bigDecimal = BigDecimal.valueOf(((Double) number).doubleValue());
      final BigInteger bigInteger = bigDecimal.toBigInteger();
      if (is64Bit(bigInteger)) {
        return bigInteger.toString(2);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof BigDecimal) {
      final BigInteger bigInteger = ((BigDecimal) number).toBigInteger();

      if (is64Bit(bigInteger)) {
        return bigInteger.toString(2);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Long) {
      return Long.toBinaryString(number.longValue());
    }

    else if (number instanceof BigInteger) {
      final BigInteger bigInteger = (BigInteger) number;

      if (is64Bit(bigInteger)) {
        return bigInteger.toString(2);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Integer) {
      return Integer.toBinaryString(number.intValue());
    }

    else if (number instanceof Float) {
      final BigInteger bigInteger = new BigDecimal(number.toString()).toBigInteger();
      if (is64Bit(bigInteger)) {
        return bigInteger.toString(2);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Short) {
      return Integer.toBinaryString(number.intValue());
    }

    else if (number instanceof Byte) {
      return Integer.toBinaryString(number.intValue());
    }

    else {
      return "";
    }
  }

  /**
   * Same rules as toBinaryString in base 16: -1 gives sixteen f characters as a Long, eight as an
   * Integer, Short or Byte, and "-1" through the BigInteger path.
   */
  public static String toHexString(Number number) {
    if (number == null) {
      return "";
    }

    else if (number instanceof Double) {
      final BigDecimal bigDecimal = BigDecimal.valueOf(((Double) number).doubleValue());
      final BigInteger bigInteger = bigDecimal.toBigInteger();
      if (is64Bit(bigInteger)) {
        return bigInteger.toString(16);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof BigDecimal) {
      final BigInteger bigInteger = ((BigDecimal) number).toBigInteger();

      if (is64Bit(bigInteger)) {
        return bigInteger.toString(16);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Long) {
      return Long.toHexString((Long) number);
    }

    else if (number instanceof BigInteger) {
      final BigInteger bigInteger = (BigInteger) number;

      if (is64Bit(bigInteger)) {
        return bigInteger.toString(16);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Integer) {
      return Integer.toHexString((Integer) number);
    }

    else if (number instanceof Float) {
      // The float is widened to double before BigDecimal.valueOf, unlike the toString route in
      // toBinaryString; only the integer part is kept either way.
      final BigInteger bigInteger = BigDecimal.valueOf(((Float) number).floatValue()).toBigInteger();
      if (is64Bit(bigInteger)) {
        return bigInteger.toString(16);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Short) {
      return Integer.toHexString(number.intValue());
    }

    else if (number instanceof Byte) {
      return Integer.toHexString(number.intValue());
    }

    else {
      return "";
    }
  }

  /**
   * Same rules in base 8; -1 as an Integer gives 37777777777.
   */
  public static String toOctalString(Number number) {
    if (number == null) {
      return "";
    }

    else if (number instanceof Double) {
      final BigDecimal bigDecimal = BigDecimal.valueOf(((Double) number).doubleValue());
      final BigInteger bigInteger = bigDecimal.toBigInteger();
      if (is64Bit(bigInteger)) {
        return bigInteger.toString(8);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof BigDecimal) {
      final BigInteger bigInteger = ((BigDecimal) number).toBigInteger();

      if (is64Bit(bigInteger)) {
        return bigInteger.toString(8);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Long) {
      return Long.toOctalString((Long) number);
    }

    else if (number instanceof BigInteger) {
      final BigInteger bigInteger = (BigInteger) number;

      if (is64Bit(bigInteger)) {
        return bigInteger.toString(8);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Integer) {
      return Integer.toOctalString((Integer) number);
    }

    else if (number instanceof Float) {
      final BigInteger bigInteger = BigDecimal.valueOf(((Float) number).floatValue()).toBigInteger();
      if (is64Bit(bigInteger)) {
        return bigInteger.toString(8);
      }
      else {
        ArgumentErrors.outOfRange(number, " is out of range of signed 64bit number");
        return null;
      }
    }

    else if (number instanceof Short) {
      return Integer.toOctalString(number.intValue());
    }

    else if (number instanceof Byte) {
      return Integer.toOctalString(number.intValue());
    }

    else {
      return "";
    }
  }

  /**
   * A null value or null scale gives null; otherwise this is BigDecimal.setScale, which throws
   * ArithmeticException if rounding is needed under RoundingMode.UNNECESSARY.
   */
  public static BigDecimal setScale(final BigDecimal value, final Integer scale, RoundingMode roundingMode) {
    if (value == null || scale == null) {
      return null;
    }

    return value.setScale(scale, roundingMode);
  }

  /**
   * Both short forms default to HALF_UP; the Integer form passes a null scale through to a null
   * result.
   */
  public static BigDecimal setScale(final BigDecimal value, final int scale) {
    return setScale(value, Integer.valueOf(scale), RoundingMode.HALF_UP);
  }

  public static BigDecimal setScale(final BigDecimal value, final Integer scale) {
    return setScale(value, scale, RoundingMode.HALF_UP);
  }
}
