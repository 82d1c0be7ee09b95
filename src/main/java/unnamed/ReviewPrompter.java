package unnamed;

import android.app.Activity;

import com.aldelio.notecal.CalcNoteApplication;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import support.ActivityHelper;

/**
 * Asks Play for the in-app review over the activity in front, the way the main screen does.
 */
public final class ReviewPrompter {

    private ReviewPrompter() {
    }

    public static void show() {
        Activity activity = CalcNoteApplication.getInstance().resumedActivity.get();
        if (activity != null) {
            ReviewManager reviewManager = ReviewManagerFactory.create(activity);
            reviewManager.requestReviewFlow().addOnCompleteListener(new ActivityHelper(27, reviewManager, activity));
        }
    }
}
