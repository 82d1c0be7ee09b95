package unnamed;

import android.view.View;

import com.aldelio.notecal.ui.activity.FeedbackActivity;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepTestFragment;

/**
 * A bound button's click, as its view binding wires it; kind 0: the feedback screen's send button;
 * kind 1: the function wizard's test run.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((FeedbackActivity) target).onClickSend(view);
                break;
            case 1:
                ((UserDefinedFunctionEditorStepTestFragment) target).onClickOk(view);
                break;
            default:
                break;
        }
    }
}
