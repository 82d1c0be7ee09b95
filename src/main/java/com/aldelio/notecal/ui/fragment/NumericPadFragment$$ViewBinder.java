/*
 * Wires every key of the numeric pad to NumericPadFragment's handlers. For each of twenty view
 * ids, bind looks the view up in the inflated source and attaches listeners that pass the touched
 * View to the target. The sixteen digit, 00, decimal point and operator keys send taps to
 * onClickInput, and the four command keys send taps to onClickCommand. Seven keys (decimal point,
 * multiply, divide and the four commands) also send long presses to onLongClickInput. The fragment
 * then works out which key fired from the View's id, so one handler serves many keys.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelio.notecal.R;

/**
 * Generic over T, so the same binder serves NumericPadFragment and any subclass of it; ButterKnife
 * locates it by the $$ViewBinder suffix on the target's class name.
 */
public class NumericPadFragment$$ViewBinder<T extends NumericPadFragment> implements ViewBinder<T> {
  /**
   * Must run after a layout holding all twenty ids has been inflated into source. findRequiredView
   * throws an exception naming the missing id and the quoted method description rather than
   * returning null, so a layout lacking any key stops binding at that key.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    // One local is reused for every key; each listener acts on the View handed to it at click
    // time, so reassigning this local does not affect listeners already attached.
    View view;
    // Digit keys 0 through 9 each get an identical listener; only the id looked up differs.
    view = finder.findRequiredView(source, R.id.button_numeric_0, "method 'onClickInput'");
    // ButterKnife's debouncing base class drops a click that arrives before its posted re-enable
    // has run, so near-simultaneous taps on pad keys reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_1, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_2, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_3, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_4, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_5, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_6, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_7, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_8, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_numeric_9, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    // The 00 key shares the single-digit handler; the fragment maps this id to the two-character
    // input.
    view = finder.findRequiredView(source, R.id.button_numeric_00, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    // The description names both methods because this view gets two listeners; the text only
    // appears in the exception if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.button_numeric_decimal_point, "method 'onClickInput' and method 'onLongClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    // Long presses are not debounced. The boolean from onLongClickInput goes back to the
    // framework, and a true result consumes the press, so no click is also delivered when the
    // finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(
        View v
      ) {
        return target.onLongClickInput(
          v
        );
      }
    });
    // Plus and minus only insert text and have no long-press action.
    view = finder.findRequiredView(source, R.id.button_operator_plus, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_operator_minus, "method 'onClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    // Multiply and divide also open a popup on long press, handled by the same method the decimal
    // point uses.
    view = finder.findRequiredView(source, R.id.button_operator_multiply, "method 'onClickInput' and method 'onLongClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(
        View v
      ) {
        return target.onLongClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_operator_divide, "method 'onClickInput' and method 'onLongClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickInput(
          v
        );
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(
        View v
      ) {
        return target.onLongClickInput(
          v
        );
      }
    });
    // Command keys send taps to onClickCommand instead of onClickInput, yet their long presses
    // share onLongClickInput with the operator keys, which branches on the id to build the
    // matching popup.
    view = finder.findRequiredView(source, R.id.button_command_backspace, "method 'onClickCommand' and method 'onLongClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickCommand(
          v
        );
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(
        View v
      ) {
        return target.onLongClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_command_return, "method 'onClickCommand' and method 'onLongClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickCommand(
          v
        );
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(
        View v
      ) {
        return target.onLongClickInput(
          v
        );
      }
    });
    // Both move keys follow the same pattern as backspace and return: a debounced tap for the
    // command and an undebounced long press for the popup.
    view = finder.findRequiredView(source, R.id.button_command_move_next, "method 'onClickCommand' and method 'onLongClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickCommand(
          v
        );
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(
        View v
      ) {
        return target.onLongClickInput(
          v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_command_move_prev, "method 'onClickCommand' and method 'onLongClickInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickCommand(
          v
        );
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(
        View v
      ) {
        return target.onLongClickInput(
          v
        );
      }
    });
  }

  /**
   * No view fields are stored on the target, so there are no references to clear; the listeners
   * attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
  }
}
