/*
 * Places the views of an ad's custom layout inside a frame and keeps them in step with a display
 * state. The constructor registers the instance as a listener on a display-state source and copies
 * that source's current state. layoutItems walks the layout spec's items and decides each one's
 * visibility with isVisibleFor. It builds a view per item on first use, caches and tracks it, and
 * scales the item's layout-space rectangle to the frame's pixel size. findItemAt uses the same
 * visibility test and scaling to hit-test touches, and attachOverlay installs the touch handler
 * and pulls the overlay view into the frame. displayState and layoutSpec are mutable fields that
 * are read again on each of these calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AdLayouterView implements com.five_corp.ad.internal.layouter.h {

    /**
     * Frame that receives the item views and the overlay; its current width and height are the
     * pixel sizes that layout coordinates are scaled to.
     */
    public final LayoutFrame container;

    public final Context context;
    public int scrollX, scrollY;
    /**
     * Views built by layoutItems, keyed by layout item; a view stays here after it is detached, so
     * the same view is re-added when its item becomes visible again, and items of raw content type
     * 3 are never stored.
     */
    public final HashMap viewsByItem = new HashMap<>();
    public final OverlayView overlayView;

    public final AdInstanceHolder actionSink;
    public final com.five_corp.ad.internal.layouter.c imageFactory;
    public final AdAssets adAssets;

    /**
     * Current state read by isVisibleFor; it starts as the source's state at construction.
     */
    public DisplayState displayState;
    /**
     * Layout in its own coordinate space; its width and height are the divisors that map item
     * rectangles onto frame pixels.
     */
    public CustomLayout layoutSpec;
    public final ViewTracker viewTracker;

    public AdLayouterView(
            AdContainer parentView,
            Context context,
            AdInstanceHolder actionSink,
            OverlayView overlayView,
            com.five_corp.ad.internal.layouter.c imageFactory,
            AdAssets adAssets,
            String backgroundUrl,
            ViewTracker viewTracker,
            CustomLayout initialLayoutSpec,
            DisplayStateSource screenOrientationChangedEvent) {

        this.container = new LayoutFrame(this, context);
        this.context = context;
        new Handler(Looper.getMainLooper());

        this.actionSink = actionSink;
        this.overlayView = overlayView;
        this.imageFactory = imageFactory;
        this.adAssets = adAssets;
        this.viewTracker = viewTracker;
        this.layoutSpec = initialLayoutSpec;

        ((ArrayList) screenOrientationChangedEvent.listeners).add(this);
        this.displayState = (DisplayState) screenOrientationChangedEvent.state;

        parentView.addView(this.container);

        BitmapDrawable background = BackgroundDrawables.load(backgroundUrl, context.getResources(), actionSink);
        // With no background drawable, construction ends once the item frame is in place.
        if (background == null) {
            return;
        }
        // The background layer takes no clicks and no focus, and it is added to the parent after
        // the item frame.
        View child = new FrameLayout(context);
        child.setClickable(false);
        child.setFocusable(false);
        child.setBackground(background);
        parentView.addView(child);
    }

    /**
     * Returns true for null conditions; otherwise the range part, the primary flag part and the
     * secondary flag part must all pass, checked in that order and stopping at the first failure.
     * For each flag part, ordinal 0 always passes, 1 needs the flag set, 2 needs it clear, and any
     * other ordinal fails.
     */
    public static boolean isVisibleFor(DisplayState displayState, CustomLayoutConditions c) {
        if (c == null) {
            return true;
        }
        boolean d;
        LayoutRange b = (LayoutRange) c.range;
        int id = b.value;
        Integer f = (Integer) b.first;
        Integer numberOfExposedTrueViews = (Integer) b.second;
        // Range ordinal 0 always passes, 1 needs the display ended, 2 needs it not ended, 3 and 4
        // test the position against the bounds, and other ordinals fail.
        switch (CanvasZHelper.ordinal(id)) {
            case 0:
                d = true;
                break;
            case 1:
                d = displayState.ended;
                break;
            case 2:
                d = !displayState.ended;
                break;
            // With both bounds, e.g. first 5 and second 10, positions 5 to 9 pass while not ended,
            // and 10 fails because the upper bound is exclusive. With no second bound the item
            // shows from first onward and also once ended, and a missing first bound always fails.
            case 3:
                if (f == null) {
                    d = false;
                } else if (numberOfExposedTrueViews != null) {
                    d = f <= displayState.position
                            && displayState.position < numberOfExposedTrueViews
                            && !displayState.ended;
                } else {
                    d = f <= displayState.position || displayState.ended;
                }
                break;
            // Shows from the first bound onward but hides once the display has ended; a missing
            // first bound fails.
            case 4:
                if (f == null) {
                    d = false;
                } else {
                    d = f <= displayState.position && !displayState.ended;
                }
                break;
            default:
                d = false;
                break;
        }
        if (!d) {
            return false;
        }
        boolean g;
        switch (CanvasZHelper.ordinal(c.primaryCondition)) {
            case 0:
                g = true;
                break;
            case 1:
                g = displayState.primaryFlag;
                break;
            case 2:
                g = !displayState.primaryFlag;
                break;
            default:
                g = false;
                break;
        }
        if (!g) {
            return false;
        }
        boolean h;
        switch (CanvasZHelper.ordinal(c.secondaryCondition)) {
            case 0:
                h = true;
                break;
            case 1:
                h = displayState.secondaryFlag;
                break;
            case 2:
                h = !displayState.secondaryFlag;
                break;
            default:
                h = false;
                break;
        }
        return h;
    }

    /**
     * Returns the visible clickable item under a point in frame pixels that has the highest
     * zIndex, or null if there is none. Each rectangle is multiplied by frame size over layout
     * size: with a frame 1080 wide and a layout width of 360 the factor is 3, so an item at x 10
     * with width 20 covers x 30 through 90, edges included. On equal zIndex the earlier item is
     * kept, because the comparison is strict.
     */
    public final ClickableLayoutItem findItemAt(float viewX, float viewY) {
        double layoutPixelsPerViewPixel_X = (double) container.getWidth() / (double) layoutSpec.width;
        double layoutPixelsPerViewPixel_Y = (double) container.getHeight() / (double) layoutSpec.height;

        ClickableLayoutItem ret = null;
        for (ClickableLayoutItem item : (ArrayList<ClickableLayoutItem>) layoutSpec.clickableItems) {
            if (!isVisibleFor(displayState, item.conditions)) {
                continue;
            }
            if (!(item.x * layoutPixelsPerViewPixel_X <= (double) viewX
                    && (double) viewX <= (item.x + item.width) * layoutPixelsPerViewPixel_X)) {
                continue;
            }
            if (!(item.y * layoutPixelsPerViewPixel_Y <= (double) viewY
                    && (double) viewY <= (item.y + item.height) * layoutPixelsPerViewPixel_Y)) {
                continue;
            }
            if (ret == null || ret.zIndex < item.zIndex) {
                ret = item;
            }
        }
        return ret;
    }

    /**
     * Makes the frame take touches through an AdTouchListener and paints its background
     * transparent. If the overlay is not yet a child of the frame, it is detached from any other
     * parent and appended, and the items are laid out again at the frame's current size so the
     * overlay item can now be placed.
     */
    public final void attachOverlay() {
        ViewParent parent = this.container.getParent();
        this.container.setClickable(true);
        this.container.setOnTouchListener(
                new AdTouchListener(
                        this.context,
                        new AdCallbackAdapter(this, 18),
                        this.actionSink));
        // Setting the background to transparent.
        this.container.setBackgroundColor(Color.TRANSPARENT);
        View v = this.overlayView;
        if (v.getParent() != this.container) {
            ViewUtils.removeFromParent(v);
            this.container.addView(v);
            this.layoutItems(this.container.getWidth(), this.container.getHeight());
        }
    }

    /**
     * Builds, positions and orders one view per visible layout item for a frame of the given pixel
     * size; a zero width or height returns at once and leaves the views as they are.
     */
    public final void layoutItems(int viewWidth, int viewHeight) {
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Sorts the spec's item list in place; the loop below treats list position as stacking
        // order and compares each placed view's child index against it.
        Collections.sort(this.layoutSpec.items, new SortAxis(29));
        boolean needToRestackChildren = false;
        int zIndexIter = 0;
        for (CustomLayoutItem item : (ArrayList<CustomLayoutItem>) this.layoutSpec.items) {
            View current = (View) this.viewsByItem.get(item);
            if (!isVisibleFor(this.displayState, item.conditions)) {
                // Hidden items are detached from the frame but keep their entry in viewsByItem.
                ViewUtils.removeFromParent(current);
                continue;
            }

            // An item whose content object is missing is skipped with no view and does not take a
            // stacking slot.
            if (current == null) {
                StyledImageView siv;
                switch (CanvasZHelper.ordinal(item.content.type)) {
                    case 0: {
                        TextObject tw = (TextObject) item.content.text;
                        if (tw == null) {
                            continue;
                        }
                        // emulate html <br> behavior for TextView
                        String text = tw.text.replace("<br>", "\n");
                        int gravity;
                        switch (CanvasZHelper.ordinal(tw.gravity)) {
                            case 0:
                                gravity = Gravity.CENTER;
                                break;
                            case 1:
                                gravity = Gravity.START | Gravity.LEFT;
                                break;
                            case 2:
                                gravity = Gravity.END | Gravity.RIGHT;
                                break;
                            // Any other gravity ordinal aborts the whole layout pass with an
                            // exception that names the raw gravity value.
                            default:
                                throw new RuntimeException(
                                        "Unsupported gravity "
                                                + (tw.gravity == 1
                                                        ? "CENTER"
                                                        : (tw.gravity == 2
                                                                ? "START"
                                                                : (tw.gravity == 3 ? "END" : "null"))));
                        }
                        String textColor = tw.textColor;
                        TextView tv = new TextView(this.context);
                        tv.setText(text);
                        tv.setTextColor(ViewUtils.parseColor(textColor));
                        if (tw.bold) {
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                        // Text background: a fill from backgroundColor with 5 px corners, plus a 1
                        // px stroke in the text color when hasBorder is set.
                        GradientDrawable textBackground = new GradientDrawable();
                        textBackground.setColor(ViewUtils.parseColor(tw.backgroundColor));
                        textBackground.setCornerRadius(5.0F);
                        if (tw.hasBorder) {
                            textBackground.setStroke(1, ViewUtils.parseColor(textColor));
                        }
                        tv.setBackground(textBackground);
                        tv.setGravity(gravity);
                        current = tv;
                        break;
                    }
                    case 1:
                        ImageObject io = (ImageObject) item.content.image;
                        if (io == null) {
                            continue;
                        }
                        siv = this.adAssets.imageLoader.createImageView(this.context, io);
                        // FIT_XY stretches the image to the item rectangle without keeping its
                        // aspect ratio.
                        siv.setScaleType(ImageView.ScaleType.FIT_XY);
                        current = siv;
                        break;
                    case 2:
                        // The overlay is used only after attachOverlay has made it a child of the
                        // frame; before that, current stays null and the item is passed over.
                        if (this.overlayView.getParent() == this.container) {
                            current = this.overlayView;
                        }
                        break;
                    case 3: {
                        LayoutRange range = (LayoutRange) item.content.html;
                        if (range == null) {
                            continue;
                        }
                        WebView wv = new WebView(this.context);
                        wv.getSettings().setJavaScriptEnabled(true);
                        wv.getSettings().setUseWideViewPort(true);
                        wv.getSettings().setLoadWithOverviewMode(true);
                        wv.getSettings().setSupportZoom(false);

                        wv.setBackgroundColor(Color.WHITE);
                        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        // The WebView stays hidden while it is configured and loaded, and it is
                        // made visible after loadDataWithBaseURL.
                        wv.setVisibility(View.GONE);
                        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                        WebViewLongClickListener lcl = new WebViewLongClickListener();
                        wv.setOnLongClickListener(lcl);
                        // On API 26 and later a WebViewRenderGoneClient bound to this layouter is
                        // installed, and older releases get a plain WebViewClient.
                        wv.setWebViewClient(
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                        ? new WebViewRenderGoneClient(this)
                                        : new WebViewClient());

                        // range.second holds the HTML body, range.first the resources it refers
                        // to, and range.value the viewport width in pixels.
                        String htmlSource = (String) range.second;
                        List resources = (ArrayList) range.first;
                        if (resources != null) {
                            ResourceCache resourceCache = this.adAssets.resourceCache;
                            // point resource placeholders at the cached files that are ready
                            for (ImageObject resource : (List<ImageObject>) resources) {
                                CachedResource cached = (CachedResource) resourceCache.entries.get(resource);
                                if (cached != null) {
                                    boolean ready;
                                    // The released and loaded flags are read together under the
                                    // entry's lock; an entry that is missing, not loaded or
                                    // released leaves its placeholder text as it is.
                                    synchronized (cached.lock) {
                                        ready = !cached.released && cached.loaded;
                                    }
                                    if (ready) {
                                        ResourceFile file = cached.file;
                                        ResourceDirectory directory = (ResourceDirectory) file.directory;
                                        String fileName = (String) file.fileName;
                                        String absolutePath =
                                                new File((File) directory.root, fileName).getAbsolutePath();
                                        htmlSource = htmlSource.replace(
                                                "{{resource:" + resource.key + "}}", "file://" + absolutePath);
                                    }
                                }
                            }
                        }
                        // Wraps the body in a UTF-8 page with no body margin and a viewport width
                        // of range.value pixels; for example, 320 gives width=320px.
                        StringBuilder htmlBuilder =
                                new StringBuilder("<html><head><meta charset='utf-8' />")
                                        .append(
                                                String.format(
                                                        "<meta name='viewport' content='width=%dpx' />",
                                                        range.value))
                                        .append("</head><body style='margin:0;padding:0'>");
                        htmlBuilder.append(htmlSource);
                        htmlBuilder.append("</body></html>");
                        wv.loadDataWithBaseURL("", htmlBuilder.toString(), "text/html", "UTF-8", "");
                        wv.setVerticalScrollBarEnabled(false);
                        wv.setHorizontalScrollBarEnabled(false);
                        wv.setBackgroundColor(Color.TRANSPARENT);
                        wv.setVisibility(View.VISIBLE);
                        current = wv;
                        break;
                    }
                    case 4:
                        PreferenceStore2 vo = (PreferenceStore2) item.content.preferences;
                        if (vo == null) {
                            continue;
                        }
                        current = new PreferenceStoreView(this.context, this.adAssets.imageLoader, vo);
                        break;
                    case 5:
                        ColorsObject colors = (ColorsObject) item.content.colors;
                        if (colors == null) {
                            continue;
                        }
                        current = new ColorsView(this.context, colors, this.actionSink);
                        break;
                    case 6:
                        // Uses the creative's fallback image rather than any content object on the
                        // item.
                        ImageObject stt = this.adAssets.creative.fallbackImage;
                        if (stt == null) {
                            continue;
                        }
                        siv = this.adAssets.imageLoader.createImageView(this.context, stt);
                        current = siv;
                        break;
                }

                // cache the new view and track it, except for the overlay view
                if (current != null && item.content.type != 3) {
                    this.viewsByItem.put(item, current);
                    ViewTracker tvt = this.viewTracker;
                    // Under the tracker's lock, the tracked views are gathered into a set, and the
                    // new view is added as a weak reference only if it is absent. This registers
                    // each view once and does not keep it reachable.
                    synchronized (tvt.lock) {
                        TrackedViewSet tracker = tvt.trackedViews;
                        HashSet actuallyVisibleViews = new HashSet();
                        tracker.collectViews(actuallyVisibleViews);
                        if (!actuallyVisibleViews.contains(current)) {
                            WeakReference ref = new WeakReference(current);
                            tvt.trackedViews.references.add(ref);
                        }
                    }
                }
            }
            if (current != null) {
                // Integer math multiplies before dividing: a frame width of 1080, an item width of
                // 100 and a layout width of 360 give 1080*100/360 = 300 px, with any remainder
                // truncated.
                int width = viewWidth * item.width / this.layoutSpec.width;
                Float calcTextSize = null;
                // Raw type 1 is handled as text here, and the cast assumes that type produced a
                // TextView. The font size scales like widths, e.g. 12 at frame width 1080 and
                // layout width 360 becomes 36, and it is set in pixels so density does not rescale
                // it.
                if (item.content.type == 1) {
                    TextView tv = (TextView) current;
                    TextObject tw = (TextObject) item.content.text;
                    if (tw == null) {
                        continue;
                    }
                    if (tw.fontSize != null) {
                        calcTextSize = ((float) tw.fontSize * viewWidth) / this.layoutSpec.width;
                    }

                    if (calcTextSize != null) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, calcTextSize);
                    }
                }
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(
                                width,
                                viewHeight * item.height / this.layoutSpec.height);
                params.leftMargin = viewWidth * item.x / this.layoutSpec.width;
                params.topMargin = viewHeight * item.y / this.layoutSpec.height;
                // Views already in the frame, and every raw type 3 item, get new layout params
                // only when a value changed, which avoids needless relayout; other views are
                // appended with their params.
                if (item.content.type == 3 || current.getParent() == this.container) {
                    FrameLayout.LayoutParams currentParams =
                            (FrameLayout.LayoutParams) current.getLayoutParams();
                    if (params.width != currentParams.width
                            || params.height != currentParams.height
                            || params.leftMargin != currentParams.leftMargin
                            || params.topMargin != currentParams.topMargin) {
                        current.setLayoutParams(params);
                    }

                    // zIndexIter is the child index a view should have. Once one view is found at
                    // another index, it and each later view are brought to the front in list
                    // order, so the rest end up stacked in sorted order.
                    if (!needToRestackChildren
                            && this.container.indexOfChild(current) != zIndexIter) {
                        needToRestackChildren = true;
                    }
                    if (needToRestackChildren) {
                        this.container.bringChildToFront(current);
                    }
                } else {
                    this.container.addView(current, params);
                }
                // Counts only views that were placed, so hidden and skipped items take no stacking
                // slot.
                zIndexIter++;
            }
        }
    }
}
