/*
 * Describes a function parameter whose help text depends on the angle mode chosen in preferences,
 * holding one description each for radians, degrees and gradians.
 */
package com.aldelio.notecal.model;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.TrigonometryMode;

public final class TrigonometryFunctionParameter implements FunctionParameter {

    private final String name;
    private final String descriptionRad;
    private final String descriptionDeg;
    private final String descriptionGrad;

    public TrigonometryFunctionParameter(String name, String descriptionRad, String descriptionDeg, String descriptionGrad) {
        this.name = name;
        this.descriptionRad = descriptionRad;
        this.descriptionDeg = descriptionDeg;
        this.descriptionGrad = descriptionGrad;
    }

    @Override
    public String getDescription() {
        // The mode is read on every call, so the description follows preference changes without
        // rebuilding this object.
        TrigonometryMode mode = (TrigonometryMode) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_ANGLE_MODE);
        // Ordinals 0, 1 and 2 select the radian, degree and gradian texts, so this mapping depends
        // on the constant order of TrigonometryMode.
        switch (mode.ordinal()) {
            case 0:
                return this.descriptionRad;

            case 1:
                return this.descriptionDeg;

            case 2:
                return this.descriptionGrad;

            default:
                throw new AssertionError(mode.name() + " is unexpected TrigonometryMode");
        }
    }

    @Override
    public String getName() {
        return this.name;
    }
}
