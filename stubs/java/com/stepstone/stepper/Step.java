package com.stepstone.stepper;

/**
 * Stand-in for com.stepstone.stepper (android-material-stepper is not served by any registry):
 * one page of a StepperLayout. verifyStep returns null when the page may be left.
 */
public interface Step {

    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
