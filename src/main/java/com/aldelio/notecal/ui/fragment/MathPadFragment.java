/*
 * Shows the math keypad and turns each key press into an edit request. Taps on operator, function
 * and command keys are mapped by view id to text, an InputToken and an optional FunctionHelp, or
 * to a CommandKey. These are then handed to insertInput, insertFunction or executeCommand, which
 * the class inherits rather than defines. Long presses on most keys open a popup of related
 * variants through PopupMenuPresenter, and the popup items call the same inherited methods when
 * picked. Handlers are wired by ButterKnife in onCreateView, and the fragment keeps no fields, so
 * every press builds fresh objects.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.ArrowDirection;
import com.aldelio.notecal.ui.view.FunctionHelp;
import com.aldelio.notecal.ui.view.InputToken;
import com.aldelio.notecal.ui.view.PopupMenuItem;
import com.aldelio.notecal.ui.view.PopupMenuPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless: every handler derives its result only from the pressed view's id, so a recreated
 * fragment behaves the same with nothing to restore.
 */
public class MathPadFragment extends BaseFragment
{
    /**
     * Factory used instead of a direct constructor call. It sets no arguments bundle because the
     * keypad needs no configuration.
     */
    public static MathPadFragment newInstance()
    {
        return new MathPadFragment();
    }

    /**
     * Maps a tap on one of the four command keys to its CommandKey and runs it. For example, the
     * backspace id yields BACKSPACE and move-next yields MOVE_NEXT.
     */
    @OnClick(value = {R.id.button_command_backspace, R.id.button_command_return, R.id.button_command_move_prev, R.id.button_command_move_next}
    )
    void onClickCommand(View v)
    {
        // Starts null. Every id listed in the annotation has a case that assigns it, so the
        // default branch is reached only if this method is called for some other view.
        CommandKey commandKey = null;

        switch (v.getId())
        {
            case R.id.button_command_backspace:
                commandKey = CommandKey.BACKSPACE;
                break;
            case R.id.button_command_return:
                commandKey = CommandKey.RETURN;
                break;
            case R.id.button_command_move_prev:
                commandKey = CommandKey.MOVE_PREV;
                break;
            case R.id.button_command_move_next:
                commandKey = CommandKey.MOVE_NEXT;
                break;
            default:
                break;
        }

        // Hands the key to the inherited executeCommand, which performs the edit. This method does
        // no editing itself.
        executeCommand(commandKey);
    }

