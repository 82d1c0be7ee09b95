/*
 * Builds one page of a button keypad from a ButtonKeypadDefinition passed in the fragment
 * arguments. onCreateView binds a 4-row grid of pad buttons and picks how many columns per row the
 * current screen type uses. It then gives each button its definition and splits the grid's columns
 * into visible and hidden sets. onResume refreshes the swipeable container and passes both sets to
 * the base class's update methods. When the fragment becomes invisible, the swipeable keypad is
 * reset.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.util.ScreenType;
import com.aldelio.notecal.util.ViewUtils;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;

import java.util.ArrayList;
import java.util.List;

public class PadFragment extends BaseKeypadFragment {

  // ------------------------------------------------------------------------
  // VIEW ATTRIBUTES
  // ------------------------------------------------------------------------

  @Bind(R.id.swipeable_keypad)
  SwipeableKeypadView swipeableKeypad;

  @Bind(R.id.button_1_1)
  PadButton button1_1;

  @Bind(R.id.button_1_2)
  PadButton button1_2;

  @Bind(R.id.button_1_3)
  PadButton button1_3;

  @Bind(R.id.button_1_4)
  PadButton button1_4;

  @Bind(R.id.button_1_5)
  PadButton button1_5;

  /**
   * Columns 6 and 7 are nullable because some layouts may not contain them; only the tablet cases
   * in onCreateView read them.
   */
  @Nullable
  @Bind(R.id.button_1_6)
  PadButton button1_6;

  @Nullable
  @Bind(R.id.button_1_7)
  PadButton button1_7;

  @Bind(R.id.button_2_1)
  PadButton button2_1;

  @Bind(R.id.button_2_2)
  PadButton button2_2;

  @Bind(R.id.button_2_3)
  PadButton button2_3;

  @Bind(R.id.button_2_4)
  PadButton button2_4;

  @Bind(R.id.button_2_5)
  PadButton button2_5;

  @Nullable
  @Bind(R.id.button_2_6)
  PadButton button2_6;

  @Nullable
  @Bind(R.id.button_2_7)
  PadButton button2_7;

  @Bind(R.id.button_3_1)
  PadButton button3_1;

  @Bind(R.id.button_3_2)
  PadButton button3_2;

  @Bind(R.id.button_3_3)
  PadButton button3_3;

  @Bind(R.id.button_3_4)
  PadButton button3_4;

  @Bind(R.id.button_3_5)
  PadButton button3_5;

  @Nullable
  @Bind(R.id.button_3_6)
  PadButton button3_6;

  @Nullable
  @Bind(R.id.button_3_7)
  PadButton button3_7;

  @Bind(R.id.button_4_1)
  PadButton button4_1;

  @Bind(R.id.button_4_2)
  PadButton button4_2;

  @Bind(R.id.button_4_3)
  PadButton button4_3;

  @Bind(R.id.button_4_4)
  PadButton button4_4;

  @Bind(R.id.button_4_5)
  PadButton button4_5;

  @Nullable
  @Bind(R.id.button_4_6)
  PadButton button4_6;

  @Nullable
  @Bind(R.id.button_4_7)
  PadButton button4_7;

  // ------------------------------------------------------------------------
  // MEMBER ATTRIBUTES
  // ------------------------------------------------------------------------

  PadButton[] row1Buttons;

  /**
   * Each rowNButtons array holds that row's buttons from left to right, sized by the screen type
   * in onCreateView.
   */
  PadButton[] row2Buttons;

  PadButton[] row3Buttons;

  PadButton[] row4Buttons;

  /**
   * Buttons in the first getPrimaryColumnSize columns, ordered column by column from row 1 to row
   * 4.
   */
  private PadButton[] visibleButtons;

  /**
   * Buttons in the remaining columns up to getColumnSize, in the same column-by-column order.
   */
  private PadButton[] hiddenButtons;

  private ButtonKeypadDefinition keypadDefinition;

  // ------------------------------------------------------------------------
  // FACTORY METHOD
  // ------------------------------------------------------------------------

  public static PadFragment newInstance(ButtonKeypadDefinition keypadDefinition) {
    PadFragment instance = new PadFragment();
    Bundle bundle = new Bundle();
    // Stored as a Parcelable argument so that onCreateView can read it back, including after the
    // fragment is recreated.
    bundle.putParcelable("keypadDefinition", keypadDefinition);
    instance.setArguments(bundle);
    return instance;
  }

  // ------------------------------------------------------------------------
  // COMPONENT LIFECYCLE
  // ------------------------------------------------------------------------

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_keypad, container, false);
    ButterKnife.bind(this, view);

    // PHONE gives 5 columns, TABLET_7 gives 6 and TABLET_10 gives 7. The definition's column count
    // must not exceed this, or the loop below indexes past the end of the row arrays.
    switch (ScreenType.getType()) {
      case PHONE:
        row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5 };
        row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5 };
        row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5 };
        row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5 };
        break;

      case TABLET_7:
        row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6 };
        row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6 };
        row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6 };
        row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6 };
        break;

      case TABLET_10:
        row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6, button1_7 };
        row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6, button2_7 };
        row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6, button3_7 };
        row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6, button4_7 };
        break;
    }

    keypadDefinition = getArguments().getParcelable("keypadDefinition");

    List<PadButton> visibleButtons = new ArrayList<>();
    List<PadButton> hiddenButtons = new ArrayList<>();

    // Worked example: with getColumnSize 5 and getPrimaryColumnSize 3, columns 0 to 2 go to the
    // visible list (12 buttons) and columns 3 and 4 to the hidden list (8 buttons). Each column
    // adds its row 1 to row 4 buttons in turn.
    for (int i = 0; i < keypadDefinition.getColumnSize(); i++) {
      if (keypadDefinition.getPrimaryColumnSize() > i) {
        visibleButtons.add(row1Buttons[i]);
        visibleButtons.add(row2Buttons[i]);
        visibleButtons.add(row3Buttons[i]);
        visibleButtons.add(row4Buttons[i]);
      } else {
        hiddenButtons.add(row1Buttons[i]);
        hiddenButtons.add(row2Buttons[i]);
        hiddenButtons.add(row3Buttons[i]);
        hiddenButtons.add(row4Buttons[i]);
      }

      // Definitions are indexed by row first, then column, so getKeypadButtonDefinitions(r)[i]
      // belongs to row r+1, column i+1. Every column up to getColumnSize gets a definition,
      // whether it is hidden or not.
      row1Buttons[i].setButtonDefinition(keypadDefinition.getKeypadButtonDefinitions(0)[i]);
      row2Buttons[i].setButtonDefinition(keypadDefinition.getKeypadButtonDefinitions(1)[i]);
      row3Buttons[i].setButtonDefinition(keypadDefinition.getKeypadButtonDefinitions(2)[i]);
      row4Buttons[i].setButtonDefinition(keypadDefinition.getKeypadButtonDefinitions(3)[i]);
    }

    this.visibleButtons = visibleButtons.toArray(new PadButton[visibleButtons.size()]);
    this.hiddenButtons = hiddenButtons.toArray(new PadButton[hiddenButtons.size()]);

    // Every visible and hidden button gets this fragment as its pad button listener. Buttons that
    // report isHighlighted after receiving their definition get applyHighlight, with no extra
    // views passed.
    for (PadButton button : this.visibleButtons) {
      button.setPadButtonListener(this);
      if (button.isHighlighted()) ViewUtils.applyHighlight(button, new View[0]);
    }

    for (PadButton button : this.hiddenButtons) {
      button.setPadButtonListener(this);
      if (button.isHighlighted()) ViewUtils.applyHighlight(button, new View[0]);
    }

    return view;
  }

  /**
   * This runs on every resume, not only the first. Both button sets come from onCreateView, which
   * always precedes onResume.
   */
  @Override
  public void onResume() {
    super.onResume();
    swipeableKeypad.refresh();
    updateVisibleButtons(this.visibleButtons);
    updateHiddenButtons(this.hiddenButtons);
  }

  // ------------------------------------------------------------------------
  // ACTION HANDLING
  // ------------------------------------------------------------------------

  @Override
  public void onVisibilityChanged(boolean visible) {
    // Only a change to invisible acts here; becoming visible does nothing. The null check covers
    // calls that arrive before onCreateView has bound the view.
    if (!visible) {
      if (swipeableKeypad != null) {
        swipeableKeypad.reset();
      }
    }
  }
}
