/*
 * All fields start at 0 or null until set, and each setter returns the builder so calls can be
 * chained. No setter fills description, so it stays null unless the field is assigned directly.
 * The built target has no view.
 */
package unnamed;

import android.app.Activity;

/**
 * Builds a rectangular help target from its top-left point, width and height.
 */
public class HelpTargetBuilder {

    public final Activity activity;
    public float x;
    public float y;
    public float size;
    public float height;
    public String description;

    public HelpTargetBuilder(Activity activity) {
        this.activity = activity;
    }

    public HelpTargetBuilder setPoint(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    /**
     * The width is kept in size and passed to the target as is, unlike HelpSpotlightBuilder, which
     * doubles its size.
     */
    public HelpTargetBuilder setSize(float width) {
        this.size = width;
        return this;
    }

    public HelpTargetBuilder setHeight(float height) {
        this.height = height;
        return this;
    }

    public HelpTarget build() {
        return new HelpTarget(this.x, this.y, this.size, this.height, this.description, null);
    }
}
