/*
 * Splits one line of calculator input into Span tokens, returned one per next() call through the
 * Iterator interface. The constructor strips trailing whitespace, turns the text into a code-point
 * array and finds an optional label prefix (ended by the grammar's leftComment symbol) and the
 * comment start (rightComment). next() then reads from position onward, using the grammar symbols
 * and calculation mode of the ExecutionContext. State kept between calls in lastToken,
 * pendingTokens and functionStack lets next() insert implicit multiplication, choose between unary
 * and binary operators, queue tokens produced together, and tell argument separators from
 * thousands separators inside function calls. Runs of word characters that name no single known
 * item are split by tokenizeWord, which uses the recursive canTokenizeRest to find a prefix
 * segmentation into functions, operators, variables and numbers.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.engine.ExecutionContext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Callers should check hasNext() before each next(). next() returns null for a code point it
 * cannot read and leaves position where it was, so the same code point is met again on the
 * following call. Some calls return a zero-width multiplication token and consume nothing.
 */
public final class ExpressionTokenizer implements Iterator<Span> {

    /**
     * Supplies the grammar symbols (label separator, comment, decimal point, both separators, line
     * reference, intermediate expression), the calculation mode, constant and variable lookup, and
     * the subtotal keyword that the scan steps consult.
     */
    public final ExecutionContext executionContext;
    /**
     * The line after trailing whitespace is removed, one int per Unicode code point. Every
     * position, span start and span end in this class indexes this array, not the String's char
     * offsets.
     */
    public final int[] codePoints;
    /**
     * Always equal to codePoints.length; next() and hasNext() use the two interchangeably.
     */
    public final int codePointCount;

    /**
     * Most recently returned token, or the implicit multiplication inserted before it; null until
     * the first call. It drives implicit multiplication, the choice between unary and binary
     * operators, and the first-call label check.
     */
    public Span lastToken;

    /**
     * Tokens already built but not yet returned, handed out first-in first-out before any further
     * scanning. It is filled when one scan yields several tokens, or when an implicit
     * multiplication must be returned ahead of the token that caused it.
     */
    public final ArrayDeque<Span> pendingTokens;
    /**
     * Holds one FunctionFrame per function name whose call is still open, innermost on top. A
     * non-empty stack marks NumberTokens as inside a call and turns the argument separator into an
     * operator instead of an error. It also lets isNumberChar treat a shared separator symbol
     * according to the top function's argument count.
     */
    public final ArrayDeque<FunctionFrame> functionStack;

    /**
     * Index in codePoints of the next code point to read; only next() advances it.
     */
    public int position;

    public ExpressionTokenizer(ExecutionContext executionContext, String source) {
        position = 0;
        pendingTokens = new ArrayDeque<>();
        functionStack = new ArrayDeque<>();

        // strip trailing whitespace
        if (source != null) {
            // Trailing whitespace is removed so that, while position is below the length, a
            // non-whitespace code point always remains. The whitespace skip in next() relies on
            // this to stay inside the array. A line of only whitespace becomes empty, so hasNext()
            // is false from the start.
            int end = source.length();
            if (end != 0) {
                while (end != 0 && isWhitespaceOrSpace(source.charAt(end - 1))) {
                    end--;
                }
                source = source.substring(0, end);
            }
        }

        // Converts to code points so that a supplementary character, which is two chars in the
        // String, occupies a single slot; count can therefore be smaller than sourceLen.
        int sourceLen = source.length();
        int count = source.codePointCount(0, sourceLen);
        int[] codePoints = new int[count];
        // i indexes codePoints while offset walks chars, stepping by one or two per code point.
        for (int i = 0, offset = 0; offset < sourceLen; i++) {
            codePoints[i] = source.codePointAt(offset);
            offset += Character.charCount(codePoints[i]);
        }

        this.codePoints = codePoints;
        this.codePointCount = count;
        this.executionContext = executionContext;

        // last label separator before the comment start, if any
        int lastSeparator = -1;
        int commentStart = -1;
        // Records the last label separator seen before the first comment symbol. The loop stops at
        // that comment symbol, so separators inside the comment are ignored.
        for (int i = 0; i < codePointCount; i++) {
            if (this.codePoints[i] == executionContext.getGrammarDefinition().leftComment.codePoint) {
                lastSeparator = i;
            } else if (this.codePoints[i] == executionContext.getGrammarDefinition().rightComment.codePoint) {
                commentStart = i;
                break;
            }
        }
        // Because the scan breaks at the first comment symbol, whenever both indexes are set the
        // separator index is the smaller one.
        this.lastNameSeparatorIndex = lastSeparator;
        this.nameTerminatorIndex = commentStart;
    }

    /**
     * Checked and unchecked box symbols, accepted by isIdentifierChar so they can appear inside
     * names.
     */
    public static final HashSet<Integer> specialCodePoints;

    static {
        specialCodePoints = new HashSet<>();
        specialCodePoints.add(SymbolConstants.CHECKED_BOX.codePointAt(0));
        specialCodePoints.add(SymbolConstants.UNCHECKED_BOX.codePointAt(0));
    }

    /**
     * ASCII characters of Unicode class OTHER_PUNCTUATION that isIdentifierChar excludes, so these
     * characters end a word instead of joining it. Other punctuation of that class still counts as
     * a word character.
     */
    public static final BitSet punctuationChars = new BitSet();
    /**
     * '-' is the only DASH_PUNCTUATION character excluded, so it stays available as an operator
     * while other dashes can be part of names.
     */
    public static final BitSet hyphenChars = new BitSet();

    static {
        punctuationChars.set('.');
        punctuationChars.set(',');
        punctuationChars.set(';');
        punctuationChars.set(':');
        punctuationChars.set('@');
        punctuationChars.set('#');
        punctuationChars.set('\'');
        punctuationChars.set('"');
        punctuationChars.set('?');
        punctuationChars.set('%');
        punctuationChars.set('*');
        punctuationChars.set('/');
        punctuationChars.set('&');
        punctuationChars.set('!');
    }

    static {
        hyphenChars.set('-');
    }

    /**
     * next() turns each of these code points into a one-code-point ErrorSpan. It treats '$' the
     * same way whenever '$' is not the grammar's line-reference symbol.
     */
    public static final HashSet<Integer> currencySymbols = new HashSet<>(Arrays.asList(
            0x20AC, 0xA3, 0xA5, 0x20B9, 0x60B, 0xE3F, 0x20A1, 0x20AB,
            0x20B2, 0x20B4, 0x20AD, 0x20BA, 0x20A5, 0x20A6, 0x20B1,
            0x17DB, 0x20BD, 0x20AA, 0x9F3, 0x20B8, 0x20AE, 0x20A9,
            0xA4));

    public static boolean isBinaryDigit(int cp) {
        return cp == '0' || cp == '1';
    }

