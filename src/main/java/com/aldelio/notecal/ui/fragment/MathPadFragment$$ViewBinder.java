/*
 * Connects the math pad's buttons to MathPadFragment's handlers. bind looks up every button in the
 * inflated layout by resource id and attaches a click listener to each, plus a long-click listener
 * on the buttons that offer alternatives. Each listener only forwards the tapped View to one of
 * four fragment methods, and those methods decide from its id what to insert or run. The fragment
 * reaches this through ButterKnife.bind after inflating its layout, so the ids must already exist
 * in the view tree passed as source.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import com.aldelio.notecal.R;

/**
 * Typed to MathPadFragment or a subclass so the listeners can call its package-private handlers
 * from the same package. It keeps no state of its own, so one instance can serve any number of
 * bind calls.
 */
public class MathPadFragment$$ViewBinder<T extends com.aldelio.notecal.ui.fragment.MathPadFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Reuses the single local view for every button. Each lookup must come before the listener calls
   * that follow it, because setOnClickListener and setOnLongClickListener act on whichever view
   * was found last.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView insists that the view exist. The text names the handler methods that depend
    // on it, so the finder's report on a missing id says which binding failed.
    view = finder.findRequiredView(source, R.id.button_operator_mod, "method 'onClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickInput(p0);
        }
          });
    // Power gets both a click and a long-click listener on the same view. The two coexist because
    // Android keeps them in separate slots, and the tap goes to onClickInput while the hold goes
    // to onLongClickInput.
    view = finder.findRequiredView(source, R.id.button_operator_power, "method 'onClickInput' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickInput(p0);
        }
          });
    // Returns the fragment's result unchanged. onLongClickInput answers true, which tells Android
    // the long press was consumed, so lifting the finger does not also fire the click listener set
    // just above.
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    // Factorial follows the same pattern as power: a tap inserts the symbol and a hold opens the
    // permutation and combination choices.
    view = finder.findRequiredView(source, R.id.button_operator_factorial, "method 'onClickInput' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickInput(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    // Square root has a click and a long-click binding like the other operators that offer a
    // variant.
    view = finder.findRequiredView(source, R.id.button_operator_sqrt_root, "method 'onClickInput' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickInput(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    // The parentheses, modulo and pi keys get only a click listener, so onLongClickInput is never
    // reached from them.
    view = finder.findRequiredView(source, R.id.button_statement_open_parenthesis, "method 'onClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickInput(p0);
        }
          });
    view = finder.findRequiredView(source, R.id.button_statement_close_parenthesis, "method 'onClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickInput(p0);
        }
          });
    view = finder.findRequiredView(source, R.id.button_numeric_pi, "method 'onClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickInput(p0);
        }
          });
    // Function keys send taps to onClickFunction but send long presses to the shared
    // onLongClickInput, which branches on the view id in the same way the click handlers do.
    view = finder.findRequiredView(source, R.id.button_function_sin, "method 'onClickFunction' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_function_cos, "method 'onClickFunction' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_function_tan, "method 'onClickFunction' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_function_log_10, "method 'onClickFunction' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    // exp, like abs below, has a click binding only, matching the fragment's long-click id list,
    // which omits both.
    view = finder.findRequiredView(source, R.id.button_function_exp, "method 'onClickFunction'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    view = finder.findRequiredView(source, R.id.button_function_round, "method 'onClickFunction' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_function_ceil, "method 'onClickFunction' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_function_floor, "method 'onClickFunction' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_function_abs, "method 'onClickFunction'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFunction(p0);
        }
          });
    // The four command keys route taps to onClickCommand, which turns the id into a command key
    // instead of inserting text. Their long presses still go to onLongClickInput.
    view = finder.findRequiredView(source, R.id.button_command_backspace, "method 'onClickCommand' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCommand(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    // Return's long press leads to the answer-reference item, while its tap runs the RETURN
    // command.
    view = finder.findRequiredView(source, R.id.button_command_return, "method 'onClickCommand' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCommand(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_command_move_next, "method 'onClickCommand' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCommand(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
    // Move-previous mirrors move-next: a tap moves once, and a hold offers jumping to the start or
    // extending the selection.
    view = finder.findRequiredView(source, R.id.button_command_move_prev, "method 'onClickCommand' and method 'onLongClickInput'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCommand(p0);
        }
          });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.onLongClickInput(p0);
        }
      });
  }

  /**
   * bind assigns no view fields on the target, so there is nothing to reset here. The listeners
   * remain set on the views themselves.
   */
  @Override public void unbind(T target) {
  }
}
