/*
 * Steps are fragments that are all added at once to one container and switched by hiding and
 * showing them, rather than paged in a ViewPager with a step indicator as in the library; the
 * buttons carry fixed English labels.
 */
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * Stand-in for com.stepstone.stepper's StepperLayout (android-material-stepper is not served by
 * any registry): shows one fragment step at a time above a Back and a Next/Complete button. Next
 * verifies the step first; a blocking step then moves on through its callback. Complete on the
 * last step calls the listener's onCompleted, Back on the first its onReturn.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public final class OnNextClickedCallback {
        public void goToNextStep() {
            setCurrentStepPosition(currentStepPosition + 1);
        }
    }

    public final class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentStepPosition == 0) {
                listener.onReturn();
            } else {
                setCurrentStepPosition(currentStepPosition - 1);
            }
        }
    }

    public final class OnCompleteClickedCallback {
        public void complete() {
            listener.onCompleted(nextButton);
        }
    }

    private final FrameLayout container;
    private final Button backButton;
    private final Button nextButton;
    private AbstractFragmentStepAdapter adapter;
    private Fragment[] steps = new Fragment[0];
    private StepperListener listener;
    private int currentStepPosition = 0;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        this.container = new FrameLayout(context);
        this.container.setId(View.generateViewId());
        this.addView(this.container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        this.backButton = new Button(context);
        this.backButton.setText("Back");
        this.backButton.setOnClickListener(v -> this.onBackClicked());
        this.nextButton = new Button(context);
        this.nextButton.setOnClickListener(v -> this.proceed());
        buttons.addView(this.backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(this.nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        this.addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds every step's fragment at once (so each keeps its input) and shows the first.
     */
    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        this.steps = new Fragment[adapter.getCount()];
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        for (int i = 0; i < this.steps.length; i++) {
            String tag = "step:" + i;
            Fragment fragment = adapter.fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = (Fragment) adapter.createStep(i);
                transaction.add(this.container.getId(), fragment, tag);
            }
            this.steps[i] = fragment;
        }
        transaction.commitNow();
        this.post(() -> this.setCurrentStepPosition(this.currentStepPosition));
    }

    public AbstractFragmentStepAdapter getAdapter() {
        return this.adapter;
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    /**
     * The limit is ignored here, unlike the library, which passes it to its ViewPager.
     */
    public void setOffscreenPageLimit(int limit) {
        // Every step stays added, so there is no limit to apply.
    }

    public int getCurrentStepPosition() {
        return this.currentStepPosition;
    }

    public void setCurrentStepPosition(int position) {
        this.currentStepPosition = position;
        FragmentTransaction transaction = this.adapter.fragmentManager.beginTransaction();
        for (int i = 0; i < this.steps.length; i++) {
            if (i == position) {
                transaction.show(this.steps[i]);
            } else {
                transaction.hide(this.steps[i]);
            }
        }
        transaction.commitNow();
        this.nextButton.setText(position == this.steps.length - 1 ? "Complete" : "Next");
        ((Step) this.steps[position]).onSelected();
        if (this.listener != null) {
            this.listener.onStepSelected(position);
        }
    }

    /**
     * Next, or Complete on the last step.
     */
    public void proceed() {
        Step step = (Step) this.steps[this.currentStepPosition];
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            this.listener.onError(error);
            return;
        }
        boolean last = this.currentStepPosition == this.steps.length - 1;
        if (step instanceof BlockingStep) {
            if (last) {
                ((BlockingStep) step).onCompleteClicked(new OnCompleteClickedCallback());
            } else {
                ((BlockingStep) step).onNextClicked(new OnNextClickedCallback());
            }
        } else if (last) {
            new OnCompleteClickedCallback().complete();
        } else {
            new OnNextClickedCallback().goToNextStep();
        }
    }

    public void onBackClicked() {
        Step step = (Step) this.steps[this.currentStepPosition];
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(new OnBackClickedCallback());
        } else {
            new OnBackClickedCallback().goToPrevStep();
        }
    }
}