    public static boolean isOctalDigit(int cp) {
        return cp >= '0' && cp <= '7';
    }

    /**
     * Accepts ASCII digits and letters of either case only; no other hex digit forms.
     */
    public static boolean isHexDigit(int cp) {
        return (cp >= '0' && cp <= '9')
                || (cp >= 'A' && cp <= 'F')
                || (cp >= 'a' && cp <= 'f');
    }

    /**
     * Also catches space characters such as the no-break space, which Character.isWhitespace
     * rejects but Character.isSpaceChar accepts.
     */
    public static boolean isWhitespaceOrSpace(int cp) {
        return Character.isWhitespace(cp) || Character.isSpaceChar(cp);
    }

    /**
     * A code point continues a word when it is a Unicode identifier part, a non-excluded
     * OTHER_PUNCTUATION character, a dash other than '-', or a box symbol. In every case it must
     * not be something DisplayUtils2.isDigit accepts. Callers add digits and '_' back explicitly
     * wherever a word may contain them.
     */
    public static boolean isIdentifierChar(int cp) {
        return (Character.isUnicodeIdentifierPart(cp)
                || (Character.getType(cp) == Character.OTHER_PUNCTUATION && !punctuationChars.get(cp))
                || (Character.getType(cp) == Character.DASH_PUNCTUATION && !hyphenChars.get(cp))
                || specialCodePoints.contains(cp))
                && !DisplayUtils2.isDigit(cp);
    }

    /**
     * Returns the text after the first label separator of the trimmed source, when such a
     * separator exists and either no comment symbol exists or the last one comes after it.
     * Otherwise it returns source unchanged.
     */
    public static String stripNamePrefix(ExecutionContext executionContext, String source) {
        String trimmed = source.trim();

        int sourceLen = trimmed.length();
        int count = trimmed.codePointCount(0, sourceLen);
        int[] codePoints = new int[count];
        for (int i = 0, offset = 0; offset < sourceLen; i++) {
            codePoints[i] = trimmed.codePointAt(offset);
            offset += Character.charCount(codePoints[i]);
        }

        int firstSeparator = -1;
        int commentStart = -1;
        // Unlike the constructor, this loop keeps the first separator and, having no break, the
        // last comment symbol.
        for (int i = 0; i < codePoints.length; i++) {
            if (firstSeparator < 0 && codePoints[i] == executionContext.getGrammarDefinition().leftComment.codePoint) {
                firstSeparator = i;
            } else if (codePoints[i] == executionContext.getGrammarDefinition().rightComment.codePoint) {
                commentStart = i;
            }
        }

        if (firstSeparator >= 0 && (commentStart < 0 || commentStart > firstSeparator)) {
            // Example: for trimmed text of 9 code points with the separator at index 3, the result
            // is the 5 code points at indexes 4 to 8.
            return new String(codePoints, firstSeparator + 1, codePoints.length - firstSeparator - 1);
        }

        // Falls back to the original argument with its whitespace included, not the trimmed copy.
        return source;
    }

    /**
     * Index of the label separator found by the constructor, or -1; only the first-call check in
     * next() reads it.
     */
    public final int lastNameSeparatorIndex;
    /**
     * Index of the first comment symbol, or -1 when the line has none.
     */
    public final int nameTerminatorIndex;

    /**
     * Returns the first code point at or after from that is not whitespace, or null when only
     * whitespace or nothing remains. It is used to see whether a name is followed by '(', with
     * spaces allowed between them.
     */
    public Integer peekNonWhitespace(int from) {
        if (from >= codePointCount) return null;
        int cp = codePoints[from];
        while (isWhitespaceOrSpace(cp)) {
            from++;
            if (from >= codePointCount) return null;
            cp = codePoints[from];
        }
        return cp;
    }

    /**
     * Offsets past the array count as the end rather than as an error.
     */
    public boolean isAtEnd(int offset) {
        return codePointCount <= offset;
    }

    /**
     * Despite the name, this reports whether word is a function name in the current calculation
     * mode's table (DoubleFunctions or MathFunctions). In any other mode it is false.
     */
    public boolean isNumberLiteral(String word) {
        ExecutionContext executionContext = this.executionContext;
        return executionContext.getCalculationMode() == CalculationMode.DOUBLE ? DoubleFunctions.findFunction(word) != null
                : executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL && MathFunctions.findFunction(word) != null;
    }

    /**
     * Tells whether cp may continue a decimal number. Digits, the decimal point, 'E' and the
     * thousands separator qualify. '-' and '+' qualify only when allowExponentSignOnly says the
     * previous code point was 'E'.
     */
    public boolean isNumberChar(int cp, boolean allowExponentSignOnly) {
        ExecutionContext executionContext = this.executionContext;
        LineReferenceSymbol2 thousandsSeparatorSymbol = executionContext.getGrammarDefinition().thousandsSeparator;
        LineReferenceSymbol2 argumentSeparatorSymbol = executionContext.getGrammarDefinition().argumentSeparator;
        ArrayDeque<FunctionFrame> functionStack = this.functionStack;
        // The thousands and argument separators may be the same symbol object. In that case the
        // symbol joins a number outside any function, or inside a function whose top frame has
        // fewer than two arguments. Inside a function of two or more arguments it ends the number,
        // so it can serve as the argument separator. Example with ',' for both: "1,000" is one
        // number at top level, but in a two-argument call it gives 1, a separator and 000. When
        // the symbols differ, the thousands separator always continues the number.
        return (thousandsSeparatorSymbol == argumentSeparatorSymbol ?
                (!functionStack.isEmpty()
                        && functionStack.peek().functionToken.function.getArgumentCount() == 1
                        && cp == executionContext.getGrammarDefinition().thousandsSeparator.codePoint)
                :
                (cp == executionContext.getGrammarDefinition().thousandsSeparator.codePoint))
                || ((executionContext.getGrammarDefinition().thousandsSeparator != executionContext.getGrammarDefinition().argumentSeparator
                || functionStack.isEmpty()
                || functionStack.peek().functionToken.function.getArgumentCount() < 2
                || cp != executionContext.getGrammarDefinition().thousandsSeparator.codePoint)
                && (cp == executionContext.getGrammarDefinition().thousandsSeparator.codePoint
                || DisplayUtils2.isDigit(cp)
                || cp == executionContext.getGrammarDefinition().decimalPoint.codePoint
                || cp == 'E'
                || allowExponentSignOnly && (cp == '-' || cp == '+')));
    }

    /**
     * Reports true while tokens are queued or unread code points remain. Because trailing
     * whitespace was stripped, the unread code points always include a non-whitespace one.
     */
    @Override
    public boolean hasNext() {
        if (!pendingTokens.isEmpty()) {
            return true;
        }
        return position < codePoints.length;
    }

