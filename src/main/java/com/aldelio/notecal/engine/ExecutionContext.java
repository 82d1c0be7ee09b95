/*
 * Holds the settings for one calculation together with the line-by-line results of one evaluation
 * pass, so that later work can look up earlier lines, variables and constants. newInstance reads
 * every setting from PreferenceStore, builds the context and adds built-in and user-defined
 * constants. During evaluation, setResult records each line's formula and value. The line
 * predicates then parse that formula on demand into an ExpressionEvaluator and cache it per line,
 * and calculateSubtotal combines those predicates to total the lines above a given line. clear
 * resets this per-pass state so the same settings can be used again.
 */
package com.aldelio.notecal.engine;

import android.text.TextUtils;
import android.util.SparseArray;

import com.aldelio.notecal.model.CheckboxBehavior;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.JsLibrary;
import unnamed.CalculationMode;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.Summarizer;
import unnamed.ReservedNames;
import unnamed.SummarizerType;
import unnamed.ExpressionEvaluator;
import unnamed.TrigonometryMode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import unnamed.GrammarDefinition;
import unnamed.ExpressionException;
import unnamed.StatsAccumulator;
import unnamed.Logger5;

public final class ExecutionContext {

  private final GrammarDefinition grammarDefinition;

  private final CalculationMode calculationMode;

  private final TrigonometryMode trigonometryMode;

  /**
   * Set by the constructor to one more than the configured accuracy. setScale overwrites it
   * directly, without that offset and without changing mathContext.
   */
  private int scale;

  private final MathContext mathContext;

  private final ResultFormat resultFormat;

  private final RoundingMode roundingMode;

  private final boolean zeroPadding;

  private final String subtotalKeyword;

  private final boolean autoFormatEnabled;

  private final String taxRate;

  private final RoundingMode taxRoundingMode;

  private final CheckboxBehavior checkboxBehavior;

  private final int taxAccuracy;

  private final SummarizerType summarizerType;

  private final boolean useJsLibMoment;

  private final boolean useJsLibUnderscore;

  /**
   * results, formulas and expressions are all keyed by line number. expressions is a cache derived
   * from formulas and is refilled on demand.
   */
  private final SparseArray<Number> results = new SparseArray<>();

  private final SparseArray<String> formulas = new SparseArray<>();

  private final SparseArray<ExpressionEvaluator> expressions = new SparseArray<>();

  /**
   * Insertion order is kept, so getVariables lists variables in the order they were first added.
   */
  private final LinkedHashMap<String, Number> variables = new LinkedHashMap<>();

  private final HashMap<String, Number> constants = new HashMap<>();

  /**
   * Changed only through setCalculated and reset to false by clear.
   */
  private boolean calculated = false;

  public ExecutionContext(GrammarDefinition grammarDefinition, CalculationMode calculationMode, TrigonometryMode trigonometryMode, ResultFormat resultFormat, String subtotalKeyword, int scale, RoundingMode roundingMode, boolean zeroPadding, boolean autoFormatEnabled, String taxRate, RoundingMode taxRoundingMode, int taxAccuracy, SummarizerType summarizerType, boolean useJsLibMoment, boolean useJsLibUnderscore, CheckboxBehavior checkboxBehavior) {
    this.grammarDefinition = grammarDefinition;
    this.calculationMode = calculationMode;
    this.trigonometryMode = trigonometryMode;
    this.resultFormat = resultFormat;
    this.subtotalKeyword = subtotalKeyword;
    // Adds one to the configured accuracy; for example, accuracy 10 gives scale 11.
    this.scale = scale + 1;
    this.roundingMode = roundingMode;
    // Precision is the adjusted scale plus 310, so accuracy 10 gives a MathContext of 321 digits
    // with the mode taken from the chosen RoundingMode.
    this.mathContext = new MathContext(this.scale + 310, roundingMode.getMode());
    this.zeroPadding = zeroPadding;
    this.autoFormatEnabled = autoFormatEnabled;
    this.taxRate = taxRate;
    this.taxRoundingMode = taxRoundingMode;
    this.taxAccuracy = taxAccuracy;
    this.summarizerType = summarizerType;
    this.useJsLibMoment = useJsLibMoment;
    this.useJsLibUnderscore = useJsLibUnderscore;
    this.checkboxBehavior = checkboxBehavior;
  }

