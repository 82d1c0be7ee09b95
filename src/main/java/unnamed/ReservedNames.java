/*
 * Holds the constant tables for the double and BigDecimal calculation modes, filled once by the
 * static block; "π" and "pi" map to the same value. NAMES is the same map object as
 * DOUBLE_CONSTANTS, so its keys are the double table's.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;

import ch.obermuhlner.math.big.BigDecimalMath;

/**
 * The built-in constants of each calculation mode. Their names cannot be assigned to.
 */
public final class ReservedNames {

    public static final HashMap<String, Number> DOUBLE_CONSTANTS = new HashMap<>();
    public static final HashMap<String, Number> BIG_DECIMAL_CONSTANTS = new HashMap<>();
    public static final HashMap<String, Number> NAMES = DOUBLE_CONSTANTS;

    static {
        DOUBLE_CONSTANTS.put("π", Math.PI);
        DOUBLE_CONSTANTS.put("pi", Math.PI);
        DOUBLE_CONSTANTS.put("e", Math.E);
        BIG_DECIMAL_CONSTANTS.put("π", BigDecimalFunctions.PI);
        BIG_DECIMAL_CONSTANTS.put("pi", BigDecimalFunctions.PI);
        // e is computed to 400 significant digits when the class loads.
        BIG_DECIMAL_CONSTANTS.put("e", BigDecimalMath.e(new MathContext(400)));
    }

    private ReservedNames() {
    }
}