    /**
     * Checks run in a fixed order: first-call label, queued tokens, whitespace skip, then either
     * the symbol and word cases or the number cases. When a name, '(', line reference or number
     * follows a value, a zero-width '*' token is usually returned first. The token that caused it
     * is then either queued or rescanned on the next call.
     */
    @Override
    public Span next() {
        ArrayDeque<FunctionFrame> functionStack = this.functionStack;
        int sourceLen = codePointCount;
        int[] codePoints = this.codePoints;

        // Only on the very first call, and only when a label separator precedes any comment: the
        // text before it is returned as a type 21 StringLiteralToken spanning from 0 to just past
        // the separator. Example: "Rent", the separator, then "500" gives "Rent" with span 0..5,
        // and scanning resumes at index 5.
        if (lastToken == null && lastNameSeparatorIndex >= 0 && (nameTerminatorIndex < 0 || nameTerminatorIndex > lastNameSeparatorIndex)) {
            position += lastNameSeparatorIndex + 1;
            String label = new String(codePoints, 0, lastNameSeparatorIndex);
            return lastToken = new StringLiteralToken((byte) 21, label, 0, position);
        }

        // Queued tokens take priority over scanning, so tokens from one multi-token scan come out
        // consecutively.
        if (!pendingTokens.isEmpty()) {
            return lastToken = pendingTokens.poll();
        }

        // Skips whitespace before the token; the stripped trailing whitespace guarantees the loop
        // stops on a code point inside the array.
        int idx = position;
        int cp = codePoints[idx];
        while (isWhitespaceOrSpace(cp)) {
            idx++;
            position = idx;
            cp = codePoints[idx];
        }

        ExecutionContext executionContext = this.executionContext;
        // Anything that cannot start a number goes through the symbol and word cases; digits and
        // the decimal point go to the number cases further down.
        if (!DisplayUtils2.isDigit(cp) && cp != executionContext.getGrammarDefinition().decimalPoint.codePoint) {
            if (cp == executionContext.getGrammarDefinition().rightComment.codePoint) {
                // the rest of the line is a comment
                String comment = new String(codePoints, position + 1, sourceLen - position - 1);
                // The type 22 span runs from the comment symbol to the end, while its text leaves
                // the symbol out. Moving position to the end makes hasNext() false once the queue
                // is empty.
                StringLiteralToken commentToken = new StringLiteralToken((byte) 22, comment, position, sourceLen);
                lastToken = commentToken;
                position = codePoints.length;
                return commentToken;
            }

            // The intermediate-expression symbol becomes a one-code-point type 24 OperatorToken.
            // Like a label or '(', it makes a following operator unary.
            if (cp == executionContext.getGrammarDefinition().intermediateExpression.codePoint) {
                int startIndex = position++;
                return lastToken = new OperatorToken((byte) 24, startIndex, position, 1);
            }

            // The line-reference symbol counts only when a digit follows at once; otherwise it
            // falls through to the later cases.
            if (cp == executionContext.getGrammarDefinition().lineReference.codePoint) {
                int length = position + 1;
                if (sourceLen > length && DisplayUtils2.isDigit(codePoints[length])) {
                    // A reference right after a close paren, variable, line reference, percentage
                    // or number means multiplication. A '*' operator with span -1..-1 is returned
                    // and position is not moved, so the next call reads the reference itself.
                    if (lastToken != null && (lastToken.isCloseParen()
                            || lastToken.isVariable()
                            || lastToken.isLineReference()
                            || lastToken.isPercentage()
                            || lastToken.isNumber())) {
                        if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                            lastToken = new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1);
                        } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                            Expression defaultExpression = BigDecimalExpressionFactory.getOperator(2, "*", true);
                            lastToken = new ExpressionToken2(defaultExpression, -1, -1);
                        }
                        return lastToken;
                    }
                    // The span starts at the symbol and covers every following digit, while word
                    // holds the digits alone.
                    int startOfWord = position;
                    int digitsStart = startOfWord + 1;
                    position = digitsStart;
                    int i = 0;
                    while (!isAtEnd(digitsStart + i) && DisplayUtils2.isDigit(codePoints[digitsStart + i])) {
                        i++;
                        position++;
                    }
                    String word = new String(codePoints, digitsStart, i);
                    // A '%' right after the digits gives a type 13 PercentageToken whose span
                    // includes the '%'. Example: the symbol, 1, 2 and % span 4 code points, with
                    // word "12".
                    if (sourceLen > position && codePoints[position] == '%') {
                        position++;
                        return lastToken = new PercentageToken((byte) 13, word, startOfWord, position);
                    }
                    // Integer.parseInt throws NumberFormatException when the digits exceed int
                    // range.
                    int lineNumber = Integer.parseInt(word);
                    return lastToken = new LineReferenceToken(lineNumber, startOfWord, position);
                }
            }

            // The argument separator becomes a type 19 OperatorToken only inside an open function
            // call. At top level it becomes an ErrorSpan carrying the symbol and whether
            // whitespace preceded it.
            if (cp == executionContext.getGrammarDefinition().argumentSeparator.codePoint) {
                int startIndex = position;
                boolean hasPrefixSpace = startIndex > 0 && isWhitespaceOrSpace(codePoints[startIndex - 1]);
                int endIndex = startIndex + 1;
                position = endIndex;
                if (functionStack.isEmpty()) {
                    String text = new String(Character.toChars(cp));
                    lastToken = new ErrorSpan(startIndex, endIndex, text, hasPrefixSpace);
                } else {
                    lastToken = new OperatorToken((byte) 19, startIndex, endIndex, 0);
                }
                return lastToken;
            }

            // A '(' after a value first yields an implicit '*' and is rescanned on the next call,
            // as with line references.
            if (cp == '(') {
                if (lastToken != null && (lastToken.isNumber()
                        || lastToken.isCloseParen()
                        || lastToken.isVariable()
                        || lastToken.isLineReference()
                        || lastToken.isPercentage())) {
                    if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                        lastToken = new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1);
                    } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                        Expression defaultExpression = BigDecimalExpressionFactory.getOperator(2, "*", true);
                        lastToken = new ExpressionToken2(defaultExpression, -1, -1);
                    }
                    return lastToken;
                }
                // Inside a call, each '(' deepens the top frame. The call's own opening paren is
                // counted here as well, since the frame is pushed when the name is read.
                if (!functionStack.isEmpty()) {
                    functionStack.peek().parenDepth++;
                }
                int startIndex = position++;
                return lastToken = new OpenParenToken((byte) 17, startIndex, position);
            }

            // Each ')' undoes one level of the top frame. A ')' with no open call is returned
            // without touching the stack.
            if (cp == ')') {
                if (!functionStack.isEmpty()) {
                    FunctionFrame state = functionStack.peek();
                    state.parenDepth--;
                    if (state.parenDepth == 0) {
                        // Depth zero means the call has closed, so later argument separators
                        // belong to the enclosing call or to top level.
                        functionStack.pop();
                    }
                }
                int startIndex = position++;
                return lastToken = new CloseParenToken((byte) 18, startIndex, position);
            }

            // Operator handling starts when cp is one of the operator table's first characters.
            // Arrays.binarySearch needs the first size entries of values in ascending order.
            SortedIntSet operatorChars = Expression.operatorTable.firstChars;
            if (java.util.Arrays.binarySearch(operatorChars.values, 0, operatorChars.size, cp) >= 0) {
                boolean hasPrefixSpace = position > 0 && isWhitespaceOrSpace(codePoints[position - 1]);
                int startOfWord = position;
                StringBuilder word = new StringBuilder();
                int i = 0;

                // Reads the longest run of word characters from here. cp may be both an operator
                // start and a word character; then the run goes to tokenizeWord instead of being
                // read as a symbol.
                while (!isAtEnd(startOfWord + i) &&
                        (isIdentifierChar(codePoints[startOfWord + i])
                                || DisplayUtils2.isDigit(codePoints[startOfWord + i])
                                || codePoints[startOfWord + i] == '_')) {
                    word.append(Character.toChars(codePoints[startOfWord + i]));
                    i++;
                }

                if (word.length() > 0) {
                    // tokenizeWord may push FunctionFrames. It returns the run's tokens in order,
                    // or a single ErrorSpan when no split works.
                    ArrayList<Span> spans = tokenizeWord(startOfWord, word.toString(), hasPrefixSpace);

                    Span first = spans.get(0);
                    if (first instanceof FunctionToken || first instanceof VariableToken) {
                        // A leading name after a value gets an implicit '*': the '*' becomes the
                        // result and the name is queued ahead of the remaining spans.
                        if (lastToken != null && (lastToken.isNumber() || lastToken.isCloseParen() || lastToken.isVariable() || lastToken.isLineReference() || lastToken.isPercentage())) {
                            if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                                lastToken = new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1);
                            } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                                Expression defaultExpression = BigDecimalExpressionFactory.getOperator(2, "*", true);
                                lastToken = new ExpressionToken2(defaultExpression, -1, -1);
                            }
                            pendingTokens.add(first);
                            first = null;
                        }
                    }
                    if (first != null) {
                        lastToken = first;
                    }

                    Span last = spans.get(spans.size() - 1);
                    // A final ExpressionToken that asks to be rescanned is dropped, and its code
                    // points are taken back off the advance so the next call reads them again.
                    // Example: a final PercentageToken over 2 word code points plus '%' has end -
                    // start = 3. i falls by 3 and rises by 1, giving back exactly the 2 word code
                    // points.
                    if (last instanceof ExpressionToken && ((ExpressionToken) last).shouldRescan()) {
                        i -= last.end - last.start;
                        if (last instanceof PercentageToken) {
                            i++;
                        }
                        spans.remove(spans.size() - 1);
                    }

                    // Spans after the first are queued in order. The first is returned now, unless
                    // it was queued behind an implicit '*'.
                    for (int j = 1, size = spans.size(); j < size; j++) {
                        pendingTokens.add(spans.get(j));
                    }

                    // i now counts only the word code points that were kept. A kept final
                    // PercentageToken also covers the '%' after the word, which the run did not
                    // include, so position steps one further.
                    position += i;

                    last = spans.get(spans.size() - 1);
                    if (last instanceof PercentageToken) {
                        position++;
                    }

                    return lastToken;
                } else {
                    // No word characters at cp: collect the longest run of operator first
                    // characters, then shorten it one char at a time until it is a known operator
                    // symbol.
                    word.setLength(0);
                    word.append(Character.toChars(cp));

                    int j = 1;
                    while (!isAtEnd(startOfWord + j)) {
                        int wordEnd = startOfWord + j;
                        SortedIntSet symbolChars = Expression.operatorTable.firstChars;
                        if (java.util.Arrays.binarySearch(symbolChars.values, 0, symbolChars.size, codePoints[wordEnd]) < 0) {
                            break;
                        }
                        j++;
                        word.append(Character.toChars(codePoints[wordEnd]));
                    }

                    // shorten to the longest known operator symbol
                    while (word.length() > 0) {
                        // Example: if the run is "**-" and only "**" and "*" are symbols, it is
                        // cut to "**", leaving the '-' for the next call.
                        String current = word.toString();
                        if (Expression.operatorSymbols.contains(current)) {
                            break;
                        }
                        word.setLength(word.length() - 1);
                    }

                    // position moves only past the kept symbol; trimmed code points are read again
                    // on the next call.
                    position = word.length() + position;

                    // operand count expected for the operator: unary at the start, after '(' or after a prefix/binary operator
                    int arity;
                    // Unary when nothing precedes, or when the previous token is a label (21), '('
                    // (17), argument separator (19) or intermediate expression (24). After an
                    // operator token (type 15), unary follows a binary or prefix unary operator,
                    // and binary follows a postfix one. After anything else, such as a number, the
                    // operator is binary. Example: in "-5" the '-' is requested with arity 1; in
                    // "3-5" it is requested with arity 2.
                    if (lastToken != null) {
                        byte type = lastToken.type;
                        if (type != 21 && type != 17 && type != 19 && type != 24) {
                            if (type == 15) {
                                Expression previous = ((ExpressionToken2) lastToken).operator;
                                int previousCount = previous.operandCount;
                                if (previousCount == 2 || previousCount == 1 && !previous.isPostfix) {
                                    arity = 1;
                                } else {
                                    arity = 2;
                                }
                            } else {
                                arity = 2;
                            }
                        } else {
                            arity = 1;
                        }
                    } else {
                        arity = 1;
                    }

                    // The arity is only a request; the check below looks at the operand count and
                    // postfix flag of the Expression that comes back.
                    Expression expressionToken = null;
                    if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                        expressionToken = DoubleExpressionFactory.getOperator(arity, word.toString(), false);
                    } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                        expressionToken = BigDecimalExpressionFactory.getOperator(arity, word.toString(), false);
                    }

                    // If a prefix unary operator comes back after a number, variable, line
                    // reference or percentage, an implicit '*' is returned first. The operator is
                    // queued, its span already consumed by position.
                    if (!expressionToken.isPostfix && expressionToken.operandCount == 1) {
                        if (lastToken != null && (lastToken.isNumber() || lastToken.isVariable() || lastToken.isLineReference() || lastToken.isPercentage())) {
                            if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                                lastToken = new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1);
                            } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                                Expression defaultExpression = BigDecimalExpressionFactory.getOperator(2, "*", true);
                                lastToken = new ExpressionToken2(defaultExpression, -1, -1);
                            }
                            pendingTokens.add(new ExpressionToken2(expressionToken, startOfWord, position));
                            return lastToken;
                        }
                    }

                    return lastToken = new ExpressionToken2(expressionToken, startOfWord, position);
                }
            }

            // These code points are not part of any name or operator, so each becomes a
            // one-code-point ErrorSpan.
            if (currencySymbols.contains(cp) || executionContext.getGrammarDefinition().lineReference.codePoint != '$' && cp == '$') {
                boolean hasPrefixSpace = position > 0 && isWhitespaceOrSpace(codePoints[position - 1]);
                int startIndex = position++;
                String text = new String(Character.toChars(cp));
                return lastToken = new ErrorSpan(startIndex, position, text, hasPrefixSpace);
            }

            // Any other code point that cannot start a word is logged as unparsable and yields
            // null without moving position.
            if (!isIdentifierChar(cp) && cp != '_') {
                StringBuilder builder = new StringBuilder("Unable to parse char '").append(Character.toChars(cp)[0])
                        .append("' (Code:").append(cp).append(") at [");
                android.util.Log.w("ExpressionTokenizer", builder.append(position).append("]").toString());
                return null;
            }

            // Identifier case: grow a prefix of the word run one code point at a time. Keep the
            // longest prefix that is a variable or constant, the subtotal keyword, or a function
            // followed by '('. position stays at startOfWord inside the loop, so position + length
            // is the end of the current prefix.
            boolean hasPrefixSpace = position > 0 && isWhitespaceOrSpace(codePoints[position - 1]);
            int startOfWord = position;
            Span maxTokenSpan = null;
            String maxToken = null;
            int length = 1;
            int maxLength = 1;
            while (true) {
                int tokenEnd = startOfWord + length - 1;
                if (!isAtEnd(tokenEnd)) {
                    int current = codePoints[tokenEnd];
                    if (isIdentifierChar(current) || DisplayUtils2.isDigit(current) || current == '_') {
                        maxToken = new String(codePoints, startOfWord, length);
                        // For the same prefix, constants and variables take precedence over the
                        // subtotal keyword and functions.
                        if (!executionContext.isConstant(maxToken) && !executionContext.isVariable(maxToken)) {
                            if (TextUtils.equals(executionContext.getSubtotalKeyword(), maxToken)) {
                                // The subtotal keyword becomes a type 23 OperatorToken.
                                maxTokenSpan = new OperatorToken((byte) 23, startOfWord, position + length, 2);
                                maxLength = length;
                            } else {
                                FunctionEvaluator function;
                                if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                                    function = DoubleFunctions.findFunction(maxToken);
                                } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                                    function = MathFunctions.findFunction(maxToken);
                                } else {
                                    function = null;
                                }
                                if (function != null) {
                                    // A function name counts only when the next non-whitespace
                                    // code point after the prefix is '('. A shorter prefix is
                                    // always followed by another word character, so only the
                                    // prefix ending the run can qualify, and at most one frame is
                                    // pushed per word.
                                    Integer nextNonWS = peekNonWhitespace(position + length);
                                    if ((nextNonWS == null ? false : nextNonWS.equals((int) '('))) {
                                        FunctionToken functionToken = new FunctionToken(function, startOfWord, position + length);
                                        maxTokenSpan = functionToken;
                                        functionStack.push(new FunctionFrame(functionToken));
                                        maxLength = length;
                                    }
                                }
                            }
                        } else {
                            int variableEnd = position + length;
                            // A variable or constant directly followed by '%' ends the scan at
                            // once. A type 14 PercentageToken covering the name and the '%' is
                            // made, and position moves past the '%'.
                            if (sourceLen > variableEnd && codePoints[variableEnd] == '%') {
                                position = length + 1 + position;
                                maxTokenSpan = new PercentageToken((byte) 14, maxToken, startOfWord, position);
                                lastToken = maxTokenSpan;
                                break;
                            }
                            // Later, longer matches overwrite this token, so the longest matching
                            // prefix wins.
                            maxTokenSpan = new VariableToken(maxToken, startOfWord, variableEnd);
                            maxLength = length;
                        }
                        length++;
                        continue;
                    }
                }
                // No prefix matched, so the whole run, held in maxToken, becomes one ErrorSpan.
                if (maxTokenSpan == null) {
                    maxLength = length - 1;
                    maxTokenSpan = new ErrorSpan(startOfWord, position + maxLength, maxToken, hasPrefixSpace);
                } else {
                    // A match shorter than the run leaves a remainder for tokenizeWord. If that
                    // remainder can only produce a single error, the whole run becomes one
                    // ErrorSpan, not a valid prefix followed by an error.
                    int wordLength = length - 1;
                    if (maxLength < wordLength) {
                        String remainder = new String(codePoints, startOfWord + maxLength, wordLength - maxLength);
                        ArrayList<Span> rest = tokenizeWord(startOfWord + maxLength, remainder, false);
                        if (rest.size() == 1 && rest.get(0).isError()) {
                            String maxTokenCopy = new String(codePoints, startOfWord, wordLength);
                            maxTokenSpan = new ErrorSpan(startOfWord, position + wordLength, maxTokenCopy, hasPrefixSpace);
                            maxLength = wordLength;
                        } else {
                            Span first = rest.get(0);
                            // The matched prefix and the first remainder token get an implicit '*'
                            // between them when both are ExpressionTokens.
                            if (maxTokenSpan instanceof ExpressionToken && first instanceof ExpressionToken) {
                                if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                                    rest.add(0, new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1));
                                } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                                    Expression defaultExpression = BigDecimalExpressionFactory.getOperator(2, "*", true);
                                    rest.add(0, new ExpressionToken2(defaultExpression, -1, -1));
                                }
                            }
                            Span last = rest.get(rest.size() - 1);
                            // A trailing span that asks to be rescanned is dropped. Its code
                            // points are not added to maxLength below, so the next call reads them
                            // again.
                            if (last instanceof ExpressionToken && ((ExpressionToken) last).shouldRescan()) {
                                rest.remove(rest.size() - 1);
                            }
                            for (Span span : rest) {
                                // maxLength grows by the word characters of each queued span, so
                                // position lands after everything queued.
                                maxLength += (span.end - span.start) - (span instanceof PercentageToken ? 1 : 0);
                                pendingTokens.add(span);
                            }
                            // Each PercentageToken was counted without its '%', and only a final
                            // one has a '%' after it in the source, so one is added back. Example:
                            // variables x and y with no xy, run "xy2". x matches with maxLength 1;
                            // the remainder "y2" gives y, a zero-width '*' and 2. maxLength grows
                            // by 1 + 0 + 1 to 3, the whole run.
                            if (!rest.isEmpty() && rest.get(rest.size() - 1) instanceof PercentageToken) {
                                maxLength++;
                            }
                        }
                    }
                }
                // position moves past the matched prefix and everything queued from the remainder;
                // the percentage case above skips this by breaking early.
                position += maxLength;
                break;
            }
            // A name after a value gets an implicit '*'. addFirst puts the name at the front of
            // the queue, so it still comes before the remainder tokens queued above.
            if (maxTokenSpan instanceof FunctionToken || maxTokenSpan instanceof VariableToken) {
                if (lastToken != null && (lastToken.isNumber() || lastToken.isCloseParen() || lastToken.isVariable() || lastToken.isLineReference() || lastToken.isPercentage())) {
                    if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                        lastToken = new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1);
                    } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                        Expression defaultExpression = BigDecimalExpressionFactory.getOperator(2, "*", true);
                        lastToken = new ExpressionToken2(defaultExpression, -1, -1);
                    }
                    pendingTokens.addFirst(maxTokenSpan);
                    return lastToken;
                }
            }
            lastToken = maxTokenSpan;
            return maxTokenSpan;
        }

        // Number cases. A number right after a number, as in "2 3", is logged and gives null.
        // After a close paren, variable, line reference or percentage, an implicit '*' is returned
        // and the number is rescanned next call.
        if (lastToken != null) {
            if (lastToken.isNumber()) {
                StringBuilder builder = new StringBuilder("Unable to parse char '").append(Character.toChars(cp)[0])
                        .append("' (Code:").append(cp).append(") at [");
                android.util.Log.w("ExpressionTokenizer", builder.append(position).append("]").toString());
                return null;
            }
            if (lastToken.isCloseParen() || lastToken.isVariable() || lastToken.isLineReference() || lastToken.isPercentage()) {
                if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                    lastToken = new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1);
                } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                    Expression defaultExpression = BigDecimalExpressionFactory.getOperator(2, "*", true);
                    lastToken = new ExpressionToken2(defaultExpression, -1, -1);
                }
                return lastToken;
            }
        }

        // Radix literals need a digit of their base right after the 0b, 0o or 0x prefix. The token
        // text holds only the digits, while the span includes the prefix. Example: "0b101" spans 5
        // code points with text "101" and type 4, or type 11 when a '%' follows.
        int startIndex = position;
        if (sourceLen > startIndex + 2 && cp == '0' && codePoints[startIndex + 1] == 'b' && isBinaryDigit(codePoints[startIndex + 2])) {
            int digitsStart = startIndex + 2;
            position = digitsStart;
            int digitCount = 0;
            while (!isAtEnd(digitsStart + digitCount) && isBinaryDigit(codePoints[digitsStart + digitCount])) {
                digitCount++;
                position++;
            }
            String digits = new String(codePoints, digitsStart, digitCount);
            if (sourceLen > position && codePoints[position] == '%') {
                position++;
                return lastToken = new PercentageToken((byte) 11, digits, startIndex, position);
            }
            // The boolean passed is whether a function call is open at this point.
            return lastToken = new NumberToken((byte) 4, digits, !functionStack.isEmpty(), startIndex, position);
        }

        // Octal: type 3, or type 10 when a '%' follows.
        if (sourceLen > startIndex + 2 && cp == '0' && codePoints[startIndex + 1] == 'o' && isOctalDigit(codePoints[startIndex + 2])) {
            int digitsStart = startIndex + 2;
            position = digitsStart;
            int digitCount = 0;
            while (!isAtEnd(digitsStart + digitCount) && isOctalDigit(codePoints[digitsStart + digitCount])) {
                digitCount++;
                position++;
            }
            String digits = new String(codePoints, digitsStart, digitCount);
            if (sourceLen > position && codePoints[position] == '%') {
                position++;
                return lastToken = new PercentageToken((byte) 10, digits, startIndex, position);
            }
            return lastToken = new NumberToken((byte) 3, digits, !functionStack.isEmpty(), startIndex, position);
        }

        // Hex: type 2, or type 9 when a '%' follows.
        if (sourceLen > startIndex + 2 && cp == '0' && codePoints[startIndex + 1] == 'x' && isHexDigit(codePoints[startIndex + 2])) {
            int digitsStart = startIndex + 2;
            position = digitsStart;
            int digitCount = 0;
            while (!isAtEnd(digitsStart + digitCount) && isHexDigit(codePoints[digitsStart + digitCount])) {
                digitCount++;
                position++;
            }
            String digits = new String(codePoints, digitsStart, digitCount);
            if (sourceLen > position && codePoints[position] == '%') {
                position++;
                return lastToken = new PercentageToken((byte) 9, digits, startIndex, position);
            }
            return lastToken = new NumberToken((byte) 2, digits, !functionStack.isEmpty(), startIndex, position);
        }

        // Plain decimal case; a single code point at the very end is a type 1 NumberToken on its
        // own.
        position = startIndex + 1;
        if (isAtEnd(position)) {
            String digit = new String(Character.toChars(cp));
            return lastToken = new NumberToken((byte) 1, digit, !functionStack.isEmpty(), startIndex, position);
        }
        // Extends the number while isNumberChar accepts the next code point. It passes whether the
        // previous one is 'E', so a sign may follow an exponent marker.
        int numberLength = 1;
        int index;
        while (true) {
            index = startIndex + numberLength;
            if (isAtEnd(index) || !isNumberChar(codePoints[index], codePoints[index - 1] == 'E')) {
                break;
            }
            numberLength++;
            position++;
        }
        // index now points at the last code point taken.
        index--;
        // a trailing 'E' is not part of the number
        if (codePoints[index] == 'E') {
            // A number may not end in 'E', so the 'E' is given back for the next call to read as a
            // word. Example: "2Ex" takes '2' and 'E', stops at 'x', then drops the 'E' and returns
            // "2".
            numberLength--;
            position--;
        }
        // A '%' after the number gives a PercentageToken: type 12 when an 'E' appears after the
        // first code point, otherwise type 8. Without '%', the same test picks NumberToken type 5
        // or type 1. Example: "3E5" is type 5, and "12%" is type 8 with text "12".
        if (sourceLen > position && codePoints[position] == '%') {
            position++;
            String number = new String(codePoints, startIndex, numberLength);
            if (TextUtils.indexOf(number, "E") > 0) {
                lastToken = new PercentageToken((byte) 12, number, startIndex, position);
            } else {
                lastToken = new PercentageToken((byte) 8, number, startIndex, position);
            }
            return lastToken;
        }
        String number = new String(codePoints, startIndex, numberLength);
        if (TextUtils.indexOf(number, "E") > 0) {
            lastToken = new NumberToken((byte) 5, number, !functionStack.isEmpty(), startIndex, position);
        } else {
            lastToken = new NumberToken((byte) 1, number, !functionStack.isEmpty(), startIndex, position);
        }
        return lastToken;
    }

    /**
     * Splits word, which starts at code point sectionStartPosition in the line, into tokens. Each
     * prefix, longest first, becomes a WordSegment if it is a function followed by '(', an
     * operator symbol, a variable or constant, or a well-formed number. The segment records its
     * kind (1 function, 2 operator, 3 name, 4 binary, 5 octal, 6 decimal, 7 hex) and the rest of
     * the word. The first segment whose rest canTokenizeRest can finish wins; if none can, one
     * ErrorSpan covers the word.
     */
    public ArrayList<Span> tokenizeWord(int sectionStartPosition, String word, boolean hasPrefixWhitespace) {
        ArrayList<WordSegment> segments = new ArrayList<>();
        ExecutionContext executionContext = this.executionContext;

        candidates:
        for (int k = word.length(); k > 0; k--) {
            String test = word.substring(0, k);

            // A function prefix counts only when '(' follows it in the source, and the continue
            // keeps it from also being tried as an operator or name. Without '(', the prefix falls
            // through to the other checks.
            if (isNumberLiteral(test)) {
                Integer next = peekNonWhitespace(sectionStartPosition + test.length());
                if ((next == null ? false : next.equals((int) '('))) {
                    segments.add(new WordSegment(1, test, word.substring(k)));
                    continue;
                }
            }
            if (Expression.operatorSymbols.contains(test)) {
                segments.add(new WordSegment(2, test, word.substring(k)));
            } else if (executionContext.isConstant(test) || executionContext.isVariable(test)) {
                segments.add(new WordSegment(3, test, word.substring(k)));
            } else if (!TextUtils.isEmpty(test) && DisplayUtils2.isDigit(test.codePointAt(0))) {
                // A prefixed number must have only digits of its base after the prefix; otherwise
                // this prefix is abandoned and the next shorter one is tried. Example: "0x1g"
                // fails, and "0x1" becomes a hex segment with rest "g".
                if (test.startsWith("0b")) {
                    for (int ii = 2; ii < test.length(); ii++) {
                        if (!isBinaryDigit(test.codePointAt(ii))) {
                            continue candidates;
                        }
                    }
                    segments.add(new WordSegment(4, test, word.substring(k)));
                } else if (test.startsWith("0o")) {
                    for (int ii = 2; ii < test.length(); ii++) {
                        if (!isOctalDigit(test.codePointAt(ii))) {
                            continue candidates;
                        }
                    }
                    segments.add(new WordSegment(5, test, word.substring(k)));
                } else if (test.startsWith("0x")) {
                    for (int ii = 2; ii < test.length(); ii++) {
                        if (!isHexDigit(test.codePointAt(ii))) {
                            continue candidates;
                        }
                    }
                    segments.add(new WordSegment(7, test, word.substring(k)));
                } else {
                    // A decimal prefix must consist only of code points that isNumberChar accepts
                    // without the exponent-sign allowance.
                    for (int ii = 0; ii < test.length(); ii++) {
                        if (!isNumberChar(test.codePointAt(ii), false)) {
                            continue candidates;
                        }
                    }
                    segments.add(new WordSegment(6, test, word.substring(k)));
                }
            }
        }

        // Segments are tried in the order found, longest prefix first. A segment with no rest wins
        // at once; otherwise canTokenizeRest must extend it to cover the word. If the completed
        // path ends in a function, the word as a whole must be followed by '('.
        ArrayList<WordSegment> winningSequence = null;
        for (WordSegment segment : segments) {
            ArrayList<WordSegment> candidate = new ArrayList<>();
            candidate.add(segment);
            if (!TextUtils.isEmpty(segment.remainder)) {
                Integer afterWord = peekNonWhitespace(sectionStartPosition + word.length());
                // canTokenizeRest fills candidate in place, so on success it holds the full path.
                if (canTokenizeRest(candidate) && (candidate.get(candidate.size() - 1).kind != 1
                        || (afterWord == null ? false : afterWord.equals((int) '(')))) {
                    winningSequence = candidate;
                    break;
                }
            } else {
                winningSequence = candidate;
                break;
            }
        }

        // No workable path, so one ErrorSpan covers the whole word.
        ArrayList<Span> tokens = new ArrayList<>();
        if (winningSequence == null
                || winningSequence.isEmpty()) {
            int c = sectionStartPosition;
            tokens.add(new ErrorSpan(c, c + word.length(), word, hasPrefixWhitespace));
            return tokens;
        }
        Span token;
        Span span;
        WordSegment current;

        // offset walks the line from sectionStartPosition, advancing by each segment's length, so
        // token spans line up with codePoints.
        for (int a = 0, offset = sectionStartPosition; a < winningSequence.size(); a++) {
            current = winningSequence.get(a);
            // head, the previous segment, decides implicit multiplication: a function, variable or
            // number right after a variable or number gets a zero-width '*' before it. Example:
            // with a variable x, "2x" splits into 2 and x and yields 2, '*', x.
            WordSegment head = (a == 0 ? null : winningSequence.get(a - 1));

            int b = current.kind;
            String s = current.text;
            ArrayDeque<FunctionFrame> functionStack = this.functionStack;

            // Switches on kind minus one: case 0 is a function, 1 an operator, and 2 to 6 a name
            // or a number.
            switch (b - 1) {
                case 0:
                    // function
                    if (head != null && (head.kind == 3 || (head.kind >= 4 && head.kind <= 7))) {
                        // implicit multiply
                        if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                            span = new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1);
                            tokens.add(span);
                        } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                            span = new ExpressionToken2(BigDecimalExpressionFactory.getOperator(2, "*", true), -1, -1);
                            tokens.add(span);
                        }
                    }
                    // The function is looked up again by name in the current mode's table. Its
                    // token is pushed as a new frame, so later parentheses and separators are
                    // counted against it.
                    FunctionEvaluator function = null;
                    if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                        function = DoubleFunctions.findFunction(s);
                    } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                        function = MathFunctions.findFunction(s);
                    }
                    FunctionToken functionToken = new FunctionToken(function, offset, offset + s.length());
                    functionStack.push(new FunctionFrame(functionToken));
                    tokens.add(functionToken);
                    offset += s.length();
                    break;
                // Operators inside a word are always requested as binary; canTokenizeRest admits
                // them only after a variable or number.
                case 1:
                    // operator
                    Expression expression = null;
                    if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                        expression = DoubleExpressionFactory.getOperator(2, s, false);
                    } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                        expression = BigDecimalExpressionFactory.getOperator(2, s, false);
                    }
                    token = new ExpressionToken2(expression, offset, offset + s.length());
                    tokens.add(token);
                    offset += s.length();
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // variable or number literal
                    if (head != null && (head.kind == 3 || (head.kind >= 4 && head.kind <= 7))) {
                        // implicit multiply
                        if (executionContext.getCalculationMode() == CalculationMode.DOUBLE) {
                            span = new ExpressionToken2(DoubleExpressionFactory.getOperator(2, "*", true), -1, -1);
                            tokens.add(span);
                        } else if (executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
                            span = new ExpressionToken2(BigDecimalExpressionFactory.getOperator(2, "*", true), -1, -1);
                            tokens.add(span);
                        }
                    }
                    // Only a segment that ends the word can have a '%' after it in the source,
                    // since inner segments are followed by more word characters. A percentage span
                    // includes the '%'.
                    if (offset + s.length() < codePointCount && codePoints[offset + s.length()] == '%') {
                        if (b == 3) {
                            token = new PercentageToken((byte) 14, s, offset, offset + s.length() + 1);
                            tokens.add(token);
                        } else if (b == 4) {
                            // Radix segments keep only the digits after the two-code-point prefix.
                            // The types match those next() uses: binary 4 or 11, octal 3 or 10,
                            // hex 2 or 9, decimal 1, 5, 8 or 12, and 14 for a name percentage.
                            token = new PercentageToken((byte) 11, s.substring(2), offset, offset + s.length() + 1);
                            tokens.add(token);
                        } else if (b == 5) {
                            token = new PercentageToken((byte) 10, s.substring(2), offset, offset + s.length() + 1);
                            tokens.add(token);
                        } else if (b == 6) {
                            if (TextUtils.indexOf(s, "E") > 0) {
                                token = new PercentageToken((byte) 12, s, offset, offset + s.length() + 1);
                                tokens.add(token);
                            } else {
                                token = new PercentageToken((byte) 8, s, offset, offset + s.length() + 1);
                                tokens.add(token);
                            }
                        } else if (b == 7) {
                            token = new PercentageToken((byte) 9, s.substring(2), offset, offset + s.length() + 1);
                            tokens.add(token);
                        }
                    } else {
                        if (b == 3) {
                            token = new VariableToken(s, offset, offset + s.length());
                            tokens.add(token);
                        } else if (b == 4) {
                            token = new NumberToken((byte) 4, s.substring(2), !functionStack.isEmpty(), offset, offset + s.length());
                            tokens.add(token);
                        } else if (b == 5) {
                            token = new NumberToken((byte) 3, s.substring(2), !functionStack.isEmpty(), offset, offset + s.length());
                            tokens.add(token);
                        } else if (b == 6) {
                            if (TextUtils.indexOf(s, "E") > 0) {
                                token = new NumberToken((byte) 5, s, !functionStack.isEmpty(), offset, offset + s.length());
                                tokens.add(token);
                            } else {
                                token = new NumberToken((byte) 1, s, !functionStack.isEmpty(), offset, offset + s.length());
                                tokens.add(token);
                            }
                        } else if (b == 7) {
                            token = new NumberToken((byte) 2, s.substring(2), !functionStack.isEmpty(), offset, offset + s.length());
                            tokens.add(token);
                        }
                    }
                    offset += s.length();
                    break;
                default:
                    break;
            }
        }
        return tokens;
    }

    /**
     * Depth-first search that extends path until its last segment leaves no rest. Each prefix of
     * that rest, longest first, is tried under adjacency rules, appended and explored recursively;
     * a dead end removes it before the next shorter prefix is tried. Returns false for an empty
     * path and true once the rest is empty, leaving the full segmentation in path.
     */
    public boolean canTokenizeRest(ArrayList<WordSegment> path) {
        if (!path.isEmpty()) {
            WordSegment last = path.get(path.size() - 1);
            String remaining = last.remainder;
            int lastType = last.kind;
            if (!TextUtils.isEmpty(remaining)) {
                String test;
                WordSegment candidate;
                candidates:
                for (int l = remaining.length(); l > 0; l--) {
                    test = remaining.substring(0, l);
                    candidate = null;
                    // A function may not directly follow a function.
                    if (isNumberLiteral(test)) {
                        if (lastType != 1) {
                            candidate = new WordSegment(1, test, remaining.substring(l));
                        } else {
                            continue;
                        }
                    } else if (Expression.operatorSymbols.contains(test)) {
                        if (lastType == 3 || (lastType >= 4 && lastType <= 7)) {
                            candidate = new WordSegment(2, test, remaining.substring(l));
                        } else {
                            continue;
                        }
                    } else {
                        ExecutionContext executionContext = this.executionContext;
                        // A name may not follow a function either. With the number rule below,
                        // nothing can follow a function, so a function can only end a path.
                        if (executionContext.isConstant(test) || executionContext.isVariable(test)) {
                            if (lastType != 1) {
                                candidate = new WordSegment(3, test, remaining.substring(l));
                            } else {
                                continue;
                            }
                        } else {
                            // Numbers pass the same base checks as in tokenizeWord and may not
                            // follow a function.
                            if (!TextUtils.isEmpty(test) && DisplayUtils2.isDigit(test.codePointAt(0))) {
                                if (lastType == 1) {
                                    continue;
                                }
                                if (test.startsWith("0b")) {
                                    for (int ii = 2; ii < test.length(); ii++) {
                                        if (!isBinaryDigit(test.codePointAt(ii))) {
                                            continue candidates;
                                        }
                                    }
                                    candidate = new WordSegment(4, test, remaining.substring(l));
                                } else if (test.startsWith("0o")) {
                                    for (int ii = 2; ii < test.length(); ii++) {
                                        if (!isOctalDigit(test.codePointAt(ii))) {
                                            continue candidates;
                                        }
                                    }
                                    candidate = new WordSegment(5, test, remaining.substring(l));
                                } else if (test.startsWith("0x")) {
                                    for (int ii = 2; ii < test.length(); ii++) {
                                        if (!isHexDigit(test.codePointAt(ii))) {
                                            continue candidates;
                                        }
                                    }
                                    candidate = new WordSegment(7, test, remaining.substring(l));
                                } else {
                                    for (int ii = 0; ii < test.length(); ii++) {
                                        if (!isNumberChar(test.codePointAt(ii), false)) {
                                            continue candidates;
                                        }
                                    }
                                    candidate = new WordSegment(6, test, remaining.substring(l));
                                }
                            }
                        }
                    }
                    if (candidate != null) {
                        path.add(candidate);
                        if (canTokenizeRest(path)) {
                            return true;
                        } else {
                            // A candidate that leads nowhere is taken back off the path, so path
                            // stays unchanged for the next shorter prefix.
                            path.remove(candidate);
                        }
                    }
                }
                // No prefix of the rest can start a working continuation.
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Tokens cannot be removed; this Iterator method always throws.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove() not supported");
    }
}
