package unnamed;

import android.util.Pair;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

/**
 * Makes the footer's summarizer for the note's summarizer setting.
 */
public final class SummarizerFactory {

    private SummarizerFactory() {
    }

    /**
     * StatsAccumulator modes: 0 average, 1 standard deviation, 2 sum, 3 variance. The tax types
     * give the total with the tax setting's rate added (TAX_INCLUDED) or taken out of it
     * (TAX_EXCLUDED); HIDE reports empty, so the footer stays blank.
     */
    public static Summarizer create(SummarizerType type, ExecutionContext context) {
        switch (type) {
            case AVERAGE:
                return new StatsAccumulator(context, 0);
            case STANDARD_DEVIATION:
                return new StatsAccumulator(context, 1);
            case VARIANCE:
                return new StatsAccumulator(context, 3);
            case HIDE:
                return new StatsAccumulator(context, 2) {
                    @Override
                    public boolean isEmpty() {
                        return true;
                    }
                };
            case TAX_INCLUDED:
            case TAX_EXCLUDED:
                return new StatsAccumulator(context, 2) {
                    @Override
                    public BigDecimal computeResult() {
                        BigDecimal sum = super.computeResult();
                        if (sum == null) {
                            return null;
                        }
                        BigDecimal rate = new BigDecimal(context.getTaxRate());
                        Pair pair = type == SummarizerType.TAX_INCLUDED
                                ? AppUtils.addTax(sum, rate, context.getTaxRoundingMode(), context.getTaxAccuracy())
                                : AppUtils.splitIncludedTax(sum, rate, context.getTaxRoundingMode(), context.getTaxAccuracy());
                        return pair == null ? null : (BigDecimal) pair.first;
                    }
                };
            default:
                return new StatsAccumulator(context, 2);
        }
    }
}
