/*
 * Builds a chain from the referenced items in list order. Every reference is first reset. Each
 * item's start is then linked to the previous item's end and the reverse, and the first start and
 * last end are attached to the configured chain targets or to the parent key 0. Per-item weights
 * are applied along the way. Finally, bias and chain style are set on the first item. Margins come
 * from the chain's own start or end margins when an explicit target is used, and otherwise from
 * per-key pre or post margin lookups.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class LabelLayoutStep extends ChainHelper {
    @Override
    public final void apply() {
        // Used as the target key for the chain ends when neither explicit start target nor end
        // target is set.
        Integer parent = 0;
        ArrayList references = this.references;
        LayoutState state = this.state;
        // The reset pass finishes before any link is made, so nothing set in the next loop is
        // cleared by it.
        for (Object key : references) {
            state.reference(key).reset();
        }

        LayoutReference previous = null;
        LayoutReference first = null;
        for (Object key : references) {
            LayoutReference current = state.reference(key);
            // Only the first item gets the chain-start link, chosen in this order: startToStart
            // target, then startToEnd target, then the parent with that key's pre margins.
            if (first == null) {
                Object startToStart = chainStartToStart;
                if (startToStart != null) {
                    current.startToStart(startToStart);
                    current.margin(chainStartMargin).marginGone(chainStartGoneMargin);
                } else {
                    Object startToEnd = chainStartToEnd;
                    if (startToEnd != null) {
                        // 10: start linked to the end of the target
                        current.connectionType = 10;
                        current.startToEndTarget = startToEnd;
                        current.margin(chainStartMargin).marginGone(chainStartGoneMargin);
                    } else {
                        String currentKey = current.key.toString();
                        current.startToStart(parent);
                        current.marginValue(preMargin(currentKey)).marginGoneValue(preGoneMargin(currentKey));
                    }
                }
                first = current;
            }
            // Each later item is joined both ways to the one before it; for keys a, b, c this
            // gives a end to b start, b start to a end, then the same between b and c.
            if (previous != null) {
                String previousKey = previous.key.toString();
                String currentKey = current.key.toString();
                Object currentRef = current.key;
                // 12: end linked to the start of the target
                previous.connectionType = 12;
                previous.endToStartTarget = currentRef;
                previous.marginValue(postMargin(previousKey)).marginGoneValue(postGoneMargin(previousKey));
                Object previousRef = previous.key;
                current.connectionType = 10;
                current.startToEndTarget = previousRef;
                current.marginValue(preMargin(currentKey)).marginGoneValue(preGoneMargin(currentKey));
            }
            String keyName = key.toString();
            HashMap weights = this.weights;
            float weight;
            if (weights.containsKey(keyName)) {
                weight = (Float) weights.get(keyName);
            } else {
                weight = -1.0F;
            }
            // -1 marks a key with no weight entry, so its reference keeps its current weight; a
            // stored weight of exactly -1 is skipped the same way.
            if (weight != -1.0F) {
                current.weight = weight;
            }
            previous = current;
        }

        // previous now holds the last item. With an empty references list, previous and first both
        // stay null and no links are made.
        if (previous != null) {
            Object endToStart = chainEndToStart;
            if (endToStart != null) {
                previous.connectionType = 12;
                previous.endToStartTarget = endToStart;
                previous.margin(this.chainEndMargin).marginGone(chainEndGoneMargin);
            } else {
                Object endToEnd = chainEndToEnd;
                if (endToEnd != null) {
                    previous.endToEnd(endToEnd);
                    previous.margin(this.chainEndMargin).marginGone(chainEndGoneMargin);
                } else {
                    String previousKey = previous.key.toString();
                    previous.endToEnd(parent);
                    previous.marginValue(postMargin(previousKey)).marginGoneValue(postGoneMargin(previousKey));
                }
            }
        }

        if (first != null) {
            float bias = this.chainBias;
            // 0.5 is treated as the default bias and is not written to the reference.
            if (bias != 0.5F) {
                first.bias = bias;
            }
            // Ordinals 0 to 2 are copied straight into chainStyleCode; any other ordinal leaves
            // the code unchanged.
            switch (chainStyle.ordinal()) {
                case 0:
                    first.chainStyleCode = 0;
                    break;
                case 1:
                    first.chainStyleCode = 1;
                    break;
                case 2:
                    first.chainStyleCode = 2;
                    break;
            }
        }
    }

    public LabelLayoutStep(LayoutState constraintWidgetContainer, int type) {
        super(constraintWidgetContainer, type);
    }
}
