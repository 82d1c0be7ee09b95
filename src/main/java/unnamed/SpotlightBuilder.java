/*
 * Shows HelpTarget descriptions one at a time on a full-screen overlay laid over the activity's
 * content view. The caller sets targets, colour, fade duration and interpolator before start. The
 * overlay's click handler and show share the index field: show marks the current target SHOWN and
 * puts its text up, and a click marks it DONE and moves on. After the last target, the overlay is
 * removed from the content view.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Runs a help tour: an overlay over the screen shows each target's text in turn; a tap moves on
 * and the last tap removes the overlay.
 */
public class SpotlightBuilder {

    public final Activity activity;
    /**
     * ARGB black with 0xCC alpha, so the screen stays faintly visible under the text.
     */
    public int overlayColor = 0xCC000000;
    public long duration;
    public TimeInterpolator interpolator;
    /**
     * Every element must be a HelpTarget, because show and the click handler cast it.
     */
    private TouchTarget[] targets = new TouchTarget[0];
    private int index = 0;

    public SpotlightBuilder(Activity activity) {
        this.activity = activity;
    }

    public static SpotlightBuilder with(Activity activity) {
        return new SpotlightBuilder(activity);
    }

    public SpotlightBuilder setTargets(TouchTarget... targets) {
        this.targets = targets;
        return this;
    }

    public void start() {
        // With no targets, nothing is added to the screen.
        if (this.targets.length == 0) {
            return;
        }
        final ViewGroup root = this.activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(this.activity);
        overlay.setBackgroundColor(this.overlayColor);
        final TextView text = new TextView(this.activity);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(48, 48, 48, 48);
        overlay.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.show(text);
        overlay.setOnClickListener(v -> {
            ((HelpTarget) this.targets[this.index]).touchState = TouchState.DONE;
            this.index++;
            if (this.index < this.targets.length) {
                this.show(text);
            } else {
                root.removeView(overlay);
            }
        });
        // The overlay starts transparent and fades in over duration. Duration is 0 unless set, so
        // it then appears at once.
        overlay.setAlpha(0f);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.animate().alpha(1f).setDuration(this.duration).setInterpolator(this.interpolator).start();
    }

    private void show(TextView text) {
        HelpTarget target = (HelpTarget) this.targets[this.index];
        target.touchState = TouchState.SHOWN;
        text.setText(target.description);
    }
}
