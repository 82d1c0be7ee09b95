package unnamed;

import android.view.View;

import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;

/**
 * The template editor's bound clicks, as its view binding wires them: 0 hides or shows the keypad,
 * 1 switches to the app keypad, 2 to the system keyboard.
 */
public final class TemplateEditorClickListener implements View.OnClickListener {
    public final UserDefinedTemplateEditorPreferenceActivity target;
    public final int kind;

    public TemplateEditorClickListener(UserDefinedTemplateEditorPreferenceActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                target.onClickHideKeyboard(view);
                break;
            case 1:
                target.onClickTextKeypadNumeric(view);
                break;
            default:
                target.onClickTextKeypadAlpha(view);
                break;
        }
    }
}
