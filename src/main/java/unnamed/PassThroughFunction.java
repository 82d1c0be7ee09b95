/*
 * An operand function that returns its first argument unchanged; an empty argument array throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class PassThroughFunction extends BigDecimalOperand
{
    public PassThroughFunction(String str, int i, int i2, boolean z, boolean z2)
    {
        super(str, i, i2, z, z2);
    }

    @Override
    public BigDecimal evaluate(ExecutionContext context, BigDecimal... args)
    {
        return args[0];
    }
}
