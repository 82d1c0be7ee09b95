/*
 * A numeric keypad fragment that turns key presses into editor actions. Taps on digit, decimal and
 * operator keys become text passed to inputText, and taps on command keys become a CommandKey
 * passed to executeCommand. Long presses open a small popup of extra actions anchored to the
 * pressed key. The layout is chosen from the keyboard arrangement setting when the view is
 * created, and ButterKnife then attaches the annotated handlers through the generated view binder.
 * Each handler identifies the key only by its View's id.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.aldelio.notecal.AppSettings;
import com.aldelio.notecal.R;
import com.aldelio.notecal.SettingKey;
import com.aldelio.notecal.model.KeyboardArrangement;
import com.aldelio.notecal.ui.view.ArrowDirection;
import com.aldelio.notecal.ui.view.PopupMenuItem;
import com.aldelio.notecal.ui.view.PopupMenuPresenter;

import java.util.ArrayList;
import java.util.List;

public class NumericPadFragment extends BaseFragment {

	/**
	 * Takes and stores no arguments, so nothing needs restoring when the fragment is recreated.
	 */
	public static NumericPadFragment newInstance() {
		NumericPadFragment instance = new NumericPadFragment();
		return instance;
	}

	/**
	 * Bound for taps only; the switch below covers exactly these four ids, so commandKey is set
	 * for every view this method is bound to.
	 */
	@OnClick({
		R.id.button_command_backspace,
		R.id.button_command_return,
		R.id.button_command_move_prev,
		R.id.button_command_move_next
	})
	void onClickCommand(View view) {
		CommandKey commandKey = null;
		switch(view.getId()) {
			case R.id.button_command_backspace: commandKey = CommandKey.BACKSPACE; break;
			case R.id.button_command_return: commandKey = CommandKey.RETURN; break;
			case R.id.button_command_move_prev: commandKey = CommandKey.MOVE_PREV; break;
			case R.id.button_command_move_next: commandKey = CommandKey.MOVE_NEXT; break;
		}
		this.executeCommand(commandKey);
	}

	@OnClick({
		R.id.button_numeric_0,
		R.id.button_numeric_1,
		R.id.button_numeric_2,
		R.id.button_numeric_3,
		R.id.button_numeric_4,
		R.id.button_numeric_5,
		R.id.button_numeric_6,
		R.id.button_numeric_7,
		R.id.button_numeric_8,
		R.id.button_numeric_9,
		R.id.button_numeric_00,
		R.id.button_numeric_decimal_point,
		R.id.button_operator_plus,
		R.id.button_operator_minus,
		R.id.button_operator_multiply,
		R.id.button_operator_divide
	})
	void onClickInput(View view) {
		// Maps each key id to the literal text it inserts; the operators use the ASCII characters
		// * and /, and the 00 key inserts two zeros with one press.
		String input = null;
		switch(view.getId()) {
			case R.id.button_numeric_decimal_point: input = "."; break;
			case R.id.button_numeric_0: input = "0"; break;
			case R.id.button_numeric_1: input = "1"; break;
			case R.id.button_numeric_2: input = "2"; break;
			case R.id.button_numeric_3: input = "3"; break;
			case R.id.button_numeric_4: input = "4"; break;
			case R.id.button_numeric_5: input = "5"; break;
			case R.id.button_numeric_6: input = "6"; break;
			case R.id.button_numeric_7: input = "7"; break;
			case R.id.button_numeric_8: input = "8"; break;
			case R.id.button_numeric_9: input = "9"; break;
			case R.id.button_numeric_00: input = "00"; break;
			case R.id.button_operator_plus: input = "+"; break;
			case R.id.button_operator_minus: input = "-"; break;
			case R.id.button_operator_multiply: input = "*"; break;
			case R.id.button_operator_divide: input = "/"; break;
		}
		// Every mapped key, operators included, goes through the same insertion call with the last
		// two arguments null, e.g. pressing 7, then 00, then + makes three calls with "7", "00"
		// and "+".
		this.inputText(input, null, null);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = null;
		// The setting is read each time the view is created, so a changed arrangement applies to
		// the next view created. Both layouts must contain all twenty ids the binder requires,
		// since the same binder serves either one.
		if(AppSettings.getInstance().get(SettingKey.KEYBOARD_ARRANGEMENT) == KeyboardArrangement.CALCULATOR) {
			root = inflater.inflate(R.layout.fragment_numeric_calculator_pad, container, false);
		} else if(AppSettings.getInstance().get(SettingKey.KEYBOARD_ARRANGEMENT) == KeyboardArrangement.PHONE) {
			root = inflater.inflate(R.layout.fragment_numeric_phone_pad, container, false);
		}
		// Binding must follow inflation so that findRequiredView can find each key inside root.
		ButterKnife.bind(this, root);
		return root;
	}

	@OnLongClick({
		R.id.button_command_backspace,
		R.id.button_command_return,
		R.id.button_command_move_prev,
		R.id.button_command_move_next,
		R.id.button_operator_multiply,
		R.id.button_operator_divide,
		R.id.button_numeric_decimal_point,
	})
	boolean onLongClickInput(View view){
		// Each key contributes its own items, and every listener receives this fragment so the
		// chosen popup action can act on it.
		List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
		switch(view.getId()) {
		// Multiply offers parenthesis, divide offers mod, decimal point offers comma, backspace
		// offers clear all and clear line, and return offers reference answer.
		case R.id.button_operator_multiply: {
			items.add(new PopupMenuItem(R.layout.template_light_func_button,
					R.string.statement_parenthesis, null, new ParenthesisListener(this)));
			break;
		}
		case R.id.button_operator_divide: {
			items.add(new PopupMenuItem(R.layout.template_light_func_button,
					R.string.operator_mod, null, new ModListener(this)));
			break;
		}
		case R.id.button_numeric_decimal_point: {
			items.add(new PopupMenuItem(R.layout.template_light_func_button,
					R.string.numeric_comma, null, new CommaListener(this)));
			break;
		}
		case R.id.button_command_backspace: {
			items.add(new PopupMenuItem(R.layout.template_light_func_button,
					R.string.command_clear_all, null, new ClearAllListener(this)));
			items.add(new PopupMenuItem(R.layout.template_light_func_button,
					R.string.command_clear_line, null, new ClearLineListener(this)));
			break;
		}
		case R.id.button_command_return: {
			items.add(new PopupMenuItem(R.layout.template_light_func_button,
					R.string.statement_reference_answer, null, new ReferenceAnswerListener(this)));
			break;
		}
		// The move keys offer two items: an image-only item with the arrow drawable and no label,
		// and a select item with a label and an ArrowDirection matching the key, LEFT for prev and
		// RIGHT for next.
		case R.id.button_command_move_prev: {
			items.add(new PopupMenuItem(R.layout.template_light_image_button,
					null, R.drawable.ic_arrow_left_stop_bold_black_24dp, new MovePrevImageListener(this)));
			items.add(new PopupMenuItem(R.layout.template_light_func_button,
					R.string.command_select, R.drawable.ic_arrow_left_stop_bold_black_24dp,
					ArrowDirection.LEFT, new SelectPrevListener(this)));
			break;
		}
		case R.id.button_command_move_next: {
			items.add(new PopupMenuItem(R.layout.template_light_image_button,
					null, R.drawable.ic_arrow_right_stop_bold_black_24dp, new MoveNextImageListener(this)));
			items.add(new PopupMenuItem(R.layout.template_light_func_button,
					R.string.command_select, R.drawable.ic_arrow_right_stop_bold_black_24dp,
					ArrowDirection.RIGHT, new SelectNextListener(this)));
			break;
		}
		}
		// The popup is shown, anchored to the pressed key view, only when at least one item was
		// added.
		if(items.size() > 0)
			PopupMenuPresenter.show(this.getActivity(), view, items);
		// Returns true so the long press is consumed and the framework does not also deliver a
		// click on release; returning false would, for example, also run the backspace command
		// after its popup opened.
		return true;
	}

}
