/*
 * Lists the footer's summary modes, each with a full and a short label resource. SummarizerFactory
 * picks a StatsAccumulator mode for each. TOTAL has no case of its own there and falls through to
 * the default sum.
 */
package unnamed;

import com.aldelio.notecal.R;

/**
 * What the footer shows for a note's lines, with its label and short label.
 */
public enum SummarizerType {
    TOTAL(R.string.summarizer_label_total, R.string.summarizer_short_label_total),
    AVERAGE(R.string.summarizer_label_average, R.string.summarizer_short_label_average),
    VARIANCE(R.string.summarizer_label_variance, R.string.summarizer_short_label_variance),
    STANDARD_DEVIATION(R.string.summarizer_label_standard_deviation, R.string.summarizer_short_label_standard_deviation),
    TAX_INCLUDED(R.string.summarizer_label_tax_included, R.string.summarizer_short_label_tax_included),
    TAX_EXCLUDED(R.string.summarizer_label_tax_excluded, R.string.summarizer_short_label_tax_excluded),
    /**
     * HIDE uses the same string for its label and its short label.
     */
    HIDE(R.string.summarizer_label_hide, R.string.summarizer_label_hide);

    private final int labelResource;
    private final int shortLabelResource;

    SummarizerType(int labelResource, int shortLabelResource) {
        this.labelResource = labelResource;
        this.shortLabelResource = shortLabelResource;
    }

    public int getLabelResource() {
        return labelResource;
    }

    public int getShortLabelResource() {
        return shortLabelResource;
    }
}
