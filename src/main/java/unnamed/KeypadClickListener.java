/*
 * Handles taps on a calculator keypad: one listener class serves every key, and keyIndex picks the
 * action. Indices 0–14 and 15–28 run the same fifteen actions in the same order (7, 8, 9, 0, 00,
 * +, -, delete, π, 1, 2, 3, 4, 5, 6). The default branch repeats index 14, so any index outside
 * 0–28 types 6. Every key except delete passes its text to KeypadInput.insert with a fresh
 * StringBuilder, while delete edits the EditText directly. After each action the vibrate-on-touch
 * preference is read again, and the shared haptics helper fires when it is true.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class KeypadClickListener implements View.OnClickListener {
   /**
    * The target field; each branch works on its current text and selection at the moment of the
    * click.
    */
   public final EditText editText;
   /**
    * Called only when the vibrate-on-touch preference is true.
    */
   public final HapticsHelper haptics;
   /**
    * Set once in the constructor, so a given listener instance always performs the same action.
    */
   public final int keyIndex;

   public KeypadClickListener(EditText editText, HapticsHelper haptics, int keyIndex) {
      this.keyIndex = keyIndex;
      this.editText = editText;
      this.haptics = haptics;
   }

   @Override
   public final void onClick(View view) {

      // No break statements are needed because every case ends with its own return.
      switch (this.keyIndex)
      {
          // Index 0 types 7, and index 15 repeats it in the second block.
          case 0: {
              KeypadInput.insert(this.editText, new StringBuilder(), "7");

              // getClass on INSTANCE throws NullPointerException if the singleton is null, before
              // the static preference read.
              PreferenceStore
                      .INSTANCE
                      .getClass();
              // The preference is read on every click, so switching vibration off affects the very
              // next tap without a new listener.
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 1 and its twin 16 type 8, followed by the same vibration check.
          case 1: {
              KeypadInput.insert(this.editText, new StringBuilder(), "8");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 2 and its twin 17 type 9, followed by the same vibration check.
          case 2: {
              KeypadInput.insert(this.editText, new StringBuilder(), "9");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 3 and its twin 18 type a single 0.
          case 3: {
              KeypadInput.insert(this.editText, new StringBuilder(), "0");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 4 and its twin 19 insert the two-character string 00 in one insert call.
          case 4: {
              KeypadInput.insert(this.editText, new StringBuilder(), "00");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 5 and its twin 20 insert the plus sign as plain text; nothing is evaluated here.
          case 5: {
              KeypadInput.insert(this.editText, new StringBuilder(), "+");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 6 and its twin 21 insert a minus sign, handled the same way as plus.
          case 6: {
              KeypadInput.insert(this.editText, new StringBuilder(), "-");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 7 and its twin 22 are the only branches that remove text, and they bypass
          // KeypadInput.
          case 7: {
              // deletes the selection together with the character before it
              int selectionStart = this.editText.getSelectionStart();
              int selectionEnd = this.editText.getSelectionEnd();
              // min and max make the range independent of selection direction. A cursor at 5 gives
              // 4..5, removing the character at index 4; a selection from 6 back to 2 gives 1..6.
              int start = Math.min(selectionStart, selectionEnd) - 1;
              int end = Math.max(selectionStart, selectionEnd);
              // Clamped at 0: with the cursor at 0 the range is 0..0 and nothing is removed, and a
              // selection starting at 0 loses no extra character.
              int from = start < 0 ? 0 : start;
              this.editText.getText().delete(from, end);

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 8 and its twin 23 insert the Greek letter pi as one character.
          case 8: {
              KeypadInput.insert(this.editText, new StringBuilder(), "\u03c0");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 9 and its twin 24 type 1; in each block the digits run 7, 8, 9, 0, then 1 to 6.
          case 9: {
              KeypadInput.insert(this.editText, new StringBuilder(), "1");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 10 and its twin 25 type 2, with the same vibration step as every other key.
          case 10: {
              KeypadInput.insert(this.editText, new StringBuilder(), "2");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 11 and its twin 26 type 3.
          case 11: {
              KeypadInput.insert(this.editText, new StringBuilder(), "3");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 12 and its twin 27 type 4.
          case 12: {
              KeypadInput.insert(this.editText, new StringBuilder(), "4");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 13 and its twin 28 type 5.
          case 13: {
              KeypadInput.insert(this.editText, new StringBuilder(), "5");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Index 14 types 6; its counterpart in the second block is the default branch.
          case 14: {
              KeypadInput.insert(this.editText, new StringBuilder(), "6");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // The second block starts here: index 15 is index 0 plus 15 and again types 7.
          case 15: {
              KeypadInput.insert(this.editText, new StringBuilder(), "7");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 1.
          case 16: {
              KeypadInput.insert(this.editText, new StringBuilder(), "8");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 2.
          case 17: {
              KeypadInput.insert(this.editText, new StringBuilder(), "9");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 3.
          case 18: {
              KeypadInput.insert(this.editText, new StringBuilder(), "0");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 4: a two-character 00 in one call.
          case 19: {
              KeypadInput.insert(this.editText, new StringBuilder(), "00");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 5.
          case 20: {
              KeypadInput.insert(this.editText, new StringBuilder(), "+");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 6.
          case 21: {
              KeypadInput.insert(this.editText, new StringBuilder(), "-");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // The same deletion as index 7, including the clamp at position 0.
          case 22: {
              // deletes the selection together with the character before it
              int selectionStart = this.editText.getSelectionStart();
              int selectionEnd = this.editText.getSelectionEnd();
              int start = Math.min(selectionStart, selectionEnd) - 1;
              int end = Math.max(selectionStart, selectionEnd);
              int from = start < 0 ? 0 : start;
              this.editText.getText().delete(from, end);

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 8: a single pi character.
          case 23: {
              KeypadInput.insert(this.editText, new StringBuilder(), "\u03c0");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 9.
          case 24: {
              KeypadInput.insert(this.editText, new StringBuilder(), "1");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 10.
          case 25: {
              KeypadInput.insert(this.editText, new StringBuilder(), "2");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 11.
          case 26: {
              KeypadInput.insert(this.editText, new StringBuilder(), "3");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 12.
          case 27: {
              KeypadInput.insert(this.editText, new StringBuilder(), "4");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Same action as index 13.
          case 28: {
              KeypadInput.insert(this.editText, new StringBuilder(), "5");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }

          // Catches 29 and every other index outside 0–28, so an unexpected index still types 6.
          default: {
              KeypadInput.insert(this.editText, new StringBuilder(), "6");

              PreferenceStore
                      .INSTANCE
                      .getClass();
              if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                  this.haptics.vibrate();
              }

              return;
          }
      }
   }
}
