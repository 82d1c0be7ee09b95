package unnamed;

import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.aldelio.notecal.ui.view.SearchReplacePanel;

/**
 * One TextWatcher for several text fields: kind picks the field and target must be its owner.
 * Kind 0: the amount of a CurrencyConverterPadFragment; its results follow it and it is saved.
 * Kind 1: the folder of a FilenameInputDialog, whose icon follows whether one is chosen.
 * Kind 3: the search keyword of a SearchReplacePanel, whose buttons follow whether it is empty.
 * Kind 6: the value of the list item dialog (an AlertDialog), whose save button needs a value.
 */
public final class NameTextWatcher implements TextWatcher {
  public final Object target;
  public final int kind;

  public NameTextWatcher(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    switch (kind) {
      case 0: {
        CurrencyConverterPadFragment fragment = (CurrencyConverterPadFragment) target;
        if (fragment.resultsAdapter != null) {
          fragment.resultsAdapter.setAmount(s.toString());
        }
        fragment.saveState();
        break;
      }
      case 1:
        ((FilenameInputDialog) target).updateFolderIcon(s);
        break;
      case 3:
        ((SearchReplacePanel) target).updateButtonsEnabled();
        break;
      case 6:
        ((AlertDialog) target).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0);
        break;
      default:
        break;
    }
  }
}
