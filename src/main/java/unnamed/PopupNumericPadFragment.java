/*
 * Shows a dialog with an on-screen numeric keypad for editing a number string. showNumericPad
 * packs the starting value and a fixed request key into the fragment arguments and shows the
 * fragment; onCreateDialog later reads both back and builds the keypad view. Each button shown
 * gets a listener that edits the same EditText and shares one haptics helper. OK goes to
 * NumericValueConfirmListener together with the request key, and Cancel goes to
 * DeleteDialogListener.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.google.gson.JsonParser;

public class PopupNumericPadFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Argument keys are prefixed with the class's simple name to keep them apart from keys put in
     * the same Bundle by other code.
     */
    public static final String VALUE_KEY = PopupNumericPadFragment.class.getSimpleName() + ".VALUE";
    public static final String REQUEST_KEY = PopupNumericPadFragment.class.getSimpleName() + ".REQUEST_KEY";

    /**
     * Exceptions thrown while building or showing the dialog are recorded as non-fatal and
     * swallowed, so callers see no exception from this path.
     */
    public static void showNumericPad(androidx.fragment.app.FragmentManager fragmentManager, String numericString) {
        try {
            PopupNumericPadFragment frag = new PopupNumericPadFragment();
            final Bundle bnd = new Bundle();
            // The request key is this fixed string here; onCreateDialog reads it back and hands it
            // to the OK listener.
            bnd.putString(REQUEST_KEY, "REQUEST_CODE_INPUT_VALUE");
            bnd.putString(VALUE_KEY, numericString);
            frag.setArguments(bnd);
            FragmentDialogs.showDialog(fragmentManager, frag, "PopupNumericPadFragment");
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Needs arguments set as in showNumericPad, because getArguments() returns null for a
        // fragment created without them and this line then fails.
        final String value = getArguments().getString(VALUE_KEY);
        final String requestKey = getArguments().getString(REQUEST_KEY);

        final View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_popup_numeric_calculator_pad, null, false);
        // An empty or unset stored grammar falls back to a default GrammarDefinition; otherwise
        // the text must parse to a JSON object, or getAsJsonObject throws.
        String symbolSyntaxModelJsonString = PreferenceStore.getString(PreferenceKey.GRAMMAR_DEFINITION);
        GrammarDefinition symbolSyntaxModel = TextUtils.isEmpty(symbolSyntaxModelJsonString) ? new GrammarDefinition() : GrammarDefinition.fromConfig(JsonParser.parseString(symbolSyntaxModelJsonString).getAsJsonObject());

        ((TextView) content.findViewById(R.id.button_statement_reference_answer)).setText(symbolSyntaxModel.lineReference.getText());
        ((TextView) content.findViewById(R.id.button_numeric_decimal_point)).setText(symbolSyntaxModel.decimalPoint.getText());

        // One haptics helper is shared by all the listeners below.
        final HapticsHelper shortVibrator = new HapticsHelper(getActivity());

        final EditText editNumerics = (EditText)content.findViewById(R.id.edit_numeric);
        // The cursor is moved to the end of a prefilled value so that editing starts after the
        // existing text.
        if (!TextUtils.isEmpty(value)) {
            editNumerics.setText(value);
            editNumerics.setSelection(editNumerics.getText().length());
        }

        // The last argument selects which key the listener handles.
        content.findViewById(R.id.image_command_backspace).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 22));

        content.findViewById(R.id.image_command_paste).setOnClickListener(new ClickActionListener(3, this, editNumerics, shortVibrator));

        content.findViewById(R.id.button_numeric_pi).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 23));

        content.findViewById(R.id.button_numeric_1).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 24));

        content.findViewById(R.id.button_numeric_2).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 25));

        content.findViewById(R.id.button_numeric_3).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 26));

        content.findViewById(R.id.button_numeric_4).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 27));

        content.findViewById(R.id.button_numeric_5).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 28));

        content.findViewById(R.id.button_numeric_6).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 29));

        content.findViewById(R.id.button_numeric_7).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 15));

        content.findViewById(R.id.button_numeric_8).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 16));

        content.findViewById(R.id.button_numeric_9).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 17));

        content.findViewById(R.id.button_numeric_0).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 18));

        content.findViewById(R.id.button_numeric_00).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 19));

        // The answer-reference and decimal-point keys take the grammar loaded above, the same one
        // their labels were set from.
        content.findViewById(R.id.button_statement_reference_answer).setOnClickListener(new SymbolInsertListener(editNumerics, symbolSyntaxModel, shortVibrator, 2));

        content.findViewById(R.id.button_operator_plus).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 20));

        content.findViewById(R.id.button_operator_minus).setOnClickListener(new KeypadClickListener(editNumerics, shortVibrator, 21));

        content.findViewById(R.id.button_numeric_decimal_point).setOnClickListener(new SymbolInsertListener(editNumerics, symbolSyntaxModel, shortVibrator, 3));

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(content);
        // OK is handled with the edited field and the request key read from the arguments.
        dialog.setPositiveButton(R.string.button_ok, new NumericValueConfirmListener(this, editNumerics, requestKey));
        dialog.setNegativeButton(R.string.button_cancel, new DeleteDialogListener(3, this, shortVibrator));
        Dialog ui = dialog.create();
        // Keeps the system soft keyboard hidden so it does not cover the keypad; input comes from
        // the keypad buttons instead.
        ui.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return ui;

    }

}
