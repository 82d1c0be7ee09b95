package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for com.stepstone.stepper: steps that are fragments, added through this fragment
 * manager.
 */
public abstract class AbstractFragmentStepAdapter implements StepAdapter {

    public final FragmentManager fragmentManager;
    public final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }
}
