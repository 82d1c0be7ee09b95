package unnamed;

/**
 * A mapping of the child directed preferences.
 */
public enum ChildDirectedTreatmentTag {
    /**
     * Using value -1 to mean unspecified.
     */
    TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED(-1),

    /**
     * Using value 0 to mean {@code false}.
     */
    TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE(0),

    /**
     * Using value 1 to mean {@code true}.
     */
    TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE(1);

    /**
     * The value argument is discarded, so the constants differ only by identity and ordinal.
     */
    ChildDirectedTreatmentTag(int value) {
    }
}
