/*
 * Gives the stepstone stepper the function wizard's step fragments, creating a new fragment for
 * each position it asks for. getCount and the switch in createStep must agree on the number of
 * steps.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepCodeFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepDefinitionFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepParametersFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepTestFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * The four steps of the function wizard: definition, parameters, code and test run.
 */
public final class StepperAdapter extends AbstractFragmentStepAdapter {

    public StepperAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public Step createStep(int position) {
        switch (position) {
            case 0:
                return new UserDefinedFunctionEditorStepDefinitionFragment();
            case 1:
                return new UserDefinedFunctionEditorStepParametersFragment();
            case 2:
                return new UserDefinedFunctionEditorStepCodeFragment();
            // Any position outside 0–2, including 3, yields the test step.
            default:
                return new UserDefinedFunctionEditorStepTestFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases of createStep, or the stepper would ask for steps that the default
        // case answers.
        return 4;
    }
}
