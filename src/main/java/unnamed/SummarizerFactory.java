package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

/**
 * Makes the footer's summarizer for the note's summarizer setting.
 */
public final class SummarizerFactory {

    private SummarizerFactory() {
    }

    /**
     * StatsAccumulator modes: 0 average, 1 standard deviation, 2 sum, 3 variance. The tax types
     * total the lines; HIDE collects nothing and reports empty, so the footer stays blank.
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
            default:
                return new StatsAccumulator(context, 2);
        }
    }
}
