package com.aldelio.notecal.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.aldelio.notecal.model.ResultBinaryDefinition;
import com.aldelio.notecal.model.ResultDecimalDefinition;
import com.aldelio.notecal.model.ResultExponentialNotationDefinition;
import com.aldelio.notecal.model.ResultHexDecimalDefinition;
import com.aldelio.notecal.model.ResultOctalDefinition;
import com.aldelio.notecal.model.ResultTaxExcludedDefinition;
import com.aldelio.notecal.model.ResultTaxIncludedDefinition;
import com.aldelio.notecal.model.ResultTwosComplementDefinition;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionArgument;
import com.aldelio.notecal.model.UserDefinedFunctionManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import java.math.BigDecimal;
import java.util.Collections;

import unnamed.CalculationMode;
import unnamed.CurrencyConverter;
import unnamed.ExpressionEvaluator;
import unnamed.ExpressionException;
import unnamed.MultiCallback;
import unnamed.NumberFormatter;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.Summarizer;
import unnamed.SummarizerFactory;
import unnamed.SummarizerType;
import unnamed.SyntaxException;
import unnamed.TrigonometryMode;

/**
 * Lines of a note computed as CalculationLine.recalculate runs them: one ExpressionEvaluator per
 * line against the note's ExecutionContext, the result stored back for later lines, and shown
 * through NumberFormatter.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /** The function finder's cache outlives a test's stored settings: it is emptied with them. */
    @After
    public void forgetFunctions() {
        UserDefinedFunctionManager.save(Collections.<UserDefinedFunction>emptyList());
    }

    /** The note's context as the app makes it: ExecutionContext.newInstance() from the stored settings. */
    private static ExecutionContext context(CalculationMode mode, int accuracy, RoundingMode rounding) {
        PreferenceStore.put(PreferenceKey.COMPUTATION_CALCULATION_MODE, mode);
        PreferenceStore.put(mode == CalculationMode.DOUBLE ? PreferenceKey.COMPUTATION_ACCURACY
                : PreferenceKey.COMPUTATION_ACCURACY_BIG_DECIMAL, String.valueOf(accuracy));
        PreferenceStore.put(PreferenceKey.COMPUTATION_ROUND_BEHAVIOR, rounding);
        PreferenceStore.put(PreferenceKey.COMPUTATION_ANGLE_MODE, TrigonometryMode.DEGREES);
        PreferenceStore.put(PreferenceKey.TAX_RATE, "10");
        PreferenceStore.put(PreferenceKey.TAX_ACCURACY, "2");
        return ExecutionContext.newInstance();
    }

    private static ExecutionContext context(CalculationMode mode) {
        return context(mode, 10, RoundingMode.HALF_UP);
    }

    /** Evaluates line number lineNo as CalculationLine.recalculate does and stores its result. */
    private static Number line(ExecutionContext context, int lineNo, String text) {
        context.setResult(lineNo, text, null);
        ExpressionEvaluator evaluator = new ExpressionEvaluator(lineNo, text, context);
        Number result;
        if (evaluator.checkConditionalSyntax()) {
            result = context.calculateSubtotal(lineNo).getResult();
        } else if (context.getCalculationMode() == CalculationMode.DOUBLE) {
            result = evaluator.evaluateAsDouble();
        } else {
            result = evaluator.evaluateAsBigDecimal();
        }
        context.setResult(lineNo, text, result);
        return result;
    }

    /** Each line's result as the result pane shows it. */
    private static String[] note(ExecutionContext context, String... lines) {
        String[] shown = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            shown[i] = NumberFormatter.formatNumber(line(context, i + 1, lines[i]), context, false);
        }
        return shown;
    }

    private static void assertNote(CalculationMode mode, String[] lines, String... expected) {
        String[] shown = note(context(mode), lines);
        for (int i = 0; i < lines.length; i++) {
            assertEquals(mode + ": " + lines[i], expected[i], shown[i]);
        }
    }

    @Test
    public void linesComputeInBothModes() {
        String[] lines = {"1 + 2 × 3", "(1 + 2) × 3", "2^3^2", "10 ÷ 4", "5!", "2(3 + 1)", "-2^2",
                "0x1F + 0b101 + 0o17", "1.5E3 / 3", "price: 2 × 3 # two items", "7 % 3", "1/3", "2π ÷ π"};
        String[] expected = {"7", "9", "512", "2.5", "120", "8", "-4", "51", "500", "6", "1", "0.3333333333", "2"};
        assertNote(CalculationMode.DOUBLE, lines, expected);
        assertNote(CalculationMode.BIG_DECIMAL, lines, expected);
    }

    @Test
    public void accuracyAndRoundingSettings() {
        assertEquals("0.67", note(context(CalculationMode.BIG_DECIMAL, 2, RoundingMode.HALF_UP), "2/3")[0]);
        assertEquals("0.66", note(context(CalculationMode.BIG_DECIMAL, 2, RoundingMode.DOWN), "2/3")[0]);
        assertEquals("1,234,567.9", note(context(CalculationMode.DOUBLE, 1, RoundingMode.HALF_UP), "1234567.89")[0]);
        // a line with an E-form number is shown with its evaluator's flag, as CalculationLine shows it:
        // a negative result still rounds to the accuracy
        for (CalculationMode mode : CalculationMode.values()) {
            ExecutionContext context = context(mode, 2, RoundingMode.HALF_UP);
            assertEquals(mode.name(), "-33.33", NumberFormatter.formatNumber(line(context, 1, "-1E2 / 3"), context,
                    new ExpressionEvaluator(1, "-1E2 / 3", context).hasVariableRef()));
        }
    }

    /** Each entry of Settings' "Computation format" list reads as a note prints 1234567.89 in that format. */
    @Test
    public void computationFormatEntriesShowWhatTheirFormatPrints() {
        Context app = RuntimeEnvironment.getApplication();
        String[] entries = app.getResources().getStringArray(com.aldelio.notecal.R.array.computation_format_entries);
        String[] values = app.getResources().getStringArray(com.aldelio.notecal.R.array.computation_format_values);
        for (int i = 0; i < values.length; i++) {
            // on the JVM, DecimalFormat keeps only the last group size of INDIAN's ##,##,##0 (Android's ICU keeps both)
            if (values[i].equals("INDIAN")) continue;
            PreferenceStore.put(PreferenceKey.COMPUTATION_FORMAT, com.aldelio.notecal.model.ResultFormat.valueOf(values[i]));
            assertEquals(values[i], entries[i], note(context(CalculationMode.BIG_DECIMAL), "1234567.89")[0]);
        }
    }

    @Test
    public void variablesReferencesPercentagesSubtotalAndFooter() {
        UserDefinedConstant rate = new UserDefinedConstant();
        rate.setName("vat");
        rate.setValue("0.2");
        UserDefinedConstantManager.save(Collections.singletonList(rate));
        for (CalculationMode mode : CalculationMode.values()) {
            ExecutionContext context = context(mode);
            assertEquals("a user-defined constant", "200", note(context, "1000 × vat")[0]);
            String[] shown = note(context, "x = 3", "x × 2", "$1 + $2", "200 + 10%", "sum($1, $3)", "subtotal",
                    "☑ 5 apples", "10% + 5%", "vatx%+1");
            assertEquals("3", shown[0]);
            assertEquals("6", shown[1]);
            assertEquals("9", shown[2]);
            assertEquals("220", shown[3]);
            assertEquals("18", shown[4]);
            // the assignment line is left out of the subtotal: 6 + 9 + 220 + 18
            assertEquals("253", shown[5]);
            assertEquals("5", shown[6]);
            assertEquals("0.15", shown[7]);
            // vat times x percent, then plus 1: the 1 is added, not multiplied
            assertEquals("1.006", shown[8]);

            // the footer adds the shown results of the lines that are not subtotals
            Summarizer total = SummarizerFactory.create(SummarizerType.TOTAL, context);
            Summarizer average = SummarizerFactory.create(SummarizerType.AVERAGE, context);
            for (String value : new String[]{"6", "9", "220", "1,000"}) {
                total.addValue(value);
                average.addValue(value);
            }
            assertEquals(mode.name(), "1,235", NumberFormatter.formatNumber(total.getResult(), context, false));
            assertEquals(mode.name(), "308.75", NumberFormatter.formatNumber(average.getResult(), context, false));
            // with the tax summarizer the footer adds the tax rate (10) to the total
            Summarizer taxIncluded = SummarizerFactory.create(SummarizerType.TAX_INCLUDED, context);
            taxIncluded.addValue("1,235");
            assertEquals(mode.name(), "1,358.5", NumberFormatter.formatNumber(taxIncluded.getResult(), context, false));
        }
    }

    @Test
    public void builtInFunctionsInBothModes() {
        String[] lines = {"sin(30)", "cos(60)", "atan(1)", "log(1000)", "log2(8)", "ln(1)", "sqrt(16)", "cbrt(27)",
                "round(2.5)", "rdown(1.29, 1)", "avg(2, 4)", "max(2, 9)", "abs(-3)", "pow(2, 10)",
                "pmt(0.1, 2, 100)"};
        String[] expected = {"0.5", "0.5", "45", "3", "3", "0", "4", "3", "3", "1.2", "3", "9", "3", "1,024",
                "-57.619047619"};
        assertNote(CalculationMode.DOUBLE, lines, expected);
        assertNote(CalculationMode.BIG_DECIMAL, lines, expected);
    }

    @Test
    public void unitConversionFunctions() {
        String[] lines = {"km_mi(10)", "degC_degF(100)", "kj_cal(2)", "hr_min(2)", "atm_pa(1)", "l100km_kmpl(5)",
                "lb_kg(1)", "ha_m2(1)", "mph_kmph(10)", "ml_l(250)", "yr_mo(1)"};
        String[] expected = {"6.2137119224", "212", "478.0114722", "120", "101,325", "20", "0.45359237", "10,000",
                "16.09344", "0.25", "12"};
        assertNote(CalculationMode.DOUBLE, lines, expected);
        assertNote(CalculationMode.BIG_DECIMAL, lines, expected);
    }

    @Test
    public void currencyConversionWithFetchedRates() throws Exception {
        // the exchange-rate server stand-in, started on a free port of this machine
        String java = System.getProperty("java.home") + "/bin/java";
        Process server = new ProcessBuilder(java, "stubs/exchange-rate-server/ExchangeRateServer.java", "0")
                .redirectErrorStream(true).start();
        try {
            BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String started = output.readLine();
            while (!started.startsWith("listening on")) {
                started = output.readLine();
            }
            String port = started.substring(started.lastIndexOf(' ') + 1);
            Context app = RuntimeEnvironment.getApplication();
            PreferenceStore.put(PreferenceKey.EXCHANGE_RATE_BASE_URL, "http://localhost:" + port + "/");
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

            // the refresh the converter starts, run here to its end
            new MultiCallback(CurrencyConverter.INSTANCE, 23).run();

            String[] lines = {"usd_eur(100)", "jpy_usd(15142)", "10 + eur_usd(0)"};
            assertNote(CalculationMode.DOUBLE, lines, "92.15", "100", "10");
            assertNote(CalculationMode.BIG_DECIMAL, lines, "92.15", "100", "10");
        } finally {
            server.destroy();
        }
    }

    @Test
    public void resultFormats() {
        ExecutionContext context = context(CalculationMode.BIG_DECIMAL, 3, RoundingMode.HALF_UP);
        BigDecimal value = new BigDecimal("255");
        assertEquals("255", new ResultDecimalDefinition().apply(value, context, false));
        assertEquals("ff ", new ResultHexDecimalDefinition().apply(value, context, false));
        assertEquals("377 ", new ResultOctalDefinition().apply(value, context, false));
        assertEquals("1111 1111", new ResultBinaryDefinition().apply(value, context, false));
        // the two's complement of -5 is 5, as wide as the binary form "-101"
        assertEquals("0101", new ResultTwosComplementDefinition().apply(new BigDecimal("-5"), context, false));
        assertEquals("1.2346E5", new ResultExponentialNotationDefinition().apply(new BigDecimal("123456"), context, false));
        // the exponent format stays out of the plain format a tiny result is shown with
        assertEquals("0.00001234", NumberFormatter.formatNumber(new BigDecimal("0.00001234"), context, true));
        // tax rate 10 at 2 decimals: the total with tax and the tax; the net and the tax of a total
        assertEquals("280.5 (25.5)", new ResultTaxIncludedDefinition().apply(value, context, false));
        assertEquals("231.82 (23.18)", new ResultTaxExcludedDefinition().apply(value, context, false));
        // a user-defined format computes its expression with the result bound to "result"
        assertEquals("127.5", new ResultUserDefinedDefinition("half", "Half", "result / 2").apply(value, context, false));
    }

    @Test
    public void javaScriptFunctionFromALine() {
        // a user function as the function editor saves it; a line reference arrives as a reference
        UserDefinedFunction twice = new UserDefinedFunction();
        twice.setName("twice");
        twice.setArgumentsCount(1);
        twice.addArgument(new UserDefinedFunctionArgument("x", "a number or a line"));
        twice.setCode("return (isRef(x) ? val(x) : x) * 2;");
        UserDefinedFunctionManager.save(Collections.singletonList(twice));

        String[] lines = {"20 + 1", "twice($1) + 1", "twice(2.5)"};
        assertNote(CalculationMode.DOUBLE, lines, "21", "43", "5");
        assertNote(CalculationMode.BIG_DECIMAL, lines, "21", "43", "5");
    }

    @Test
    public void errorPaths() {
        ExecutionContext context = context(CalculationMode.BIG_DECIMAL);
        assertEquals("Division by zero!",
                assertThrows(ArithmeticException.class, () -> line(context, 1, "1 ÷ 0")).getMessage());
        assertEquals("Unknown name: foo",
                assertThrows(ExpressionException.class, () -> line(context, 2, "foo + 1")).getMessage());
        assertEquals("Cannot refer the forward answer.",
                assertThrows(IllegalStateException.class, () -> line(context, 3, "$9 + 1")).getMessage());
        assertEquals("Mismatched parentheses detected. Please check the expression",
                assertThrows(IllegalArgumentException.class, () -> line(context, 4, "(1 + 2")).getMessage());
        assertThrows(SyntaxException.class, () -> line(context, 5, "1 ? 2"));
        // a failed line keeps no result, so a later reference to it fails too
        assertFalse(context.hasResult(1));
        // a double quotient by zero is infinite instead of failing
        assertEquals("∞", note(context(CalculationMode.DOUBLE), "1 ÷ 0")[0]);
    }
}
