package com.stepstone.stepper;

/**
 * Stand-in for com.stepstone.stepper: a step that decides itself, through the callback, when the
 * stepper moves on, goes back or completes.
 */
public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
