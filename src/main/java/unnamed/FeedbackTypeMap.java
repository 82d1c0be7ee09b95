/*
 * Maps each FeedbackType ordinal to a small case number (QUESTION 1, BUG_REPORT 2, FEATURE_REQUEST
 * 3) so a switch on the enum can use fixed int cases; constants not listed keep 0.
 */
package unnamed;

import com.aldelio.notecal.model.FeedbackType;

public abstract class FeedbackTypeMap {
   public static final int[] $SwitchMap$com$burton999$notecal$model$FeedbackType = new int[FeedbackType.values().length];

   static {
      // Each entry has its own catch, so a constant missing at runtime leaves only its slot at 0
      // and the other entries are still filled.
      try {
         $SwitchMap$com$burton999$notecal$model$FeedbackType[FeedbackType.QUESTION.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$burton999$notecal$model$FeedbackType[FeedbackType.BUG_REPORT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$burton999$notecal$model$FeedbackType[FeedbackType.FEATURE_REQUEST.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
