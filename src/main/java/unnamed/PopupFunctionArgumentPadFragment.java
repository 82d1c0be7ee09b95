/*
 * Dialog fragment showing a numeric keypad for entering a request's arguments, with a title that
 * highlights the current parameter. show packs the request and a target value into fragment
 * arguments, and onCreateDialog reads them back. onCreateDialog loads the grammar definition from
 * preferences to label the decimal point and line reference keys, and builds optional HTML help.
 * It wires every key to a listener on one edit field and passes the remaining state to a show
 * listener. All three dialog buttons are created with null listeners.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FunctionHelp;
import com.aldelio.notecal.model.FunctionParameter;
import com.aldelio.notecal.model.PopupPadRequest;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class PopupFunctionArgumentPadFragment extends DialogFragment {
    /**
     * Bundle keys for the request and target value, both prefixed with the class's simple name in
     * the static block.
     */
    public static final String PAD_REQUEST;
    public static final String TARGET_LENGTH;

    /**
     * Starts with the name. For functions it appends the parameter list in parentheses, joined by
     * the grammar's argument separator plus a space. length is 1-based, so the parameter at index
     * length-1 gets the highlight style. Example: name f, parameters a and b, separator ',' and
     * length 2 give "f(a, b)" with b styled; a length of 0 or past the count highlights nothing.
     * Non-functions append only the first parameter, if there is one.
     */
    public static SpannableStringBuilder buildTitleWithHighlight(
            FragmentActivity activity,
            PopupPadRequest request,
            int length,
            GrammarDefinition config
    ) {
        SpannableStringBuilder builder = new SpannableStringBuilder(request.getName());

        if (request.isFunction()) {
            builder.append("(");
            for (int size = 0; size < request.getParameters().length; size++) {
                if (size > 0) {
                    builder.append(config.argumentSeparator.symbol());
                    builder.append(" ");
                }
                if (size == length - 1) {
                    // The span start is recorded before the append, so the span covers exactly the
                    // parameter text.
                    int prev = builder.length();
                    builder.append(request.getParameters()[size]);
                    builder.setSpan(
                            new TextAppearanceSpan(activity, R.style.PopupNumericPadTitleCurrentParameterStyle),
                            prev,
                            builder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else {
                    builder.append(request.getParameters()[size]);
                }
            }
            builder.append(")");
            return builder;
        } else {
            if (request.getParameters() != null && request.getParameters().length > 0) {
                builder.append(request.getParameters()[0]);
            }
            return builder;
        }
    }

    /**
     * Any exception from building or showing the dialog is recorded as non-fatal and not rethrown,
     * so the caller gets no failure signal.
     */
    public static void show(FragmentManager manager, PopupPadRequest request, int length) {
        try {
            PopupFunctionArgumentPadFragment parent = new PopupFunctionArgumentPadFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(PAD_REQUEST, request);
            bundle.putInt(TARGET_LENGTH, length);
            parent.setArguments(bundle);
            FragmentDialogs.showDialog(manager, parent, "PopupFunctionArgumentPadFragment");
        } catch (Exception ex) {
            CompatUtils.recordNonFatal(ex);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on show having set the arguments bundle with both keys.
        PopupPadRequest request = (PopupPadRequest) this.getArguments().getSerializable(PAD_REQUEST);
        int target = this.getArguments().getInt(TARGET_LENGTH);

        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_popup_function_argument_calculator_pad, null, false);

        PreferenceStore store = PreferenceStore.INSTANCE;
        PreferenceKey key = PreferenceKey.GRAMMAR_DEFINITION;
        store.getClass();

        // A null or empty stored value falls back to a default grammar; otherwise the stored JSON
        // object is parsed.
        String raw = PreferenceStore.getString(key);
        GrammarDefinition grammar = TextUtils.isEmpty(raw)
                ? new GrammarDefinition()
                : GrammarDefinition.fromConfig(JsonParser.parseString(raw).getAsJsonObject());
        TextView resultReference = view.findViewById(R.id.button_statement_reference_answer);
        // The answer reference and decimal point keys are labelled with the configured grammar
        // symbols.
        resultReference.setText(grammar.lineReference.symbol());
        ((TextView) view.findViewById(R.id.button_numeric_decimal_point)).setText(grammar.decimalPoint.symbol());

        HapticsHelper haptics = new HapticsHelper(this.getActivity());
        TextView resultTitle = view.findViewById(R.id.text_target_name);
        // The title starts with the first parameter highlighted.
        resultTitle.setText(buildTitleWithHighlight(this.getActivity(), request, 1, grammar));

        EditText edit = view.findViewById(R.id.edit_numeric);
        // A null or empty parameter array still counts as one argument, so the count is never
        // below 1.
        int parameterCount = (request.getParameters() == null || request.getParameters().length == 0)
                ? 1
                : request.getParameters().length;
        // Passed to the show listener empty, together with the main edit field.
        ArrayList<EditText> resultEditTexts = new ArrayList<>();

        if (request.getFunctionHelp() == null) {
            // INVISIBLE hides the help button but keeps its layout space.
            view.findViewById(R.id.button_help).setVisibility(View.INVISIBLE);
        } else {
            FunctionHelp help = request.getFunctionHelp();
            // Help is built as HTML in a fixed order: signature heading, description, parameters,
            // return value, then examples. Null text parts become empty strings.
            StringBuilder description = new StringBuilder("<h3>");
            description.append(help.getSignature());
            description.append("</h3><div>");
            String desc = help.getDescription();
            if (desc == null) {
                desc = "";
            }

            description.append(desc);
            description.append("</div><b>");
            if (!help.getParameters().isEmpty()) {
                description.append(ResourceStrings.getString(R.string.function_help_parameters));
                description.append("</b><br>");
                int cnt = 0;
                for (FunctionParameter parameter : help.getParameters()) {
                    description.append(parameter.getName());
                    description.append("&nbsp;&nbsp;-&nbsp;&nbsp;");
                    String param = parameter.getDescription();
                    if (param == null) {
                        param = "";
                    }
                    description.append(param);
                    description.append("<br>");
                    ++cnt;
                    // An extra break follows only the last parameter, separating the list from the
                    // next section.
                    if (cnt == help.getParameters().size()) {
                        description.append("<br>");
                    }
                }
            }

            if (help.getReturnValue() != null) {
                description.append("<b>");
                description.append(ResourceStrings.getString(R.string.function_help_returns));
                description.append("</b><br>");
                String ret = help.getReturnValue();
                if (ret == null) {
                    ret = "";
                }
                description.append(ret);
            }

            if (!help.getExamples().isEmpty()) {
                description.append("<p><b>");
                description.append(ResourceStrings.getString(R.string.function_help_examples));
                description.append("</b><br>");
                for (int index = 0; index < help.getExamples().size(); index++) {
                    String exampleString = help.getExamples().get(index);
                    description.append(exampleString);
                    // Breaks go between examples only; for example, three examples get two breaks.
                    if (index < help.getExamples().size() - 1) {
                        description.append("<br>");
                    }
                }
            }
            view.findViewById(R.id.button_help).setOnClickListener(new ClickDispatcher(description, 17));
        }

        // Each key gets its own KeypadClickListener on the shared edit field and haptics. The case
        // numbers do not follow digit order (backspace uses 7, the 7 key uses 0, the 1 key uses
        // 9), so keep each pairing when editing.
        KeypadClickListener backspaceListener = new KeypadClickListener(edit, haptics, 7);
        view.findViewById(R.id.image_command_backspace).setOnClickListener(backspaceListener);
        KeypadClickListener pi = new KeypadClickListener(edit, haptics, 8);
        view.findViewById(R.id.button_numeric_pi).setOnClickListener(pi);
        KeypadClickListener one = new KeypadClickListener(edit, haptics, 9);
        view.findViewById(R.id.button_numeric_1).setOnClickListener(one);
        KeypadClickListener two = new KeypadClickListener(edit, haptics, 10);
        view.findViewById(R.id.button_numeric_2).setOnClickListener(two);
        KeypadClickListener three = new KeypadClickListener(edit, haptics, 11);
        view.findViewById(R.id.button_numeric_3).setOnClickListener(three);
        KeypadClickListener four = new KeypadClickListener(edit, haptics, 12);
        view.findViewById(R.id.button_numeric_4).setOnClickListener(four);
        KeypadClickListener fiv = new KeypadClickListener(edit, haptics, 13);
        view.findViewById(R.id.button_numeric_5).setOnClickListener(fiv);
        KeypadClickListener six = new KeypadClickListener(edit, haptics, 14);
        view.findViewById(R.id.button_numeric_6).setOnClickListener(six);
        KeypadClickListener seven = new KeypadClickListener(edit, haptics, 0);
        view.findViewById(R.id.button_numeric_7).setOnClickListener(seven);
        KeypadClickListener eight = new KeypadClickListener(edit, haptics, 1);
        view.findViewById(R.id.button_numeric_8).setOnClickListener(eight);
        KeypadClickListener nine = new KeypadClickListener(edit, haptics, 2);
        view.findViewById(R.id.button_numeric_9).setOnClickListener(nine);
        KeypadClickListener zero = new KeypadClickListener(edit, haptics, 3);
        view.findViewById(R.id.button_numeric_0).setOnClickListener(zero);
        KeypadClickListener double_zeros = new KeypadClickListener(edit, haptics, 4);
        view.findViewById(R.id.button_numeric_00).setOnClickListener(double_zeros);
        // The reference and decimal point keys use SymbolInsertListener, which also receives the
        // grammar; cases 0 and 1 tell the two keys apart.
        SymbolInsertListener answerListener = new SymbolInsertListener(edit, grammar, haptics, 0);
        view.findViewById(R.id.button_statement_reference_answer).setOnClickListener(answerListener);
        KeypadClickListener plus = new KeypadClickListener(edit, haptics, 5);
        view.findViewById(R.id.button_operator_plus).setOnClickListener(plus);
        KeypadClickListener minus = new KeypadClickListener(edit, haptics, 6);
        view.findViewById(R.id.button_operator_minus).setOnClickListener(minus);

        SymbolInsertListener decimalPointListener = new SymbolInsertListener(edit, grammar, haptics, 1);
        view.findViewById(R.id.button_numeric_decimal_point).setOnClickListener(decimalPointListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(view);
        builder.setPositiveButton(R.string.button_ok, null);
        builder.setNegativeButton(R.string.button_cancel, null);

        builder.setNeutralButton(R.string.button_close, null);

        Dialog dialog = builder.create();
        // The show listener receives the fragment, haptics, field list, edit field, parameter
        // count, grammar, request, title view and target, so the remaining interaction is set up
        // when the dialog appears.
        dialog.setOnShowListener(new DialogShowListener(
                this, haptics, resultEditTexts, edit, parameterCount, grammar, request, resultTitle, target
        ));

        // Keeps the system soft keyboard hidden while the on-screen keypad is used for input.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return dialog;
    }

    static {
        // For example, the first key becomes "PopupFunctionArgumentPadFragment.PAD_REQUEST".
        PAD_REQUEST = PopupFunctionArgumentPadFragment.class.getSimpleName().concat(".PAD_REQUEST");
        TARGET_LENGTH = PopupFunctionArgumentPadFragment.class.getSimpleName().concat(".TARGET_LENGTH");
    }
}
