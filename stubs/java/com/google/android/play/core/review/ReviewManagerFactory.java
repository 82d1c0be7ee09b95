// Stand-in for Google Play in-app review: the review flow request fails, as without the Play Store.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