  /**
   * A later put replaces an earlier value, so a user constant with a built-in name overrides the
   * built-in.
   */
  public void addConstant(String name, Number value) {
    constants.put(name, value);
  }

  public void addConstants(Map<String, Number> args) {
    constants.putAll(args);
  }

  /**
   * Replaces any earlier value stored under the same name.
   */
  public void addVariable(String name, Number value) {
    variables.put(name, value);
  }

  public void addVariables(Map<String, Number> args) {
    variables.putAll(args);
  }

  public Summarizer calculateSubtotal(int lineNo) {
    StatsAccumulator summarizer = new StatsAccumulator(this, 2);
    for(int targetLineNo = (lineNo - 1); targetLineNo > 0; targetLineNo--) {
      if(isSubtotal(targetLineNo)) break;
      if (calculationMode == CalculationMode.DOUBLE) {
        if (hasResult(targetLineNo) && !isIntermediateExpression(targetLineNo) && !isAssignment(targetLineNo))
          summarizer.addNumber(getResult(targetLineNo), hasExponent(targetLineNo));
      } else if (calculationMode == CalculationMode.BIG_DECIMAL) {
        if (hasResult(targetLineNo) && !isIntermediateExpression(targetLineNo) && !isAssignment(targetLineNo))
          summarizer.addNumber(getResult(targetLineNo), hasExponent(targetLineNo));
      }
    }
    return summarizer;
  }

  /**
   * Variables are removed one by one through removeVariable over a copy of the key set. This
   * avoids changing the map while iterating it, and reserved names stay. Constants are cleared
   * completely, built-ins included, and stay empty until they are added again.
   */
  public void clear() {
    formulas.clear();
    expressions.clear();
    results.clear();
    for(String key : new ArrayList<>(variables.keySet())) {
      removeVariable(key);
    }
    constants.clear();
    this.calculated = false;
  }

  public CalculationMode getCalculationMode() {
    return this.calculationMode;
  }

  public CheckboxBehavior getCheckboxBehavior() {
    return this.checkboxBehavior;
  }

  public Number getConstantValue(String name) {
    return constants.get(name);
  }

  public GrammarDefinition getGrammarDefinition() {
    return this.grammarDefinition;
  }

  public MathContext getMathContext() {
    return mathContext;
  }

  /**
   * Logs and returns null when no non-null value was stored for the line.
   */
  public Number getResult(int lineNo) {
    Number result = results.get(lineNo);
    if(result != null) {
      return result;
    } else {
      Logger5.i("Line:" + lineNo + " has no result");
      return null;
    }
  }

  public ResultFormat getResultFormat() {
    return resultFormat;
  }

  public RoundingMode getRoundingMode() {
    return roundingMode;
  }

  public int getScale() {
    return scale;
  }

  public String getSubtotalKeyword() {
    return this.subtotalKeyword;
  }

  public SummarizerType getSummarizerType() {
    return this.summarizerType;
  }

  public int getTaxAccuracy() {
    return this.taxAccuracy;
  }

  public String getTaxRate() {
    return this.taxRate;
  }

  public RoundingMode getTaxRoundingMode() {
    return this.taxRoundingMode;
  }

  public TrigonometryMode getTrigonometryMode() {
    return this.trigonometryMode;
  }

  public Number getVariableValue(String name) {
    return variables.get(name);
  }

  /**
   * Returns the live map rather than a copy, so a caller's changes affect this context.
   */
  public LinkedHashMap<String, Number> getVariables() {
    return variables;
  }

  /**
   * Uses the cached evaluator when one exists; otherwise it parses the stored formula and caches
   * the result. A missing formula or a failed parse gives false, and a failed parse is not cached,
   * so it is tried again on the next call. The answer comes from the evaluator's hasVariableRef.
   */
  public boolean hasExponent(int lineNo) {
    ExpressionEvaluator eval = expressions.get(lineNo);
    if(eval == null) {
      String formula = formulas.get(lineNo);
      if(formula == null) return false;

      try {
        eval = new ExpressionEvaluator(this, formula);
        expressions.put(lineNo, eval);
      } catch (Exception e) {
        return false;
      }
    }
    return eval.hasVariableRef();
  }

