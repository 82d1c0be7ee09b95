package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Builds a round help target: a point with a radius, or the centre of a view.
 */
public class HelpSpotlightBuilder {

    public final Activity activity;
    public float x;
    public float y;
    public float size;
    public View targetView;
    public String description;

    public HelpSpotlightBuilder(Activity activity) {
        this.activity = activity;
    }

    public HelpSpotlightBuilder setPoint(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public HelpSpotlightBuilder setSize(float size) {
        this.size = size;
        return this;
    }

    /**
     * The target's point becomes the view's centre on screen.
     */
    public HelpSpotlightBuilder setTargetView(View view) {
        this.targetView = view;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return this.setPoint(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
    }

    public HelpTarget build() {
        return new HelpTarget(this.x, this.y, this.size * 2, this.size * 2, this.description, this.targetView);
    }
}
