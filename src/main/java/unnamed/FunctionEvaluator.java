/*
 * A named function with a fixed argument count and a purity flag, evaluated from a call and a
 * context as either a double or a BigDecimal.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public interface FunctionEvaluator {
    String getName();
    int getArgumentCount();
    boolean isPure();

    double evaluateDouble(FunctionCall request, 
                         ExecutionContext context);

    BigDecimal evaluateBigDecimal(FunctionCall request,
                                 ExecutionContext context);
}