    /**
     * Inserts a named function for the tapped key. Each case sets three values: the text to place,
     * which is the name followed by empty parentheses; an InputToken of that name built with true
     * and the parameter name x; and a FunctionHelp assembled from string resources. For sin this
     * gives the body sin(), the token (sin, true, x), and a help with a signature, description,
     * return value and one parameter.
     */
    @OnClick(value = {
            R.id.button_function_sin, R.id.button_function_cos, R.id.button_function_tan,
            R.id.button_function_log_10, R.id.button_function_exp,
            R.id.button_function_round, R.id.button_function_ceil, R.id.button_function_floor, R.id.button_function_abs
    }
    )
    void onClickFunction(View v)
    {
        // All three values stay null if no case matches, but each id bound to this method has a
        // case.
        String body = null;
        InputToken inputToken = null;
        FunctionHelp functionHelp = null;

        switch (v.getId())
        {
            case R.id.button_function_sin:
                body = "sin()";
                inputToken = new InputToken("sin", true, "x");
                // addParameter returns a FunctionHelp, so the whole chain can be assigned straight
                // to functionHelp. Each function here documents a single parameter.
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_sin,
                        R.string.function_help_description_sin,
                        R.string.function_help_return_value_sin
                ).addParameter(
                        R.string.function_help_parameter1_name_sin,
                        R.string.function_help_parameter1_description_sin
                );
                break;
            case R.id.button_function_cos:
                body = "cos()";
                inputToken = new InputToken("cos", true, "x");
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_cos,
                        R.string.function_help_description_cos,
                        R.string.function_help_return_value_cos
                ).addParameter(
                        R.string.function_help_parameter1_name_cos,
                        R.string.function_help_parameter1_description_cos
                );
                break;
            case R.id.button_function_tan:
                body = "tan()";
                inputToken = new InputToken("tan", true, "x");
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_tan,
                        R.string.function_help_description_tan,
                        R.string.function_help_return_value_tan
                ).addParameter(
                        R.string.function_help_parameter1_name_tan,
                        R.string.function_help_parameter1_description_tan
                );
                break;
            // The key id says log 10, but the inserted text and token use the name log. The base-2
            // and natural variants come from the long-press menu as lb and ln.
            case R.id.button_function_log_10:
                body = "log()";
                inputToken = new InputToken("log", true, "x");
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_log,
                        R.string.function_help_description_log,
                        R.string.function_help_return_value_log
                ).addParameter(
                        R.string.function_help_parameter1_name_log,
                        R.string.function_help_parameter1_description_log
                );
                break;
            case R.id.button_function_exp:
                body = "exp()";
                inputToken = new InputToken("exp", true, "x");
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_exp,
                        R.string.function_help_description_exp,
                        R.string.function_help_return_value_exp
                ).addParameter(
                        R.string.function_help_parameter1_name_exp,
                        R.string.function_help_parameter1_description_exp
                );
                break;
            case R.id.button_function_round:
                body = "round()";
                inputToken = new InputToken("round", true, "x");
                // The rounding helps chain two addExample calls after the parameter, as abs does
                // below. The trigonometric, log and exp helps carry no examples.
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_round,
                        R.string.function_help_description_round,
                        R.string.function_help_return_value_round
                ).addParameter(
                        R.string.function_help_parameter1_name_round,
                        R.string.function_help_parameter1_description_round
                ).addExample(
                        R.string.function_help_example1_round
                ).addExample(
                        R.string.function_help_example2_round
                );
                break;
            case R.id.button_function_ceil:
                body = "ceil()";
                inputToken = new InputToken("ceil", true, "x");
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_ceil,
                        R.string.function_help_description_ceil,
                        R.string.function_help_return_value_ceil
                ).addParameter(
                        R.string.function_help_parameter1_name_ceil,
                        R.string.function_help_parameter1_description_ceil
                ).addExample(
                        R.string.function_help_example1_ceil
                ).addExample(
                        R.string.function_help_example2_ceil
                );
                break;
            case R.id.button_function_floor:
                body = "floor()";
                inputToken = new InputToken("floor", true, "x");
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_floor,
                        R.string.function_help_description_floor,
                        R.string.function_help_return_value_floor
                ).addParameter(
                        R.string.function_help_parameter1_name_floor,
                        R.string.function_help_parameter1_description_floor
                ).addExample(
                        R.string.function_help_example1_floor
                ).addExample(
                        R.string.function_help_example2_floor
                );
                break;
            case R.id.button_function_abs:
                body = "abs()";
                inputToken = new InputToken("abs", true, "x");
                functionHelp = new FunctionHelp(
                        R.string.function_help_signature_abs,
                        R.string.function_help_description_abs,
                        R.string.function_help_return_value_abs
                ).addParameter(
                        R.string.function_help_parameter1_name_abs,
                        R.string.function_help_parameter1_description_abs
                ).addExample(
                        R.string.function_help_example1_abs
                ).addExample(
                        R.string.function_help_example2_abs
                );
                break;
            default:
                break;
        }


        // One call for every function key: the inherited insertFunction receives the text, the
        // token and the help together.
        insertFunction(body, inputToken, functionHelp);
    }

    /**
     * Inserts operators and symbols. Only modulo, power and square root produce an InputToken,
     * built with false and no parameter name. Parentheses, factorial and pi insert bare text with
     * a null token.
     */
    @OnClick(value = {
            R.id.button_operator_mod,
            R.id.button_statement_open_parenthesis,
            R.id.button_statement_close_parenthesis,
            R.id.button_operator_factorial,
            R.id.button_operator_power,
            R.id.button_operator_sqrt_root,
            R.id.button_numeric_pi,
    }
    )
    void onClickInput(View v)
    {
        String body = null;
        InputToken inputToken = null;

        // No key handled here has help text, so null is always passed on.
        FunctionHelp functionHelp = null;

        switch (v.getId())
        {
            case R.id.button_operator_mod:
                body = "%";
                // In this method each token name equals its inserted symbol. This differs from the
                // long-press power items, where the text also carries the exponent.
                inputToken = new InputToken("%", false);
                break;
            case R.id.button_statement_open_parenthesis:
                body = "(";
                break;
            case R.id.button_statement_close_parenthesis:
                body = ")";
                break;
            case R.id.button_operator_factorial:
                body = "!";
                break;
            case R.id.button_operator_power:
                body = "^";
                inputToken = new InputToken("^", false);
                break;
            // The root symbol is inserted alone, without parentheses. The cube root in the
            // long-press menu, by contrast, is inserted as the call cbrt() with parameter x.
            case R.id.button_operator_sqrt_root:
                body = "√";
                inputToken = new InputToken("√", false);
                break;
            case R.id.button_numeric_pi:
                body = "π";
                break;
            default:
                break;
        }

        // Uses insertInput, not insertFunction, although both receive the same three kinds of
        // argument.
        insertInput(body, inputToken, functionHelp);
    }

    /**
     * Inflates without attaching because the fragment framework adds the returned view to
     * container itself. Binding has to follow inflation, since the binder finds each button by id
     * inside layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View layout = inflater.inflate(R.layout.fragment_math_pad, container, false);
        // Runs the view binder for this class, which attaches every click and long-click listener.
        // A required button id missing from the layout fails here rather than on the first tap.
        ButterKnife.bind(this, layout);
        return layout;
    }

    /**
     * Opens a popup of alternatives for the long-pressed key. Each case adds one or two
     * PopupMenuItem entries, each giving a layout template, a label string or null, an icon or
     * null, and a listener. Picking an entry either inserts a variant with no FunctionHelp or runs
     * a command. For example, a long press on sin offers asin and sinh, and choosing asin inserts
     * asin() with the token (asin, true, x).
     */
    @OnLongClick(value = {
            R.id.button_command_backspace,
            R.id.button_command_return,
            R.id.button_command_move_prev,
            R.id.button_command_move_next,
            R.id.button_function_sin,
            R.id.button_function_cos,
            R.id.button_function_tan,
            R.id.button_function_log_10,
            R.id.button_function_round,
            R.id.button_function_ceil,
            R.id.button_function_floor,
            R.id.button_operator_power,
            R.id.button_operator_sqrt_root,
            R.id.button_operator_factorial,
    }
    )
    boolean onLongClickInput(View v)
    {
        // A new list is built on every long press, so items never accumulate across presses.
        List<PopupMenuItem> buttons = new ArrayList<>();

        switch (v.getId())
        {
            case R.id.button_function_sin:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_asin, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The anonymous listener refers to the enclosing fragment,
                                        // so it acts on the same instance that showed the popup.
                                        insertFunction("asin()", new InputToken("asin", true, "x"), null);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_sinh, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("sinh()", new InputToken("sinh", true, "x"), null);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_function_cos:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_acos, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("acos()", new InputToken("acos", true, "x"), null);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_cosh, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("cosh()", new InputToken("cosh", true, "x"), null);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_function_tan:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_atan, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("atan()", new InputToken("atan", true, "x"), null);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_tanh, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("tanh()", new InputToken("tanh", true, "x"), null);
                                    }
                                }
                        )
                );
                break;
            // Backspace offers two commands: the clear-all item runs CLEAR and the clear-line item
            // runs CLEAR_LINE.
            case R.id.button_command_backspace:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.command_clear_all, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        executeCommand(CommandKey.CLEAR);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.command_clear_line, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        executeCommand(CommandKey.CLEAR_LINE);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_command_return:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.statement_reference_answer, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The reference item inserts the text _-> with a token of
                                        // the same name built with false, so it goes through
                                        // insertFunction without parentheses.
                                        insertFunction("_->", new InputToken("_->", false), null);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_function_log_10:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_log_2, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("lb()", new InputToken("lb", true, "x"), null);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_log_e, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("ln()", new InputToken("ln", true, "x"), null);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_function_round:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_round_half_up, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The inserted text uses camel case (roundHalfUp()) while
                                        // the token name uses underscores (round_half_up). roundUp
                                        // and roundDown below follow the same split.
                                        insertFunction("roundHalfUp()", new InputToken("round_half_up", true, "x"), null);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_function_ceil:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_round_up, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("roundUp()", new InputToken("round_up", true, "x"), null);
                                    }
                                }
                        )
                );
                break;
            // Floor's variant is roundDown, paired with the token round_down, just as ceil's is
            // roundUp with round_up.
            case R.id.button_function_floor:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_round_down, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("roundDown()", new InputToken("round_down", true, "x"), null);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_operator_power:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.operator_power_2, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The inserted text carries the exponent while the token
                                        // is just the operator. Squaring therefore inserts ^2 with
                                        // the token (^, false), and cubing inserts ^3 with the
                                        // same token.
                                        insertFunction("^2", new InputToken("^", false), null);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.operator_power_3, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("^3", new InputToken("^", false), null);
                                    }
                                }
                        )
                );
                break;
            // Square root's only variant is the cube root, inserted as the function call cbrt()
            // with parameter x.
            case R.id.button_operator_sqrt_root:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.function_cbrt, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("cbrt()", new InputToken("cbrt", true, "x"), null);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_operator_factorial:
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.operator_permutation, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Permutation and combination insert the single letters P
                                        // and C as tokens built with false, without parentheses.
                                        insertFunction("P", new InputToken("P", false), null);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.operator_combination, null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        insertFunction("C", new InputToken("C", false), null);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_command_move_prev:
                // The first item shows only an arrow icon, with a null label, and jumps with
                // MOVE_HOME. The second combines the select label, the same icon and
                // ArrowDirection.LEFT, and extends the selection with SELECT_LEFT.
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_image_button, null, R.drawable.ic_arrow_left_stop_bold_black_24dp,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        executeCommand(CommandKey.MOVE_HOME);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.command_select, R.drawable.ic_arrow_left_stop_bold_black_24dp, ArrowDirection.LEFT,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        executeCommand(CommandKey.SELECT_LEFT);
                                    }
                                }
                        )
                );
                break;
            case R.id.button_command_move_next:
                // Mirrors the move-previous case: the icon-only item runs MOVE_END, and the
                // labelled item with ArrowDirection.RIGHT runs SELECT_RIGHT.
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_image_button, null, R.drawable.ic_arrow_right_stop_bold_black_24dp,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        executeCommand(CommandKey.MOVE_END);
                                    }
                                }
                        )
                );
                buttons.add(
                        new PopupMenuItem(
                                R.layout.template_light_func_button, R.string.command_select, R.drawable.ic_arrow_right_stop_bold_black_24dp, ArrowDirection.RIGHT,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        executeCommand(CommandKey.SELECT_RIGHT);
                                    }
                                }
                        )
                );
                break;
            default:
                break;
        }

        // Every id in the annotation has a case that adds at least one item, so this test skips
        // the popup only for a view outside that list.
        if (buttons.size() > 0)
        {
            // The popup is anchored to the pressed key v and shown in the fragment's activity.
            PopupMenuPresenter.show(this.getActivity(), v, buttons);
        }
        // Returns true even when nothing was shown, so the long press is always reported as
        // handled and no click follows it.
        return true;
    }
}
