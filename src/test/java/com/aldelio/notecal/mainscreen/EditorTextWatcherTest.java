package com.aldelio.notecal.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.DetectableScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.EditorHost;
import unnamed.EditorTextWatcher2;
import unnamed.ResultListener2;

/**
 * The main screen's editor driver on real views: typed lines get their results, the total and the
 * line numbers; undo and redo walk the text back and forth.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTextWatcherTest {

    private CalculatorEditText editor;
    private TextView lineNumbers;
    private TextView results;
    private TextView total;
    private EditorTextWatcher2 watcher;

    /** The host of the editor, as CalcNoteActivity is. */
    static final class Host implements ResultListener2, EditorHost {
        final ArrayList<Integer> tappedLines = new ArrayList<>();

        @Override
        public void onResult(int lineNo, Number result) {
        }

        @Override
        public void onResults(ArrayList results) {
        }

        @Override
        public void onLineChanged(int lineNo) {
            tappedLines.add(lineNo);
        }

        @Override
        public void onRefresh() {
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        lineNumbers = new TextView(activity);
        editor = new CalculatorEditText(activity, null);
        results = new TextView(activity);
        total = new TextView(activity);
        DetectableScrollView scrollView = new DetectableScrollView(activity, null);
        // Fixed widths, as the splitter gives the columns on the main screen.
        root.addView(lineNumbers, new LinearLayout.LayoutParams(60, 400));
        root.addView(editor, new LinearLayout.LayoutParams(300, 400));
        root.addView(results, new LinearLayout.LayoutParams(200, 400));
        root.addView(total, new LinearLayout.LayoutParams(200, 60));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        Host host = new Host();
        watcher = new EditorTextWatcher2(activity, new Handler(Looper.getMainLooper()), host, host,
                lineNumbers, editor, results, total, scrollView);
        editor.addTextChangedListener(watcher);
    }

    /** Runs the main looper (debounce, then the throttled column streams) until the condition holds. */
    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void typedLinesShowTheirResultsTheTotalAndTheLineNumbers() throws Exception {
        editor.setText("1+2\n3*4\nlunch: 5");
        waitFor(() -> results.getText().toString().contains("12") && total.getText().length() > 0);

        String[] resultLines = results.getText().toString().split("\n", -1);
        assertEquals("3", resultLines[0].trim());
        assertEquals("12", resultLines[1].trim());
        assertEquals("5", resultLines[2].trim());
        assertEquals("20", total.getText().toString().trim());
        assertTrue(lineNumbers.getText().toString().startsWith("1\n2\n3"));
    }

    @Test
    public void undoAndRedoStepBetweenTheRecordedStates() throws Exception {
        // Typed key by key: an operator and a new line each record a step, digits do not.
        for (char c : "1+2\n4".toCharArray()) {
            editor.getText().append(String.valueOf(c));
        }
        waitFor(() -> results.getText().toString().contains("4"));

        assertTrue(watcher.undo());
        assertEquals("1+", editor.getText().toString());
        assertTrue(watcher.redo());
        assertEquals("1+2\n4", editor.getText().toString());
        assertTrue(!watcher.redo());
    }

    @Test
    public void undoAfterAScrollKeepsTheStepsToRedo() throws Exception {
        for (char c : "1+2".toCharArray()) {
            editor.getText().append(String.valueOf(c));
        }
        // A scroll forces the next change into the history; an undo back to the empty note is no such change.
        watcher.updateScrollPosition(0);
        while (watcher.undo()) {
        }
        assertEquals("", editor.getText().toString());
        assertTrue(watcher.redo());
        assertEquals("1+2", editor.getText().toString());
    }

    @Test
    public void aDeletedAssignmentLineTakesItsVariableAlong() {
        editor.setText("x\na=5\na*2");
        assertEquals("10", watcher.lines.get(2).getResultText());
        // From the end of line 1 to the end of line 2: the line "a=5" goes.
        editor.getText().delete(1, 5);
        assertEquals("x\na*2", editor.getText().toString());
        assertNull(watcher.lines.get(1).result);
    }
}
