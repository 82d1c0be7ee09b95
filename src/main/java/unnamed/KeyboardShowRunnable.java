/*
 * Waits for an emoji initialization callback, then posts itself to the edit text's handler so that
 * emoji processing runs from that handler. The weak reference does not keep the view alive in the
 * meantime. A collected view, or one whose getHandler returns null, skips the post.
 */
package unnamed;

import android.os.Handler;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class KeyboardShowRunnable extends EmojiInitCallback implements Runnable {
   public final WeakReference editTextRef;

   public KeyboardShowRunnable(EditText editText) {
      this.editTextRef = new WeakReference(editText);
   }

   @Override
   public final void onInitialized() {
      EditText editText = (EditText) this.editTextRef.get();
      if (editText != null) {
         Handler handler = editText.getHandler();
         if (handler != null) {
            handler.post(this);
         }
      }
   }

   @Override
   public final void run() {
      EmojiTextProcessor.processOnEnable((EditText) this.editTextRef.get(), 1);
   }
}
