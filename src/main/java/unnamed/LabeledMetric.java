/*
 * Names two MetricCounters, one under the label and one under the label with " maximum" appended,
 * and prints as the label.
 */
package unnamed;

public final class LabeledMetric implements MetricKey {
    public final String label;
    public final MetricCounter metric;
    public final MetricCounter maximumMetric;

    public LabeledMetric(String label) {
        this.label = label;
        this.metric = new MetricCounter(label);
        String maxLabel = label.concat(" maximum");
        this.maximumMetric = new MetricCounter(maxLabel);
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
