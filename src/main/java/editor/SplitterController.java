package editor;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Sizes the columns of the editor: line numbers, formulas and results, with the total row below
 * lined up with them. Dragging the splitter between formulas and results moves the border; the
 * formula width is kept in EDITOR_LAYOUT_WIDTH (EDITOR_LAYOUT_WIDTH_LANDSCAPE in landscape), in
 * pixels, 0 meaning 60 % of the width.
 */
public final class SplitterController implements View.OnTouchListener {
  /** The narrowest column, formulas or results, as a share of the width. */
  public static final float MIN_SHARE = 0.15f;

  public final WeakReference<Activity> activityRef;
  public final ArrayList<View> touchTargets = new ArrayList<>();
  public final Reference<View> splitterRef;
  public final Reference<TextView> lineNoRef;
  public final Reference<TextView> editorRef;
  public final Reference<TextView> resultsRef;
  public final Reference<View> keypadMenuRef;
  public final Reference<TextView> summarizerRef;
  public final Reference<TextView> totalRef;
  public boolean showLineNo;
  public int lineNoWidth;

  public SplitterController(Activity activity, Object host, View splitter, TextView lineNo, TextView editor, TextView results,
                            View keypadMenu, TextView summarizer, TextView total, boolean showLineNo) {
    this.activityRef = new WeakReference<>(activity);
    this.splitterRef = new WeakReference<>(splitter);
    this.lineNoRef = new WeakReference<>(lineNo);
    this.editorRef = new WeakReference<>(editor);
    this.resultsRef = new WeakReference<>(results);
    this.keypadMenuRef = new WeakReference<>(keypadMenu);
    this.summarizerRef = new WeakReference<>(summarizer);
    this.totalRef = new WeakReference<>(total);
    this.showLineNo = showLineNo;
    this.lineNoWidth = measureLineNoWidth();
    splitter.setOnTouchListener(this);
    this.touchTargets.add(splitter);
  }

  /** Three digits and a little room in the line-number font; 0 while line numbers are hidden. */
  public final int measureLineNoWidth() {
    TextView lineNo = lineNoRef.get();
    if (!showLineNo || lineNo == null) {
      return 0;
    }
    return (int) Math.ceil(lineNo.getPaint().measureText("000")) + lineNo.getPaddingLeft() + lineNo.getPaddingRight();
  }

  private PreferenceKey widthKey() {
    Activity activity = activityRef.get();
    boolean landscape = activity != null
        && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    return landscape ? PreferenceKey.EDITOR_LAYOUT_WIDTH_LANDSCAPE : PreferenceKey.EDITOR_LAYOUT_WIDTH;
  }

  /** Applies the widths. Before the first layout there is no width yet, so it runs again after it. */
  public final void layout() {
    View splitter = splitterRef.get();
    TextView editor = editorRef.get();
    if (splitter == null || editor == null) {
      return;
    }
    View parent = (View) editor.getParent();
    int total = parent.getWidth();
    if (total == 0) {
      parent.post(this::layout);
      return;
    }
    int available = total - lineNoWidth - splitter.getWidth();
    int editorWidth = PreferenceStore.getInt(widthKey());
    if (editorWidth <= 0) {
      editorWidth = (int) (available * 0.6f);
    }
    editorWidth = clamp(editorWidth, available);
    setWidth(lineNoRef.get(), lineNoWidth);
    setWidth(editor, editorWidth);
    setWidth(resultsRef.get(), available - editorWidth);
    // The total row: the keypad menu and the summarizer under line numbers and formulas, the
    // total under the results.
    setWidth(totalRef.get(), available - editorWidth);
  }

  private static int clamp(int editorWidth, int available) {
    int min = (int) (available * MIN_SHARE);
    return Math.max(min, Math.min(editorWidth, available - min));
  }

  private static void setWidth(View view, int width) {
    if (view == null) {
      return;
    }
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params.width != width) {
      params.width = width;
      view.setLayoutParams(params);
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    TextView editor = editorRef.get();
    if (editor == null) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        return true;
      case MotionEvent.ACTION_MOVE: {
        int[] location = new int[2];
        editor.getLocationOnScreen(location);
        View parent = (View) editor.getParent();
        int available = parent.getWidth() - lineNoWidth - view.getWidth();
        int editorWidth = clamp((int) event.getRawX() - location[0], available);
        setWidth(editor, editorWidth);
        setWidth(resultsRef.get(), available - editorWidth);
        setWidth(totalRef.get(), available - editorWidth);
        return true;
      }
      case MotionEvent.ACTION_UP:
        PreferenceStore.setInt(widthKey(), editor.getLayoutParams().width);
        return true;
      default:
        return false;
    }
  }
}
