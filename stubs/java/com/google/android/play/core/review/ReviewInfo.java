// Stand-in for Google Play in-app review (see ReviewManagerFactory).
package com.google.android.play.core.review;

public class ReviewInfo {
}
