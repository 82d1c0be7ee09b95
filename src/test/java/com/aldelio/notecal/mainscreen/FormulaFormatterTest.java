/*
 * Robolectric tests for evaluating a whole note and for spacing operators. ExpressionParser.parse
 * turns a multi-line note into one value per line, and FormulaFormatter.format rewrites a line
 * with spaced binary operators; each works under a fresh ExecutionContext.
 */
package com.aldelio.notecal.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldelio.notecal.engine.ExecutionContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ExpressionParser;
import unnamed.FormulaFormatter;
import unnamed.LineResults;

/** "Format formulas" of the main screen: whole-note computation and the operator layout. */
@RunWith(RobolectricTestRunner.class)
public class FormulaFormatterTest {

    @Test
    public void aNoteIsComputedLineByLineWithReferencesToEarlierLines() {
        ExecutionContext context = ExecutionContext.newInstance();
        LineResults results = ExpressionParser.parse(context, "1+2\n\nnote\n$1*2");
        assertEquals(4, results.lineCount());
        assertEquals(3.0, results.lineValue(0).doubleValue(), 0.0);
        assertNull(results.lineValue(1));
        assertNull(results.lineValue(2));
        assertEquals(6.0, results.lineValue(3).doubleValue(), 0.0);
    }

    @Test
    public void operatorsGetOneSpaceEachSideAndSignsStayBare() {
        ExecutionContext context = ExecutionContext.newInstance();
        assertEquals("1 + 2 * 3", FormulaFormatter.format(context, "1+2*3"));
        // Runs of spaces collapse to one. The leading minus is a sign, so it stays against the 5.
        assertEquals("-5 + 2", FormulaFormatter.format(context, "-5   +2"));
        assertEquals("2 * (-3)", FormulaFormatter.format(context, "2*(-3)"));
        assertEquals("1 + 2 #plus", FormulaFormatter.format(context, "1+2#plus"));
        // A postfix "!" stays at its operand.
        assertEquals("5! + 1", FormulaFormatter.format(context, "5!+1"));
    }
}
