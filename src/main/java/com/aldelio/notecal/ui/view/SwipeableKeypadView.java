/*
 * Lays out PadButton children in a fixed grid of keypad cells separated by one-pixel lines, and in
 * swipe input mode turns vertical drags on a button into that button's secondary actions.
 * onMeasure splits the available size into equal cells and keeps the leftover pixels. onLayout
 * places the children row by row and records each button's rectangle. onAttachedToWindow collects
 * the children into the button list that both layout and the touch code read. dispatchTouchEvent
 * tracks the pressed button and the drag distance: moves store a copy of the event and repaint, so
 * draw can paint a gradient toward the finger with the sub action's caption, and the release fires
 * the sub action through the button's listener.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import unnamed.Checks;
import unnamed.DisplayUtils2;
import unnamed.ErrorReporter3;
import unnamed.KeypadLayoutParams;
import unnamed.PadButtonListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SwipeDetector;
import unnamed.TextCacheEntry;

public class SwipeableKeypadView extends ViewGroup
{
    /**
     * Number of grid columns, read from the keypadColumnCount attribute and 0 when it is absent;
     * child index i sits in column i % columnCount.
     */
    public final int columnCount;

    /**
     * Number of grid rows from keypadRowCount; onMeasure expects exactly columnCount * rowCount
     * children.
     */
    public final int rowCount;

    /**
     * Width in pixels of each column's cell, all equal, filled by onMeasure and read by onLayout.
     */
    public final int[] columnWidths;

    /**
     * Height of each row's cell, filled by onMeasure alongside columnWidths.
     */
    public final int[] rowHeights;

    /**
     * Children cast to PadButton and rebuilt on each attach; touch hit testing and buttonBounds
     * iterate this list, so it is null until the first attach.
     */
    public ArrayList<PadButton> buttons;

    public final SwipeDetector swipeDetector;

    /**
     * Read once in the constructor; only SWIPE enables the gesture handling in dispatchTouchEvent.
     */
    public InputMethod inputMethod;

    /**
     * Pixels left over after dividing the usable width into equal columns; onLayout splits them
     * between the outer left and right separators.
     */
    public int remainderWidth;

    /**
     * Pixels left over after dividing the usable height into equal rows, split by onLayout between
     * the top and bottom separators.
     */
    public int remainderHeight;

    /**
     * Amounts of 2 to 5 dp, converted to pixels, that are subtracted from functionFontSize as a
     * sub action label gets longer.
     */
    public final float sizeStep1;

    public final float sizeStep2;

    public final float sizeStep3;

    public final float sizeStep4;

    /**
     * True while the view is off the window, and then invalidate does nothing.
     */
    public boolean detached;

    /**
     * Copy of the latest move event that crossed moveThreshold toward a direction that has a sub
     * action; draw shows the swipe overlay only while this and pressedButton are both non-null.
     */
    public MotionEvent swipeEvent = null;

    /**
     * Button found under the finger on ACTION_DOWN; null when the touch started outside every
     * button.
     */
    public PadButton pressedButton;

    /**
     * Each button's rectangle in this view's coordinates, rebuilt in onLayout; draw looks up the
     * pressed button here.
     */
    public final HashMap<PadButton, Rect> buttonBounds = new HashMap<>();

    /**
     * Shared by all instances; every constructor call replaces both gradients with ones that fade
     * from the current swipe effect colour to transparent.
     */
    public static GradientDrawable swipeUpGradient;

    public static GradientDrawable swipeDownGradient;

    public float numberFontSize = 0;

    public float functionFontSize = 0;

    public float mainImageScale = 1.0f;

    /**
     * Scaled, tinted sub action images keyed by action. The weak keys let an entry go once its
     * action is no longer referenced elsewhere.
     */
    public final WeakHashMap<ButtonAction, Drawable> imageCache = new WeakHashMap<>();

    /**
     * Prepared paint and text for sub action labels, keyed by action in the same way as
     * imageCache.
     */
    public final WeakHashMap<ButtonAction, TextCacheEntry> textCache = new WeakHashMap<>();

    public final AppearanceSettings appearance;

    /**
     * Adds the first bound entries of array, or all of them when bound is at least its length. For
     * {10, 20, 30} and bound 2 the result is 30, which is the offset of the third cell.
     */
    public static int sumBefore(int[] array, int bound)
    {
        int sum = 0;
        for (int i = 0; i < array.length; i++)
        {
            if (i == bound)
                break;

            sum += array[i];
        }

        return sum;
    }

    /**
     * Returns the point that centres the entry's text in bounds. x centres the measured width, and
     * y is the baseline that puts the middle of the text's ink on the middle of bounds. With
     * bounds from 100 to 200 and text bounds from -20 to 4, y is 12 + 100 + 50 - 4 = 158, so the
     * ink spans 138 to 162.
     */
    private static PointF textPosition(TextCacheEntry entry, Rect bounds)
    {
        Rect bounds2 = new Rect();
        entry.paint.getTextBounds(entry.text, 0, entry.text.length(), bounds2);
        float x = bounds.left + (Math.abs(bounds.right - bounds.left) - bounds2.width()) / 2.f;
        float y = (bounds2.height()) / 2 + bounds.top + (Math.abs(bounds.bottom
                - bounds.top) / 2) - bounds2.bottom;
        return new PointF(x, y);
    }

    /**
     * Ends the swipe overlay: it removes the stored move event, clears the pressed button's
     * overwrapping action and repaints both. pressedButton itself stays set.
     */
    public final void clearSwipe()
    {
        this.swipeEvent = null;

        if (this.pressedButton != null && this.pressedButton.overwrappingAction != null)
        {
            this.pressedButton.overwrappingAction = null;
            this.pressedButton.invalidate();
        }

        this.invalidate();
    }

    /**
     * Reads the grid size from XML attributes and the font size and input method from
     * PreferenceStore, so a preference change applies only to views created afterwards.
     */
    public SwipeableKeypadView(Context context, AttributeSet attrs) throws Exception
    {
        super(context, attrs, 0);

        this.appearance = AppearanceSettings.getInstance();

        try (TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeableKeypadView, 0, 0))
        {
            this.columnCount = typedArray.getInteger(R.styleable.SwipeableKeypadView_keypadColumnCount, 0);
            this.rowCount = typedArray.getInteger(R.styleable.SwipeableKeypadView_keypadRowCount, 0);
        }

        // A ViewGroup skips its own drawing by default, but draw must run here to paint the swipe
        // overlay on top of the children.
        this.setWillNotDraw(false);
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.setFocusable(true);
        // The background shows through the one-pixel gaps between cells, so it forms the button
        // borders.
        this.setBackgroundColor(this.appearance.buttonBorderColor);

        // instantiate SwipeDetector
        this.swipeDetector = new SwipeDetector(this.getContext());
        SwipeableKeypadView.swipeUpGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {this.appearance.swipeEffectColor, 0});
        SwipeableKeypadView.swipeDownGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {this.appearance.swipeEffectColor, 0});

        // read input method
        this.inputMethod = (InputMethod) PreferenceStore.getValue(PreferenceKey.KEYBOARD_INPUT_METHOD);

        // The detector holds this view only in swipe mode; dispatchTouchEvent reads the view back
        // through that reference.
        if (this.inputMethod == InputMethod.SWIPE)
            this.swipeDetector.viewReference = new WeakReference<>(this);

        // resolve parameters for size of character
        KeypadButtonFontSize fontSize = (KeypadButtonFontSize) PreferenceStore.getValue(PreferenceKey.BUTTON_FONT_SIZE);
        // Pixel sizes for one-character labels and for longer function labels in the sub action
        // overlay.
        this.numberFontSize = DisplayUtils2.dpToPx(this.getContext(), fontSize.getNumberFontSizeSP());
        this.functionFontSize = DisplayUtils2.dpToPx(this.getContext(), fontSize.getFunctionFontSizeSP());
        // Factor applied to sub action images when draw first caches them.
        this.mainImageScale = fontSize.getMainButtonImageScale();

        this.columnWidths = new int[this.columnCount];
        this.rowHeights = new int[Math.max(this.rowCount, 0)];

        this.sizeStep1 = DisplayUtils2.dpToPx(context, 2);
        this.sizeStep2 = DisplayUtils2.dpToPx(context, 3);
        this.sizeStep3 = DisplayUtils2.dpToPx(context, 4);
        this.sizeStep4 = DisplayUtils2.dpToPx(context, 5);
    }

    /**
     * Draws the children first. While a swipe is in progress, it then paints a fading gradient
     * from the button toward the finger and the caption of the sub action being selected, centred
     * over the pressed button.
     */
    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);

        if (this.pressedButton != null && this.swipeEvent != null)
        {
            int[] screenCoordinates = new int[2];
            this.getLocationOnScreen(screenCoordinates);

            float adjustedY = this.swipeEvent.getY();

            Rect bounds = this.buttonBounds.get(this.pressedButton);

            // A finger above the button gets a gradient from the finger down to the button's
            // bottom, and a finger below gets one from the top down to the finger. A finger still
            // within the button's height gets no gradient.
            if (adjustedY < bounds.top)
            {
                SwipeableKeypadView.swipeUpGradient.setBounds(bounds.left, (int) adjustedY, bounds.right, bounds.bottom);
                SwipeableKeypadView.swipeUpGradient.draw(canvas);
            }
            else if (adjustedY > bounds.bottom)
            {
                SwipeableKeypadView.swipeDownGradient.setBounds(bounds.left, bounds.top, bounds.right, (int) adjustedY);
                SwipeableKeypadView.swipeDownGradient.draw(canvas);
            }

            // do effect
            if (this.pressedButton.getOverwrappingSubButton() != null)
            {
                ButtonAction action = this.pressedButton.getOverwrappingSubButton();

                // A text caption takes precedence over an image when an appearance has both.
                if (action.getKeypadAppearance().hasText())
                {
                    // create text
                    TextCacheEntry textCacheEntry = this.textCache.get(action);
                    if (textCacheEntry == null)
                    {
                        TextPaint textPaint = this.pressedButton.getPaint();
                        // The button's paint is copied so that changing size and colour does not
                        // alter the button's own text.
                        TextPaint paint = new TextPaint(textPaint);
                        paint.setColor(this.pressedButton.getCurrentTextColor());

                        String text = action.getKeypadAppearance().getButtonText();

                        Rect bounds2 = new Rect();

                        int textLength = action.getKeypadAppearance().getTextLength();

                        // Size tiers by label length: one character uses numberFontSize and fewer
                        // than 4 uses functionFontSize. From 4, 6, 8 and 10 characters the size
                        // drops by 2, 3, 4 and 5 dp. A 7-character label gets functionFontSize
                        // minus sizeStep2.
                        if (textLength == 1)
                            paint.setTextSize(this.numberFontSize);
                        else // functional
                        {
                            float size = this.functionFontSize;
                            if (textLength < 4)
                                paint.setTextSize(size);
                            else if (textLength < 6)
                                paint.setTextSize(size - this.sizeStep1);
                            else if (textLength < 8)
                                paint.setTextSize(size - this.sizeStep2);
                            else if (textLength < 10)
                                paint.setTextSize(size - this.sizeStep3);
                            else
                                paint.setTextSize(size - this.sizeStep4);
                        }

                        // measure text
                        paint.getTextBounds(text, 0, text.length(), bounds2);

                        // draw centre
                        float x = bounds.left + (Math.abs(bounds.right - bounds.left)
                                - bounds2.width()) / 2.f;
                        float y = (bounds2.height()) / 2 + bounds.top + (Math.abs(bounds.bottom
                                - bounds.top) / 2) - bounds2.bottom;

                        PointF point = new PointF(x, y);

                        // The entry is keyed by action only, so its position is recomputed for the
                        // current button on later draws. The WeakHashMap drops entries once the
                        // action is no longer referenced elsewhere.
                        textCacheEntry = new TextCacheEntry();
                        textCacheEntry.text = text;
                        textCacheEntry.position = point;
                        textCacheEntry.paint = paint;

                        this.textCache.put(action, textCacheEntry);
                    }
                    else
                        textCacheEntry.position = textPosition(textCacheEntry, bounds);

                    canvas.drawText(textCacheEntry.text, textCacheEntry.position.x, textCacheEntry.position.y, textCacheEntry.paint);
                }
                else if (action.getKeypadAppearance().hasImage())
                {
                    Drawable drawable = this.imageCache.get(action);

                    if (drawable == null)
                    {
                        int resId = action.getKeypadAppearance().getButtonImage();

                        Resources resources = this.getContext().getResources();
                        // A bitmap resource is used directly, and a vector resource is rasterised
                        // at its intrinsic size. Any other type is reported and ends this draw,
                        // with the children already painted.
                        Drawable original = resources.getDrawable(resId, null);

                        Bitmap bitmap;
                        if (original instanceof BitmapDrawable)
                        {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) original;
                            bitmap = bitmapDrawable.getBitmap();
                        }
                        else if (original instanceof VectorDrawable)
                        {
                            VectorDrawable vectorDrawable = (VectorDrawable) original;

                            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
                                    Bitmap.Config.ARGB_8888);

                            Canvas canvas2 = new Canvas(bitmap);
                            vectorDrawable.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
                            vectorDrawable.draw(canvas2);
                        }
                        else
                        {
                            ErrorReporter3.report("Unsupported drawable type");
                            return;
                        }

                        // Example: a 48 by 48 image with mainImageScale 1.5 becomes 72 by 72; in
                        // bounds 200 wide starting at 0, its left edge is (200 - 72) / 2 = 64.
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * this.mainImageScale),
                                (int) (bitmap.getHeight() * this.mainImageScale), false);

                        drawable = new BitmapDrawable(this.getResources(), bitmap);
                        int intrinsicsWidth = drawable.getIntrinsicWidth();
                        int intrinsicsHeight = drawable.getIntrinsicHeight();

                        int x = bounds.left + (Math.abs(bounds.right - bounds.left) - intrinsicsWidth) / 2;
                        int y = bounds.top + (Math.abs(bounds.bottom - bounds.top) - intrinsicsHeight) / 2;

                        // Bounds are set once, when the drawable enters the cache.
                        drawable.setBounds(x, y, x + intrinsicsWidth, y + intrinsicsHeight);
                        // Tints the image with the pressed button's image colour.
                        drawable.mutate().setColorFilter(this.pressedButton.getImageColor());

                        this.imageCache.put(action, drawable);
                    }

                    drawable.draw(canvas);
                }
            }
        }
        else if(this.pressedButton != null)
            this.pressedButton.resetOverwrapping();
    }

    /**
     * In swipe mode, interprets each touch before the children see it. The pair's first value asks
     * the parent not to intercept and is set when a move is mostly vertical. Its second value
     * marks a finished swipe, which is consumed here, so the children never receive that release.
     * Every other event, and every event in other input modes, goes on to normal dispatch.
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event)
    {
        if (this.inputMethod == InputMethod.SWIPE)
        {
            SwipeDetector detector = this.swipeDetector;

            if (event == null)
            {
                ErrorReporter3.report("event == null");
                return false;
            }

            Pair<Boolean, Boolean> eventConsumation;
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN)
            {
                // Down position in this view's coordinates; moves and the release are measured
                // against it.
                detector.downX = event.getX();
                detector.downY = event.getY();

                // The detector's reference points back to this view; it is set in the constructor.
                SwipeableKeypadView view = (SwipeableKeypadView) detector.viewReference.get();
                if (view != null)
                {
                    // A button left over from an earlier gesture loses its overwrapping caption
                    // first.
                    if (view.pressedButton != null)
                    {
                        view.pressedButton.resetOverwrapping();
                        view.pressedButton = null;
                    }

                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    // find the button under the touch point
                    for (PadButton button : view.buttons)
                    {
                        // Each button's screen position is fetched once and kept, and the test
                        // compares it with raw screen coordinates. Edges are inclusive, and the
                        // first match in list order wins.
                        if (button.locationOnScreen == null)
                        {
                            button.locationOnScreen = new int[2];
                            button.getLocationOnScreen(button.locationOnScreen);
                        }

                        int buttonLeft = button.locationOnScreen[0];
                        int buttonRight = button.getWidth() + buttonLeft;
                        int buttonTop = button.locationOnScreen[1];
                        int buttonBottom = button.getHeight() + buttonTop;

                        if (buttonLeft <= rawX && rawX <= buttonRight && buttonTop <= rawY && rawY <= buttonBottom)
                        {
                            view.pressedButton = button;
                            break;
                        }
                    }
                }

                // A press is never consumed here, so the button under the finger still gets its
                // normal down event.
                eventConsumation = new Pair<>(Boolean.FALSE, Boolean.FALSE);
            }
            else if (action == MotionEvent.ACTION_UP)
            {
                int swipeThreshold = detector.swipeThreshold;
                SwipeableKeypadView view = (SwipeableKeypadView) detector.viewReference.get();
                boolean swiped = false;

                if (view != null)
                {
                    try
                    {
                        detector.upX = event.getX();
                        detector.upY = event.getY();

                        // Example with swipeThreshold 100: a down at y 500 and an up at y 350
                        // travel 150 upward, so sub1Action fires. An up at y 560 travels only 60
                        // and is no swipe.
                        float threshold = swipeThreshold;
                        boolean horizontalSwipe = Math.abs(detector.upX - detector.downX) > threshold;

                        // Only vertical travel beyond swipeThreshold fires a sub action. Dragging
                        // down fires sub2Action and dragging up fires sub1Action.
                        if (Math.abs(detector.upY - detector.downY) > threshold)
                        {
                            if (detector.downY < detector.upY)
                            {
                                // swipe down
                                PadButton button = view.pressedButton;
                                if (button != null)
                                {
                                    // suppressClick is set whenever a vertical swipe ends on a
                                    // button, even one without a sub action for that direction.
                                    button.suppressClick = true;
                                    if (button.sub2Action != null)
                                    {
                                        Reference<?> reference = button.listenerRef;
                                        if (reference != null)
                                        {
                                            PadButtonListener listener = (PadButtonListener) reference.get();
                                            if (listener != null)
                                                listener.onClickButton(button, button.sub2Action);
                                        }
                                    }
                                }
                                // This counts as a swipe even with no pressed button, so the
                                // release is still consumed.
                                swiped = true;
                            }
                            else if (detector.downY > detector.upY)
                            {
                                // swipe up
                                PadButton button = view.pressedButton;
                                if (button != null)
                                {
                                    button.suppressClick = true;
                                    if (button.sub1Action != null)
                                    {
                                        Reference<?> reference = button.listenerRef;
                                        if (reference != null)
                                        {
                                            PadButtonListener listener = (PadButtonListener) reference.get();
                                            if (listener != null)
                                                listener.onClickButton(button, button.sub1Action);
                                        }
                                    }
                                }
                                swiped = true;
                            }
                        }

                        // A horizontal drag beyond the threshold is also consumed as a swipe, but
                        // it fires no action.
                        if (!swiped && horizontalSwipe
                                && (detector.upX > detector.downX || detector.upX < detector.downX))
                            swiped = true;
                    }
                    finally
                    {
                        // Runs even if the listener throws, so the overlay never outlives the
                        // gesture.
                        view.clearSwipe();
                    }
                }

                eventConsumation = new Pair<>(Boolean.FALSE, swiped);
            }
            else if (action == MotionEvent.ACTION_MOVE)
            {
                SwipeableKeypadView view = (SwipeableKeypadView) detector.viewReference.get();
                boolean verticalMove = false;

                if (view != null)
                {
                    detector.moveX = event.getX();
                    detector.moveY = event.getY();

                    float distanceX = Math.abs(detector.moveX - detector.downX);
                    float distanceY = Math.abs(detector.moveY - detector.downY);

                    // Beyond moveThreshold, the direction of travel picks the sub action to
                    // preview. A direction without one stores no event, so draw shows no overlay.
                    if (distanceY > detector.moveThreshold)
                    {
                        if (detector.downY < detector.moveY)
                        {
                            PadButton button = view.pressedButton;
                            if (button != null)
                            {
                                if (button.sub2Action != null)
                                {
                                    // obtain makes a copy, since the framework may reuse the event
                                    // object after dispatch while draw reads this one later.
                                    view.swipeEvent = MotionEvent.obtain(event);
                                    button.setOverwrappingSubButtonCaption(button.getButtonSub2());
                                }
                                else
                                    view.swipeEvent = null;
                            }
                            view.invalidate();
                        }
                        else if (detector.downY > detector.moveY)
                        {
                            PadButton button = view.pressedButton;
                            if (button != null)
                            {
                                if (button.sub1Action != null)
                                {
                                    view.swipeEvent = MotionEvent.obtain(event);
                                    button.setOverwrappingSubButtonCaption(button.getButtonSub1());
                                }
                                else
                                    view.swipeEvent = null;
                            }
                            view.invalidate();
                        }
                    }

                    // Mostly vertical movement keeps the parent, such as a scrolling container,
                    // from taking over the gesture.
                    verticalMove = distanceY > distanceX;
                }

                eventConsumation = new Pair<>(verticalMove, Boolean.FALSE);
            }
            else
            {
                // A cancelled gesture removes the overlay; other actions are left to normal
                // dispatch.
                if (action == MotionEvent.ACTION_CANCEL)
                    this.clearSwipe();
                eventConsumation = new Pair<>(Boolean.FALSE, Boolean.FALSE);
            }

            if (eventConsumation.first)
                this.getParent().requestDisallowInterceptTouchEvent(true);

            // On a finished swipe, the pressed button is released here and the parent may
            // intercept again.
            if (eventConsumation.second)
            {
                if (this.pressedButton != null)
                {
                    this.pressedButton.resetOverwrapping();
                    this.pressedButton = null;
                }

                this.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Places child i at row i / columnCount and column i % columnCount. A one-pixel separator
     * precedes each column, and the two outer separators also absorb the remainder from onMeasure.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();

        // calculate widths
        int[] actualColumnWidths = new int[this.columnCount + 1];

        // calculate remainder
        int[] widths = new int[] {this.remainderWidth / 2, this.remainderWidth - this.remainderWidth / 2};

        // Example: remainderWidth 5 and 4 columns give separators {3, 1, 1, 1, 3}.
        for (int i = 0; i < actualColumnWidths.length; i++)
        {
            actualColumnWidths[i] = 1;

            if (i == 0)
                actualColumnWidths[i] += widths[0];
            else if (i == this.columnCount)
                actualColumnWidths[i] += widths[1];
        }

        // calculate heights
        int[] actualRowHeights = new int[this.rowCount + 1];

        // calculate remainder
        int[] heights = new int[] {this.remainderHeight / 2, this.remainderHeight - this.remainderHeight / 2};
        for (int i = 0; i < actualRowHeights.length; i++)
        {
            actualRowHeights[i] = 1;

            if (i == 0)
                actualRowHeights[i] += heights[0];
            else if (i == this.rowCount)
                actualRowHeights[i] += heights[1];
        }

        int count = this.getChildCount();

        for (int i = 0; i < count; i++)
        {
            View pressedButton = this.getChildAt(i);

            KeypadLayoutParams layoutParams = (KeypadLayoutParams) pressedButton.getLayoutParams();

            final int row = i / this.columnCount;
            final int column = i % this.columnCount;

            // Continuing the example with 100-pixel columns, column 2 starts at paddingLeft + 200
            // + (3 + 1 + 1) = paddingLeft + 205, plus the child's left margin.
            final int x = paddingLeft + sumBefore(this.columnWidths, column);
            final int layoutLeft = x + sumBefore(actualColumnWidths, column + 1)
                    + layoutParams.leftMargin;

            final int y = paddingTop + sumBefore(this.rowHeights, row);
            final int layoutTop = y + sumBefore(actualRowHeights, row + 1)
                    + layoutParams.topMargin;

            // The right edge is measured from the shifted left edge, so the child is the cell
            // width minus its right margin.
            final int layoutRight = layoutLeft + this.columnWidths[column] - layoutParams.rightMargin;
            final int layoutBottom = layoutTop + this.rowHeights[row] - layoutParams.bottomMargin;

            pressedButton.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        }

        // Rebuilt after every layout so that draw finds the pressed button's current rectangle.
        // This relies on buttons having been filled by onAttachedToWindow.
        this.buttonBounds.clear();

        // remember the bounds of each button
        for (PadButton childButton : this.buttons)
        {
            Rect bounds = new Rect(childButton.getLeft(), childButton.getTop(), childButton.getRight(),
                    childButton.getBottom());
            this.buttonBounds.put(childButton, bounds);
        }
    }

    /**
     * Children added without parameters get KeypadLayoutParams, which onLayout casts to.
     */
    @Override
    public final LayoutParams generateDefaultLayoutParams()
    {
        return new KeypadLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflated children also get KeypadLayoutParams, read from their XML attributes.
     */
    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new KeypadLayoutParams(this.getContext(), attrs);
    }

    /**
     * Skipped while detached, so swipe handling cannot request a redraw of a view that is off the
     * window.
     */
    @Override
    public final void invalidate()
    {
        if (this.detached)
            return;

        super.invalidate();
    }

    /**
     * Takes the full size offered by the parent, whatever the spec mode. It then divides what is
     * left after padding and separators into equal cells and measures each child to exactly its
     * cell.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        this.setMeasuredDimension(widthSize, heightSize);

        int count = this.getChildCount();
        // With the wrong number of children, the mismatch is reported and no child is measured,
        // leaving cell sizes from any earlier pass.
        if (count != this.columnCount * this.rowCount)
        {
            Checks.check(this.columnCount * this.rowCount, "ChildCount must be ", " But actual is ", this.getChildCount());
            return;
        }

        // One pixel per separator: a grid of n columns has n + 1 of them.
        widthSize -= (this.getPaddingLeft() + this.getPaddingRight() + (this.columnCount + 1));
        heightSize -= (this.getPaddingTop() + this.getPaddingBottom() + (this.rowCount + 1));

        // Example: width 410 with no padding and 4 columns leaves 405, so each column gets 101 and
        // remainderWidth is 1.
        this.remainderWidth = widthSize % this.columnCount;

        for (int i = 0; i < this.columnWidths.length; i++)
            this.columnWidths[i] = widthSize / this.columnCount;

        this.remainderHeight = heightSize % this.rowCount;

        for (int i = 0; i < this.rowHeights.length; i++)
            this.rowHeights[i] = heightSize / this.rowCount;

        for (int i = 0; i < count; i++)
        {
            View child = this.getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(this.columnWidths[i % this.columnCount], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(this.rowHeights[i / this.columnCount], MeasureSpec.EXACTLY));
        }
    }

    /**
     * Rebuilds the buttons list from the children each time the view is attached; every child must
     * be a PadButton or the cast fails.
     */
    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        this.detached = false;

        final int buttonCount = this.getChildCount();
        this.buttons = new ArrayList<>(buttonCount);

        for (int i = 0; i < buttonCount; i++)
        {
            View child = this.getChildAt(i);
            this.buttons.add((PadButton) child);
        }
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        this.detached = true;
    }
}