  public boolean hasResult(int lineNo) {
    return results.get(lineNo) != null;
  }

  /**
   * Uses the same on-demand parse and cache as hasExponent. It returns true when the evaluator
   * reports a single assignment, and calculateSubtotal leaves such lines out of its total.
   */
  public boolean isAssignment(int lineNo) {
    // evaluate whether there is a variable assignment
    ExpressionEvaluator eval = expressions.get(lineNo);
    if(eval == null) {
      String formula = formulas.get(lineNo);
      if(formula == null) return false;

      try {
        eval = new ExpressionEvaluator(this, formula);
        expressions.put(lineNo, eval);
      } catch (Exception e) {
        return false;
      }
    }
    return eval.isSingleAssignment();
  }

  public boolean isAutoFormatEnabled() {
    return this.autoFormatEnabled;
  }

  public boolean isCalculated() {
    return this.calculated;
  }

  public boolean isConstant(String name) {
    return constants.containsKey(name);
  }

  /**
   * Uses the same on-demand parse and cache as hasExponent. It returns true when the formula ends
   * with a pending operator, and calculateSubtotal leaves such lines out.
   */
  public boolean isIntermediateExpression(int lineNo) {
    ExpressionEvaluator eval = expressions.get(lineNo);
    if(eval == null) {
      String formula = formulas.get(lineNo);
      if(formula == null) return false;

      try {
        eval = new ExpressionEvaluator(this, formula);
        expressions.put(lineNo, eval);
      } catch (Exception e) {
        return false;
      }
    }
    return eval.endsWithPendingOperator();
  }

  public boolean isSubtotal(int lineNo) {
    ExpressionEvaluator eval = expressions.get(lineNo);
    if(eval == null) {
      String formula = formulas.get(lineNo);
      if(formula == null) return false;

      try {
        eval = new ExpressionEvaluator(this, formula);
        expressions.put(lineNo, eval);
      } catch (Exception e) {
        return false;
      }
    }
    // An ExpressionException here counts as not a subtotal, so calculateSubtotal walks past such a
    // line.
    try {
      return eval.checkConditionalSyntax();
    } catch (ExpressionException e) {
      return false;
    }
  }

  public boolean isUseJsLibMoment() {
    return useJsLibMoment;
  }

  public boolean isUseJsLibUnderscore() {
    return useJsLibUnderscore;
  }

  public boolean isVariable(String name) {
    return variables.containsKey(name);
  }

  public boolean isZeroPadding() {
    return zeroPadding;
  }

  /**
   * A name in ReservedNames.NAMES is never removed, so it also survives clear.
   */
  public void removeVariable(String name) {
    if(!ReservedNames.NAMES.containsKey(name)) {
      variables.remove(name);
    }
  }

  public void setCalculated(boolean calculated) {
    this.calculated = calculated;
  }

  /**
   * Putting null into expressions drops any evaluator cached for an earlier formula on this line,
   * so the next predicate call parses the new formula.
   */
  public void setResult(int lineNo, String formula, Number value) {
    formulas.put(lineNo, formula);
    expressions.put(lineNo, null);
    results.put(lineNo, value);
  }

  /**
   * Stores the value as given, without the +1 the constructor applies, and leaves mathContext
   * unchanged.
   */
  public void setScale(int scale) {
    this.scale = scale;
  }

  /**
   * Depends on the declaration order of JsLibrary: ordinal 0 gives the moment flag, 1 gives the
   * underscore flag, and any later constant gives false.
   */
  public boolean useJsLib(JsLibrary library) {
    switch (library.ordinal()) {
      case 0: {
        return useJsLibMoment;
      }
      case 1: {
        return useJsLibUnderscore;
      }
      default: {
        return false;
      }
    }
  }

