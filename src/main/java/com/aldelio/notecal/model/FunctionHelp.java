/*
 * Builds the help entries a calculator shows for its built-in functions, each holding a signature,
 * a description, a return-value text, an ordered parameter list and worked examples, all taken
 * from Android string resources through ResourceStrings. The public constants are built once, when
 * the class is initialised, by chaining param and example calls onto a constructor or
 * FunctionHelpFactory.create. Each chained call appends to the instance's lists and returns the
 * same instance, so list order equals call order. Signature and description may be resolved lazily
 * by their getters, while the return value, parameters and examples are resolved as soon as they
 * are added.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.FunctionHelpFactory;
import unnamed.ResourceStrings;

public final class FunctionHelp implements Serializable {

    /**
     * Sine's single parameter is built through the four-resource param overload, so it carries one
     * description per angle unit, passed in radian, degree and grad order. Because these constants
     * are static, every resource lookup here runs during class initialisation, so ResourceStrings
     * must already be able to resolve strings when FunctionHelp is first used.
     */
    public static final FunctionHelp FUNCTION_HELP_SIN = new FunctionHelp(
            R.string.function_help_signature_sin, R.string.function_help_description_sin, R.string.function_help_return_value_sin)
            .param(
                    R.string.function_help_parameter1_name_sin
                    , R.string.function_help_parameter1_description_sin_rad
                    , R.string.function_help_parameter1_description_sin_deg
                    , R.string.function_help_parameter1_description_sin_grad
            );

    /**
     * Inverse and hyperbolic trigonometric functions use the factory with one name and one
     * description, so their parameter has a single text rather than one per angle unit.
     */
    public static final FunctionHelp FUNCTION_HELP_ASIN = FunctionHelpFactory.create(
            R.string.function_help_signature_asin
            , R.string.function_help_description_asin
            , R.string.function_help_return_value_asin
            , R.string.function_help_parameter1_name_asin
            , R.string.function_help_parameter1_description_asin);

    public static final FunctionHelp FUNCTION_HELP_SINH = FunctionHelpFactory.create(
            R.string.function_help_signature_sinh
            , R.string.function_help_description_sinh
            , R.string.function_help_return_value_sinh
            , R.string.function_help_parameter1_name_sinh
            , R.string.function_help_parameter1_description_sinh);

    /**
     * Built the same way as sine: one parameter with radian, degree and grad descriptions.
     */
    public static final FunctionHelp FUNCTION_HELP_COS = new FunctionHelp(
            R.string.function_help_signature_cos, R.string.function_help_description_cos, R.string.function_help_return_value_cos)
            .param(
                    R.string.function_help_parameter1_name_cos
                    , R.string.function_help_parameter1_description_cos_rad
                    , R.string.function_help_parameter1_description_cos_deg
                    , R.string.function_help_parameter1_description_cos_grad
            );

    public static final FunctionHelp FUNCTION_HELP_ACOS = FunctionHelpFactory.create(
            R.string.function_help_signature_acos
            , R.string.function_help_description_acos
            , R.string.function_help_return_value_acos
            , R.string.function_help_parameter1_name_acos
            , R.string.function_help_parameter1_description_acos);

    public static final FunctionHelp FUNCTION_HELP_COSH = FunctionHelpFactory.create(
            R.string.function_help_signature_cosh
            , R.string.function_help_description_cosh
            , R.string.function_help_return_value_cosh
            , R.string.function_help_parameter1_name_cosh
            , R.string.function_help_parameter1_description_cosh);

    /**
     * Built the same way as sine and cosine, with one description per angle unit.
     */
    public static final FunctionHelp FUNCTION_HELP_TAN = new FunctionHelp(
            R.string.function_help_signature_tan, R.string.function_help_description_tan, R.string.function_help_return_value_tan)
            .param(
                    R.string.function_help_parameter1_name_tan
                    , R.string.function_help_parameter1_description_tan_rad
                    , R.string.function_help_parameter1_description_tan_deg
                    , R.string.function_help_parameter1_description_tan_grad
            );

    public static final FunctionHelp FUNCTION_HELP_ATAN = FunctionHelpFactory.create(
            R.string.function_help_signature_atan
            , R.string.function_help_description_atan
            , R.string.function_help_return_value_atan
            , R.string.function_help_parameter1_name_atan
            , R.string.function_help_parameter1_description_atan);

    public static final FunctionHelp FUNCTION_HELP_TANH = FunctionHelpFactory.create(
            R.string.function_help_signature_tanh
            , R.string.function_help_description_tanh
            , R.string.function_help_return_value_tanh
            , R.string.function_help_parameter1_name_tanh
            , R.string.function_help_parameter1_description_tanh);

    /**
     * The factory supplies the first parameter; the chained param call appends the second, so the
     * list order here is the argument order the help displays.
     */
    public static final FunctionHelp FUNCTION_HELP_POW = FunctionHelpFactory.create(
            R.string.function_help_signature_pow
            , R.string.function_help_description_pow
            , R.string.function_help_return_value_pow
            , R.string.function_help_parameter1_name_pow
            , R.string.function_help_parameter1_description_pow)
            .param(
                    R.string.function_help_parameter2_name_pow
                    , R.string.function_help_parameter2_description_pow
            );

    /**
     * Refers to the resources whose names end in "log", not "log10".
     */
    public static final FunctionHelp FUNCTION_HELP_LOG10 = FunctionHelpFactory.create(
            R.string.function_help_signature_log
            , R.string.function_help_description_log
            , R.string.function_help_return_value_log
            , R.string.function_help_parameter1_name_log
            , R.string.function_help_parameter1_description_log);

    public static final FunctionHelp FUNCTION_HELP_LOG2 = FunctionHelpFactory.create(
            R.string.function_help_signature_log2
            , R.string.function_help_description_log2
            , R.string.function_help_return_value_log2
            , R.string.function_help_parameter1_name_log2
            , R.string.function_help_parameter1_description_log2);

    public static final FunctionHelp FUNCTION_HELP_LN = FunctionHelpFactory.create(
            R.string.function_help_signature_ln
            , R.string.function_help_description_ln
            , R.string.function_help_return_value_ln
            , R.string.function_help_parameter1_name_ln
            , R.string.function_help_parameter1_description_ln);

    public static final FunctionHelp FUNCTION_HELP_EXP = FunctionHelpFactory.create(
            R.string.function_help_signature_exp
            , R.string.function_help_description_exp
            , R.string.function_help_return_value_exp
            , R.string.function_help_parameter1_name_exp
            , R.string.function_help_parameter1_description_exp);

    /**
     * Each example call appends one resolved string, so this entry ends with two examples in the
     * order written.
     */
    public static final FunctionHelp FUNCTION_HELP_ROUND = FunctionHelpFactory.create(
            R.string.function_help_signature_round
            , R.string.function_help_description_round
            , R.string.function_help_return_value_round
            , R.string.function_help_parameter1_name_round
            , R.string.function_help_parameter1_description_round)
            .example(R.string.function_help_example1_round)
            .example(R.string.function_help_example2_round);

    /**
     * Combines a second parameter with three examples; param and example append to separate lists,
     * so their interleaving in the chain does not affect either list's order.
     */
    public static final FunctionHelp FUNCTION_HELP_ROUND_HALF_UP = FunctionHelpFactory.create(
            R.string.function_help_signature_rhup
            , R.string.function_help_description_rhup
            , R.string.function_help_return_value_rhup
            , R.string.function_help_parameter1_name_rhup
            , R.string.function_help_parameter1_description_rhup)
            .param(
                    R.string.function_help_parameter2_name_rhup
                    , R.string.function_help_parameter2_description_rhup
            )
            .example(R.string.function_help_example1_rhup)
            .example(R.string.function_help_example2_rhup)
            .example(R.string.function_help_example3_rhup);

    public static final FunctionHelp FUNCTION_HELP_CEIL = FunctionHelpFactory.create(
            R.string.function_help_signature_ceil
            , R.string.function_help_description_ceil
            , R.string.function_help_return_value_ceil
            , R.string.function_help_parameter1_name_ceil
            , R.string.function_help_parameter1_description_ceil)
            .example(R.string.function_help_example1_ceil)
            .example(R.string.function_help_example2_ceil);

    public static final FunctionHelp FUNCTION_HELP_ROUND_UP = FunctionHelpFactory.create(
            R.string.function_help_signature_rup
            , R.string.function_help_description_rup
            , R.string.function_help_return_value_rup
            , R.string.function_help_parameter1_name_rup
            , R.string.function_help_parameter1_description_rup)
            .param(
                    R.string.function_help_parameter2_name_rup
                    , R.string.function_help_parameter2_description_rup
            )
            .example(R.string.function_help_example1_rup)
            .example(R.string.function_help_example2_rup)
            .example(R.string.function_help_example3_rup);

    public static final FunctionHelp FUNCTION_HELP_FLOOR = FunctionHelpFactory.create(
            R.string.function_help_signature_floor
            , R.string.function_help_description_floor
            , R.string.function_help_return_value_floor
            , R.string.function_help_parameter1_name_floor
            , R.string.function_help_parameter1_description_floor)
            .example(R.string.function_help_example1_floor)
            .example(R.string.function_help_example2_floor);

    public static final FunctionHelp FUNCTION_HELP_ROUND_DOWN = FunctionHelpFactory.create(
            R.string.function_help_signature_rdown
            , R.string.function_help_description_rdown
            , R.string.function_help_return_value_rdown
            , R.string.function_help_parameter1_name_rdown
            , R.string.function_help_parameter1_description_rdown)
            .param(
                    R.string.function_help_parameter2_name_rdown
                    , R.string.function_help_parameter2_description_rdown
            )
            .example(R.string.function_help_example1_rdown)
            .example(R.string.function_help_example2_rdown)
            .example(R.string.function_help_example3_rdown);

    public static final FunctionHelp FUNCTION_HELP_ABS = FunctionHelpFactory.create(
            R.string.function_help_signature_abs
            , R.string.function_help_description_abs
            , R.string.function_help_return_value_abs
            , R.string.function_help_parameter1_name_abs
            , R.string.function_help_parameter1_description_abs)
            .example(R.string.function_help_example1_abs)
            .example(R.string.function_help_example2_abs);

    public static final FunctionHelp FUNCTION_HELP_CBRT = FunctionHelpFactory.create(
            R.string.function_help_signature_cbrt
            , R.string.function_help_description_cbrt
            , R.string.function_help_return_value_cbrt
            , R.string.function_help_parameter1_name_cbrt
            , R.string.function_help_parameter1_description_cbrt);

    public static final FunctionHelp FUNCTION_HELP_SUM = FunctionHelpFactory.create(
            R.string.function_help_signature_sum
            , R.string.function_help_description_sum
            , R.string.function_help_return_value_sum
            , R.string.function_help_parameter1_name_sum
            , R.string.function_help_parameter1_description_sum)
            .param(
                    R.string.function_help_parameter2_name_sum
                    , R.string.function_help_parameter2_description_sum
            );

    public static final FunctionHelp FUNCTION_HELP_AVG = FunctionHelpFactory.create(
            R.string.function_help_signature_avg
            , R.string.function_help_description_avg
            , R.string.function_help_return_value_avg
            , R.string.function_help_parameter1_name_avg
            , R.string.function_help_parameter1_description_avg)
            .param(
                    R.string.function_help_parameter2_name_avg
                    , R.string.function_help_parameter2_description_avg
            );

    /**
     * Reuses the parameter name resources of sum with count's own descriptions, so editing those
     * sum name strings also changes the names shown here.
     */
    public static final FunctionHelp FUNCTION_HELP_COUNT = FunctionHelpFactory.create(
            R.string.function_help_signature_count
            , R.string.function_help_description_count
            , R.string.function_help_return_value_count
            , R.string.function_help_parameter1_name_sum
            , R.string.function_help_parameter1_description_count)
            .param(
                    R.string.function_help_parameter2_name_sum
                    , R.string.function_help_parameter2_description_count
            );

    public static final FunctionHelp FUNCTION_HELP_MAX = FunctionHelpFactory.create(
            R.string.function_help_signature_max
            , R.string.function_help_description_max
            , R.string.function_help_return_value_max
            , R.string.function_help_parameter1_name_max
            , R.string.function_help_parameter1_description_max)
            .param(
                    R.string.function_help_parameter2_name_max
                    , R.string.function_help_parameter2_description_max
            );

    public static final FunctionHelp FUNCTION_HELP_MIN = FunctionHelpFactory.create(
            R.string.function_help_signature_min
            , R.string.function_help_description_min
            , R.string.function_help_return_value_min
            , R.string.function_help_parameter1_name_min
            , R.string.function_help_parameter1_description_min)
            .param(
                    R.string.function_help_parameter2_name_min
                    , R.string.function_help_parameter2_description_min
            );

    public static final FunctionHelp FUNCTION_HELP_VAR = FunctionHelpFactory.create(
            R.string.function_help_signature_var
            , R.string.function_help_description_var
            , R.string.function_help_return_value_var
            , R.string.function_help_parameter1_name_var
            , R.string.function_help_parameter1_description_var)
            .param(
                    R.string.function_help_parameter2_name_var
                    , R.string.function_help_parameter2_description_var
            );

    public static final FunctionHelp FUNCTION_HELP_STDEV = FunctionHelpFactory.create(
            R.string.function_help_signature_stdev
            , R.string.function_help_description_stdev
            , R.string.function_help_return_value_stdev
            , R.string.function_help_parameter1_name_stdev
            , R.string.function_help_parameter1_description_stdev)
            .param(
                    R.string.function_help_parameter2_name_stdev
                    , R.string.function_help_parameter2_description_stdev
            );

    public static final FunctionHelp FUNCTION_HELP_MEDIAN = FunctionHelpFactory.create(
            R.string.function_help_signature_median
            , R.string.function_help_description_median
            , R.string.function_help_return_value_median
            , R.string.function_help_parameter1_name_median
            , R.string.function_help_parameter1_description_median)
            .param(
                    R.string.function_help_parameter2_name_median
                    , R.string.function_help_parameter2_description_median
            );

    /**
     * Five parameters in all: the first comes from the factory and the chained calls append
     * parameters two to five in that order, so inserting a call shifts the position of every later
     * parameter.
     */
    public static final FunctionHelp FUNCTION_HELP_PMT = FunctionHelpFactory.create(
            R.string.function_help_signature_pmt
            , R.string.function_help_description_pmt
            , R.string.function_help_return_value_pmt
            , R.string.function_help_parameter1_name_pmt
            , R.string.function_help_parameter1_description_pmt)
            .param(R.string.function_help_parameter2_name_pmt, R.string.function_help_parameter2_description_pmt)
            .param(R.string.function_help_parameter3_name_pmt, R.string.function_help_parameter3_description_pmt)
            .param(R.string.function_help_parameter4_name_pmt, R.string.function_help_parameter4_description_pmt)
            .param(R.string.function_help_parameter5_name_pmt, R.string.function_help_parameter5_description_pmt);

    /**
     * Six parameters: one from the factory, then five appended in numeric order.
     */
    public static final FunctionHelp FUNCTION_HELP_IPMT = FunctionHelpFactory.create(
            R.string.function_help_signature_ipmt
            , R.string.function_help_description_ipmt
            , R.string.function_help_return_value_ipmt
            , R.string.function_help_parameter1_name_ipmt
            , R.string.function_help_parameter1_description_ipmt)
            .param(R.string.function_help_parameter2_name_ipmt, R.string.function_help_parameter2_description_ipmt)
            .param(R.string.function_help_parameter3_name_ipmt, R.string.function_help_parameter3_description_ipmt)
            .param(R.string.function_help_parameter4_name_ipmt, R.string.function_help_parameter4_description_ipmt)
            .param(R.string.function_help_parameter5_name_ipmt, R.string.function_help_parameter5_description_ipmt)
            .param(R.string.function_help_parameter6_name_ipmt, R.string.function_help_parameter6_description_ipmt);

    public static final FunctionHelp FUNCTION_HELP_PPMT = FunctionHelpFactory.create(
            R.string.function_help_signature_ppmt
            , R.string.function_help_description_ppmt
            , R.string.function_help_return_value_ppmt
            , R.string.function_help_parameter1_name_ppmt
            , R.string.function_help_parameter1_description_ppmt)
            .param(R.string.function_help_parameter2_name_ppmt, R.string.function_help_parameter2_description_ppmt)
            .param(R.string.function_help_parameter3_name_ppmt, R.string.function_help_parameter3_description_ppmt)
            .param(R.string.function_help_parameter4_name_ppmt, R.string.function_help_parameter4_description_ppmt)
            .param(R.string.function_help_parameter5_name_ppmt, R.string.function_help_parameter5_description_ppmt)
            .param(R.string.function_help_parameter6_name_ppmt, R.string.function_help_parameter6_description_ppmt);

    public static final FunctionHelp FUNCTION_HELP_FV = FunctionHelpFactory.create(
            R.string.function_help_signature_fv
            , R.string.function_help_description_fv
            , R.string.function_help_return_value_fv
            , R.string.function_help_parameter1_name_fv
            , R.string.function_help_parameter1_description_fv)
            .param(R.string.function_help_parameter2_name_fv, R.string.function_help_parameter2_description_fv)
            .param(R.string.function_help_parameter3_name_fv, R.string.function_help_parameter3_description_fv)
            .param(R.string.function_help_parameter4_name_fv, R.string.function_help_parameter4_description_fv)
            .param(R.string.function_help_parameter5_name_fv, R.string.function_help_parameter5_description_fv);

    public static final FunctionHelp FUNCTION_HELP_PV = FunctionHelpFactory.create(
            R.string.function_help_signature_pv
            , R.string.function_help_description_pv
            , R.string.function_help_return_value_pv
            , R.string.function_help_parameter1_name_pv
            , R.string.function_help_parameter1_description_pv)
            .param(R.string.function_help_parameter2_name_pv, R.string.function_help_parameter2_description_pv)
            .param(R.string.function_help_parameter3_name_pv, R.string.function_help_parameter3_description_pv)
            .param(R.string.function_help_parameter4_name_pv, R.string.function_help_parameter4_description_pv)
            .param(R.string.function_help_parameter5_name_pv, R.string.function_help_parameter5_description_pv);

    public static final FunctionHelp FUNCTION_HELP_NPER = FunctionHelpFactory.create(
            R.string.function_help_signature_nper
            , R.string.function_help_description_nper
            , R.string.function_help_return_value_nper
            , R.string.function_help_parameter1_name_nper
            , R.string.function_help_parameter1_description_nper)
            .param(R.string.function_help_parameter2_name_nper, R.string.function_help_parameter2_description_nper)
            .param(R.string.function_help_parameter3_name_nper, R.string.function_help_parameter3_description_nper)
            .param(R.string.function_help_parameter4_name_nper, R.string.function_help_parameter4_description_nper)
            .param(R.string.function_help_parameter5_name_nper, R.string.function_help_parameter5_description_nper);

    /**
     * Like the interest and principal entries, this one holds six parameters, appended in numeric
     * order after the first.
     */
    public static final FunctionHelp FUNCTION_HELP_RATE = FunctionHelpFactory.create(
            R.string.function_help_signature_rate
            , R.string.function_help_description_rate
            , R.string.function_help_return_value_rate
            , R.string.function_help_parameter1_name_rate
            , R.string.function_help_parameter1_description_rate)
            .param(R.string.function_help_parameter2_name_rate, R.string.function_help_parameter2_description_rate)
            .param(R.string.function_help_parameter3_name_rate, R.string.function_help_parameter3_description_rate)
            .param(R.string.function_help_parameter4_name_rate, R.string.function_help_parameter4_description_rate)
            .param(R.string.function_help_parameter5_name_rate, R.string.function_help_parameter5_description_rate)
            .param(R.string.function_help_parameter6_name_rate, R.string.function_help_parameter6_description_rate);

    /**
     * Read only by getSignature, and only while signature is still null; it stays 0 when a
     * constructor that takes a ready signature string is used.
     */
    private int signatureResource;

    /**
     * Read only by getDescription, and only while description is null.
     */
    private int descriptionResource;

    /**
     * Resolved eagerly when the entry is built, except by the String-and-int constructor, which
     * leaves it null.
     */
    private final String returnValue;

    /**
     * Ordered as the param calls were made; entries are either static or trigonometric parameter
     * objects.
     */
    private final ArrayList<FunctionParameter> parameters;
    /**
     * Example texts in the order the example calls were made, already resolved to strings.
     */
    private final ArrayList<String> examples;
    /**
     * Either set directly by a constructor or filled in and cached by getSignature on first
     * access.
     */
    private String signature;
    /**
     * Either set directly by a constructor or filled in and cached by getDescription on first
     * access.
     */
    private String description;

    /**
     * Takes a ready signature, defers the description to a resource looked up on first
     * getDescription call, and sets no return value, so getReturnValue yields null for entries
     * built this way.
     */
    public FunctionHelp(String signature, int resource) {
        this.signature = signature;
        this.descriptionResource = resource;
        this.parameters = new ArrayList<FunctionParameter>();
        this.examples = new ArrayList<String>();
        this.returnValue = null;
    }

    /**
     * Takes every text as a ready string, so neither getter needs a resource lookup and both
     * resource id fields stay 0.
     */
    public FunctionHelp(String signature, String description, String returnValue) {
        this.signature = signature;
        this.description = description;
        this.parameters = new ArrayList<FunctionParameter>();
        this.examples = new ArrayList<String>();
        this.returnValue = returnValue;
    }

    /**
     * Keeps the signature and description as resource ids for lazy lookup, but resolves the return
     * value immediately, so creating the instance already performs one string lookup.
     */
    public FunctionHelp(int signatureResource, int descriptionResource, int returnValueResource) {
        this.signatureResource = signatureResource;
        this.descriptionResource = descriptionResource;
        this.parameters = new ArrayList<FunctionParameter>();
        this.examples = new ArrayList<String>();
        this.returnValue = ResourceStrings.getString(returnValueResource);
    }

    /**
     * Takes a ready signature, keeps the description id for lazy lookup and resolves the return
     * value at once.
     */
    public FunctionHelp(String signature, int descriptionResource, int returnValueResource, String... extras) {
        this.signature = signature;
        this.descriptionResource = descriptionResource;
        this.parameters = new ArrayList<FunctionParameter>();
        this.examples = new ArrayList<String>();
        this.returnValue = ResourceStrings.getString(returnValueResource);
    }

    /**
     * Resolves both the name and the description immediately, wraps them in a static parameter,
     * appends it to the end of the list, and returns this so further calls can be chained.
     */
    public FunctionHelp param(int parameterNameResource, int parameterDescriptionResource) {
        StaticFunctionParameter parameter
                = new StaticFunctionParameter(ResourceStrings.getString(parameterNameResource), ResourceStrings.getString(parameterDescriptionResource));
        this.parameters.add(parameter);
        return this;
    }

    /**
     * Same as the resource overload but with ready strings, so no lookup happens.
     */
    public FunctionHelp param(String parameterName, String parameterDescription) {
        StaticFunctionParameter parameter = new StaticFunctionParameter(parameterName, parameterDescription);
        this.parameters.add(parameter);
        return this;
    }

    /**
     * Resolves the name and all three unit-specific descriptions at once and stores them in the
     * trigonometric parameter in radian, degree, grad order; passing them in another order would
     * attach the texts to the wrong units.
     */
    public FunctionHelp param(int parameterNameResource, int parameterDescriptionResourceRad, int parameterDescriptionResourceDeg, int parameterDescriptionResourceGrad) {
        TrigonometryFunctionParameter parameter = new TrigonometryFunctionParameter(
                ResourceStrings.getString(parameterNameResource),
                ResourceStrings.getString(parameterDescriptionResourceRad),
                ResourceStrings.getString(parameterDescriptionResourceDeg),
                ResourceStrings.getString(parameterDescriptionResourceGrad));
        this.parameters.add(parameter);
        return this;
    }

    /**
     * Resolves the example text immediately and appends it, returning this for chaining.
     */
    public FunctionHelp example(int quoted) {
        this.examples.add(ResourceStrings.getString(quoted));
        return this;
    }

    /**
     * Returns the cached description, resolving it from descriptionResource on the first call when
     * no string was supplied at construction.
     */
    public String getDescription() {
        // Later calls skip the lookup because the resolved string is stored back into the field.
        if (this.description == null) {
            this.description = ResourceStrings.getString(descriptionResource);
        }
        return this.description;
    }

    /**
     * Returns the instance's own list rather than a copy, so a caller that changes it changes the
     * shared constant for every other user.
     */
    public ArrayList<String> getExamples() {
        return examples;
    }

    /**
     * Also the instance's own list: parameters appear in the order they were added, and changes
     * made by a caller are visible to everyone holding the same constant.
     */
    public ArrayList<FunctionParameter> getParameters() {
        return this.parameters;
    }

    /**
     * Already resolved when the entry was built; there is no lazy path for this value.
     */
    public String getReturnValue() {
        return returnValue;
    }

    /**
     * Returns the cached signature, resolving it from signatureResource on the first call when no
     * string was supplied at construction.
     */
    public String getSignature() {
        // After the first successful lookup the field is non-null, so the resource is not looked
        // up again.
        if (this.signature == null) {
            this.signature = ResourceStrings.getString(signatureResource);
        }
        return this.signature;
    }
}
