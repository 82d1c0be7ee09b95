package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The symbols a note's text is read with, from the grammar settings (stored as JSON under
 * GRAMMAR_DEFINITION). leftComment ends a label ("tax: 5*2"), rightComment starts a comment, a
 * line that opens with intermediateExpression is an intermediate line.
 */
public final class GrammarDefinition {
    public LineReferenceSymbol2 decimalPoint = LineReferenceSymbol2.PERIOD;
    public LineReferenceSymbol2 thousandsSeparator = LineReferenceSymbol2.COMMA;
    public LineReferenceSymbol2 argumentSeparator = LineReferenceSymbol2.COMMA;
    public LineReferenceSymbol2 lineReference = LineReferenceSymbol2.DOLLAR;
    public LineReferenceSymbol2 intermediateExpression = LineReferenceSymbol2.AT;
    public LineReferenceSymbol2 leftComment = LineReferenceSymbol2.COLON;
    public LineReferenceSymbol2 rightComment = LineReferenceSymbol2.SHARP;

    /** True when symbol equals any of the others. */
    public static boolean isInUse(LineReferenceSymbol2 symbol, LineReferenceSymbol2... others) {
        for (LineReferenceSymbol2 other : others) {
            if (other == symbol) {
                return true;
            }
        }
        return false;
    }

    /** Missing or unknown members keep their defaults. */
    public static GrammarDefinition fromConfig(JsonObject json) {
        GrammarDefinition grammar = new GrammarDefinition();
        grammar.decimalPoint = read(json, "decimalPoint", grammar.decimalPoint);
        grammar.thousandsSeparator = read(json, "thousandsSeparator", grammar.thousandsSeparator);
        grammar.argumentSeparator = read(json, "argumentSeparator", grammar.argumentSeparator);
        grammar.lineReference = read(json, "lineReference", grammar.lineReference);
        grammar.intermediateExpression = read(json, "intermediateExpression", grammar.intermediateExpression);
        grammar.leftComment = read(json, "leftComment", grammar.leftComment);
        grammar.rightComment = read(json, "rightComment", grammar.rightComment);
        return grammar;
    }

    private static LineReferenceSymbol2 read(JsonObject json, String name, LineReferenceSymbol2 fallback) {
        JsonElement element = json == null ? null : json.get(name);
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return LineReferenceSymbol2.valueOf(element.getAsString());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Turns a result shown in the result format into text this grammar reads: the format's
     * grouping is dropped, then its decimal separator becomes this grammar's decimal point.
     */
    public String formatValue(String value, com.aldelio.notecal.model.ResultFormat format) {
        return value.replace(format.getGroupingSeparatorAsString(), "")
                .replace(format.getDecimalSeparatorAsString(), decimalPoint.getText());
    }

    public JsonObject serialize() {
        JsonObject json = new JsonObject();
        json.addProperty("decimalPoint", decimalPoint.name());
        json.addProperty("thousandsSeparator", thousandsSeparator.name());
        json.addProperty("argumentSeparator", argumentSeparator.name());
        json.addProperty("lineReference", lineReference.name());
        json.addProperty("intermediateExpression", intermediateExpression.name());
        json.addProperty("leftComment", leftComment.name());
        json.addProperty("rightComment", rightComment.name());
        return json;
    }
}