  /**
   * An empty stored grammar definition falls back to the default GrammarDefinition. Otherwise the
   * text must be a JSON object, since Gson throws on malformed text or a root that is not an
   * object, and that exception leaves this method.
   */
  public static ExecutionContext newInstance() {
    String rawSerializedGrammarDefinition = PreferenceStore.INSTANCE.getString(PreferenceKey.GRAMMAR_DEFINITION);
    GrammarDefinition grammarDefinition;
    if (TextUtils.isEmpty(rawSerializedGrammarDefinition)) {
      grammarDefinition = new GrammarDefinition();
    } else {
      JsonObject configRequest = JsonParser.parseString(rawSerializedGrammarDefinition).getAsJsonObject();
      grammarDefinition = GrammarDefinition.fromConfig(configRequest);
    }
    return newInstance(grammarDefinition, (ResultFormat) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_FORMAT));
  }

  public static ExecutionContext newInstance(GrammarDefinition grammarDefinition, ResultFormat resultFormat) {
    // round behavior
    RoundingMode roundingBehavior = (RoundingMode) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_ROUND_BEHAVIOR);

    // angle mode
    TrigonometryMode trigonometryMode = (TrigonometryMode) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_ANGLE_MODE);

    // calculation mode
    CalculationMode calculationMode = (CalculationMode) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_CALCULATION_MODE);

    // computation accuracy
    int accuracy = 0;
    // Each calculation mode has its own accuracy setting. Any other mode keeps accuracy 0, which
    // the constructor turns into scale 1.
    if (calculationMode == CalculationMode.DOUBLE) {
      accuracy = PreferenceStore.INSTANCE.getInt(PreferenceKey.COMPUTATION_ACCURACY);
    } else if (calculationMode == CalculationMode.BIG_DECIMAL) {
      accuracy = PreferenceStore.INSTANCE.getInt(PreferenceKey.COMPUTATION_ACCURACY_BIG_DECIMAL);
    }

    // zero padding
    boolean isZeroPadding = PreferenceStore.INSTANCE.getBoolean(PreferenceKey.COMPUTATION_ZERO_PADDING);
    // auto format
    boolean isAutoFormatEnabled = PreferenceStore.INSTANCE.getBoolean(PreferenceKey.EDITOR_AUTO_FORMAT);
    String subtotalKeyword = PreferenceStore.INSTANCE.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD).trim();

    String taxRate = PreferenceStore.INSTANCE.getString(PreferenceKey.TAX_RATE);
    RoundingMode taxRoundingMode = (RoundingMode) PreferenceStore.INSTANCE.getValue(PreferenceKey.TAX_ROUND_BEHAVIOR);
    int taxAccuracy = PreferenceStore.INSTANCE.getInt(PreferenceKey.TAX_ACCURACY);

    SummarizerType summarizerType = (SummarizerType) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_SUMMARIZER);

    boolean useJsLibMoment = PreferenceStore.INSTANCE.getBoolean(PreferenceKey.USE_JS_LIB_MOMENT);
    boolean useJsLibUnderscore = PreferenceStore.INSTANCE.getBoolean(PreferenceKey.USE_JS_LIB_UNDERSCORE);

    CheckboxBehavior checkboxBehavior = (CheckboxBehavior) PreferenceStore.INSTANCE.getValue(PreferenceKey.CHECKBOX_BEHAVIOR);

    ExecutionContext context = new ExecutionContext(
        grammarDefinition,
        calculationMode,
        trigonometryMode,
        resultFormat,
        subtotalKeyword,
        accuracy,
        roundingBehavior,
        isZeroPadding,
        isAutoFormatEnabled,
        taxRate,
        taxRoundingMode,
        taxAccuracy,
        summarizerType,
        useJsLibMoment,
        useJsLibUnderscore,
        checkboxBehavior
    );

    // Built-in constants go in first, so user-defined constants added below with the same name
    // replace them.
    if (calculationMode == CalculationMode.DOUBLE) {
      context.addConstants(ReservedNames.DOUBLE_CONSTANTS);
    } else {
      context.addConstants(ReservedNames.BIG_DECIMAL_CONSTANTS);
    }

    // add user defined constants
    for(UserDefinedConstant c : UserDefinedConstantManager.load()) {
      if (calculationMode == CalculationMode.DOUBLE) {
        // Each user value is parsed for the active mode. A value that is not a valid number throws
        // NumberFormatException out of newInstance.
        context.addConstant(c.getName(), Double.parseDouble(c.getValue()));
      } else {
        context.addConstant(c.getName(), new BigDecimal(c.getValue()));
      }
    }

    return context;
  }
}
