package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aldelio.notecal.floating.FloatingButtonView;

/**
 * Drop target shown at the bottom centre of the screen while the floating button is dragged. A
 * button dropped on it turns the floating calculator off. The target turns red while the button
 * is over it.
 */
public final class TrashView extends FrameLayout {
    private static final int COLOR_IDLE = 0xCC9E9E9E;
    private static final int COLOR_OVER = 0xCCE53935;

    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    private final GradientDrawable circle = new GradientDrawable();
    private final int sizePx;
    private final int marginPx;

    public TrashView(Context context, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        float density = context.getResources().getDisplayMetrics().density;
        sizePx = (int) (64 * density);
        marginPx = (int) (32 * density);
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLOR_IDLE);
        setBackground(circle);
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams = new WindowManager.LayoutParams(sizePx, sizePx, windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.y = marginPx;
        // a target left on the screen is removed by a tap
        setOnClickListener(new ClickDispatcher(this, 13));
    }

    /**
     * The button's window is placed by offsets from the screen centre; it is over the target when
     * its centre lies within one target size of the target's centre.
     */
    public boolean isOverTrash(FloatingButtonView button) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int trashCenterY = metrics.heightPixels / 2 - marginPx - sizePx / 2;
        boolean over = Math.abs(button.layoutParams.x) < sizePx
                && Math.abs(button.layoutParams.y - trashCenterY) < sizePx;
        circle.setColor(over ? COLOR_OVER : COLOR_IDLE);
        return over;
    }
}
