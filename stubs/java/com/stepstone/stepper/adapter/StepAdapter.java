package com.stepstone.stepper.adapter;

import com.stepstone.stepper.Step;

/**
 * Stand-in for com.stepstone.stepper: the steps a StepperLayout shows.
 */
public interface StepAdapter {

    Step createStep(int position);

    int getCount();
}
