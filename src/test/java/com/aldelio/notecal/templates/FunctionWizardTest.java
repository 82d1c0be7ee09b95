/*
 * Drives the function settings screens as a user would, through Robolectric, and checks what each
 * step stores or refuses. wizardUpToCode opens the wizard from the list's button and proceeds
 * through the definition, parameters and code steps. A test then either finishes the wizard and
 * follows the saved function into a note, or checks where the wizard stops and which message it
 * shows. Functions and constants are saved through their managers and read back, and the @After
 * method empties the function store so later tests start without a saved function.
 */
package com.aldelio.notecal.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.userdef.UserDefinedScreensTest;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.SplashActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.stepstone.stepper.StepperLayout;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import com.aldelio.notecal.engine.ExecutionContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ExpressionEvaluator;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * From the settings' function list, the four-step wizard (definition, parameters, code
 * checked by Rhino, test run) saves a JavaScript function that a note then calls; a script error
 * keeps the wizard at the code step.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionWizardTest {

    /** The function finder's cache outlives a test's stored settings: it is emptied with them. */
    @After
    public void forgetFunctions() {
        UserDefinedFunctionManager.save(Collections.<UserDefinedFunction>emptyList());
    }

    /** The settings' function list, its new-function button, then the wizard up to the code step. */
    private static UserDefinedFunctionEditorPreferenceActivity wizardUpToCode(UserDefinedFunctionListPreferenceActivity list, String code) {
        list.findViewById(R.id.fab_new_function).performClick();
        // Robolectric records the started intent instead of launching it, so the wizard is built
        // by hand from that intent and its target class is checked first.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(UserDefinedFunctionEditorPreferenceActivity.class.getName(), open.getComponent().getClassName());
        UserDefinedFunctionEditorPreferenceActivity wizard =
                Robolectric.buildActivity(UserDefinedFunctionEditorPreferenceActivity.class, open).setup().get();
        // Work that was posted during setup runs here, before the stepper and its fields are
        // looked up.
        ShadowLooper.idleMainLooper();
        StepperLayout stepper = wizard.findViewById(R.id.stepper);
        ((EditText) wizard.findViewById(R.id.edit_name)).setText("twice");
        ((TextView) wizard.findViewById(R.id.spinner_argument_count)).setText("1");
        // Each proceed moves one step only if that step's checks pass, so after three calls the
        // wizard is at index 3 (test) or still at index 2 (code) when the script fails.
        stepper.proceed();
        ((EditText) wizard.findViewById(R.id.edit_arg_name1)).setText("x");
        stepper.proceed();
        ((EditText) wizard.findViewById(R.id.edit_code)).setText(code);
        stepper.proceed();
        return wizard;
    }

    private static UserDefinedFunctionListPreferenceActivity functionList() {
        return UserDefinedScreensTest.openList(R.string.preference_key_user_defined_function, UserDefinedFunctionListPreferenceActivity.class);
    }

    @Test
    public void wizardSavesFunctionThatANoteCalls() throws Exception {
        UserDefinedFunctionListPreferenceActivity list = functionList();
        UserDefinedFunctionEditorPreferenceActivity wizard = wizardUpToCode(list, "return x * 2;");
        StepperLayout stepper = wizard.findViewById(R.id.stepper);
        // Step positions are zero-based: 3 is the fourth step, the test run.
        assertEquals(3, stepper.getCurrentStepPosition());
        // The test step must be run before the wizard completes.
        stepper.proceed();
        // Proceeding before the test has run must not finish the activity.
        assertFalse(wizard.isFinishing());
        ((EditText) wizard.findViewById(R.id.edit_arg1)).setText("4");
        wizard.findViewById(R.id.fab_test_code).performClick();
        // The test button reports the result in a toast: with x = 4 and "return x * 2;" the result
        // is 8.
        assertEquals("8", ShadowToast.getTextOfLatestToast().toString().trim());
        stepper.proceed();
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        // Index 0 is the one function this test saved, because the @After method leaves the store
        // empty.
        UserDefinedFunction saved = UserDefinedFunctionManager.load().get(0);
        assertEquals("twice", saved.getName());
        // Robolectric does not pass results between activities it builds separately, so the
        // wizard's result is handed to the list by hand.
        shadowOf(list).receiveResult(wizard.getIntent(), shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        ShadowLooper.idleMainLooper();
        // After handling the result the list shows one row, the new function.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Starting from the launcher intent lets the splash screen build the intent for the main
        // screen, which is then used to open CalcNoteActivity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class, next).setup()) {
            CalcNoteActivity main = controller.get();
            TextView results = main.findViewById(R.id.text_results);
            ((EditText) main.findViewById(R.id.edit_formulas)).setText("twice(21)");
            // Polls up to 60 times, each time moving the main looper forward 100 ms and sleeping
            // 20 ms of real time so work on other threads can finish, until twice(21) shows 42.
            for (int i = 0; i < 60 && !results.getText().toString().contains("42"); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals("42", results.getText().toString().trim());
        }
    }

    @Test
    public void scriptErrorKeepsTheWizardAtTheCodeStep() {
        // The code uses y, but the only parameter is x, so the script check fails and the third
        // proceed is refused.
        UserDefinedFunctionEditorPreferenceActivity wizard = wizardUpToCode(functionList(), "return y * 2;");
        assertEquals(2, ((StepperLayout) wizard.findViewById(R.id.stepper)).getCurrentStepPosition());
        // The toast carries the script engine's message, which names a ReferenceError.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("ReferenceError"));
    }

    /**
     * The name rules of the definition and parameters steps keep the wizard on the step, with the
     * field's error.
     */
    @Test
    public void nameRulesKeepTheWizardOnItsStep() {
        // A stored constant named rate lets the test check that a function name clashing with a
        // constant is refused.
        UserDefinedConstant constant = new UserDefinedConstant();
        constant.setName("rate");
        constant.setValue("2");
        UserDefinedConstantManager.save(Collections.singletonList(constant));
        UserDefinedFunctionListPreferenceActivity list = functionList();
        list.findViewById(R.id.fab_new_function).performClick();
        UserDefinedFunctionEditorPreferenceActivity wizard = Robolectric.buildActivity(
                UserDefinedFunctionEditorPreferenceActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        StepperLayout stepper = wizard.findViewById(R.id.stepper);
        EditText name = wizard.findViewById(R.id.edit_name);
        TextInputLayout nameLayout = wizard.findViewById(R.id.text_input_name);
        // Each pair is a refused name and the error the name field must show; the empty name comes
        // last.
        String[][] cases = {
                {"1st", wizard.getString(R.string.input_error_start_with_numeric)},
                {"a-b", wizard.getString(R.string.input_error_has_prohibition_character)},
                {"sin", wizard.getString(R.string.input_error_already_in_use)},
                {"rate", wizard.getString(R.string.input_error_already_in_use)},
                {"", wizard.getString(R.string.input_error_field_required)},
        };
        for (String[] refused : cases) {
            name.setText(refused[0]);
            stepper.proceed();
            // The input is passed as the assertion message, so a failure names the case.
            assertEquals(refused[0], 0, stepper.getCurrentStepPosition());
            // String.valueOf turns a missing error into "null", so an absent error fails the
            // comparison instead of throwing.
            assertEquals(refused[0], refused[1], String.valueOf(nameLayout.getError()));
        }

        // A valid name and one argument take the wizard to the parameters step, index 1.
        name.setText("twice");
        ((TextView) wizard.findViewById(R.id.spinner_argument_count)).setText("1");
        stepper.proceed();
        EditText argument = wizard.findViewById(R.id.edit_arg_name1);
        TextInputLayout argumentLayout = wizard.findViewById(R.id.text_input_arg_name1);
        String[][] arguments = {
                {"2x", wizard.getString(R.string.input_error_start_with_numeric)},
                {"tenletters", wizard.getString(R.string.input_error_has_prohibition_character)},
                {"", wizard.getString(R.string.input_error_field_required)},
        };
        for (String[] refused : arguments) {
            argument.setText(refused[0]);
            stepper.proceed();
            // A refused parameter name keeps the wizard at index 1.
            assertEquals(refused[0], 1, stepper.getCurrentStepPosition());
            assertEquals(refused[0], refused[1], String.valueOf(argumentLayout.getError()));
        }
    }

    /** The settings' library switches: a function may use Underscore.js and Moment.js only while they are on. */
    @Test
    public void libraryFunctionsWorkOnlyWhileTheirSwitchIsOn() {
        UserDefinedFunction function = new UserDefinedFunction();
        function.setName("libs");
        function.setArgumentsCount(1);
        // The code reads arguments[0] rather than a named parameter: _.max([5, 3]) is 5 and
        // moment(0).utc().year() is 1970, so libs(5) gives 1975.
        function.setCode("return _.max([arguments[0], 3]) + moment(0).utc().year();");
        UserDefinedFunctionManager.save(function);

        // With both switches off the call is expected to throw, which the helper turns into null.
        assertEquals(null, evaluate("libs(5)"));
        PreferenceStore.put(PreferenceKey.USE_JS_LIB_UNDERSCORE, true);
        PreferenceStore.put(PreferenceKey.USE_JS_LIB_MOMENT, true);
        assertEquals(1975, evaluate("libs(5)").intValue());
    }

    /**
     * Evaluates one line in a new ExecutionContext; any exception yields null, so callers cannot
     * tell one kind of failure from another.
     */
    private static java.math.BigDecimal evaluate(String line) {
        try {
            return new ExpressionEvaluator(1, line, ExecutionContext.newInstance()).evaluateAsBigDecimal();
        } catch (Exception e) {
            return null;
        }
    }
}
