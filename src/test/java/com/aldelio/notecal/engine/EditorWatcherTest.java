/*
 * Checks with Robolectric that text set on an EditText with EditorTextWatcher2 attached ends up as
 * per-line results on the watcher once the main looper runs. One test covers arithmetic, labels,
 * assignments, line references and percentages in BigDecimal mode. The other covers lines whose
 * results depend on the check-box setting. Each test stores its setting in PreferenceStore before
 * it builds the watcher.
 */
package com.aldelio.notecal.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelio.notecal.model.CheckboxBehavior;
import com.aldelio.notecal.ui.view.DetectableScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CalculationMode;
import unnamed.EditorTextWatcher2;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Text typed into the editor reaches the engine through the editor's watcher: every line becomes a
 * CalculationLine evaluated against the watcher's ExecutionContext.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorWatcherTest {

    @Test
    public void typedLinesAreComputedByTheWatcher() {
        PreferenceStore.put(PreferenceKey.COMPUTATION_CALCULATION_MODE, CalculationMode.BIG_DECIMAL);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        EditorTextWatcher2 watcher = new EditorTextWatcher2(activity, new Handler(Looper.getMainLooper()), null, null,
                new TextView(activity), editText, new TextView(activity), new TextView(activity),
                new DetectableScrollView(activity, null));
        editText.addTextChangedListener(watcher);

        editText.setText("price: 12.5 × 4\nx = $1 / 2\nx + 10%\n5 ÷ (2 - 2)");
        // The results are read only after the main looper is idled, so the assertions follow this
        // call.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, watcher.lines.size());
        // The label before the colon is ignored: 12.5 × 4 = 50.
        assertEquals("50", watcher.lines.get(0).getResultText());
        assertEquals("25", watcher.lines.get(1).getResultText());
        // The percentage is taken of x itself: 25 + 2.5 = 27.5.
        assertEquals("27.5", watcher.lines.get(2).getResultText());
        // a division by zero leaves the line without a result
        assertNull(watcher.lines.get(3).result);
    }

    @Test
    public void checkboxLinesFollowTheCheckboxSetting() {
        // With CHECKED_ONLY, a ☑ line is computed, a ☐ line gets no result, and a line without a
        // box is computed as usual.
        PreferenceStore.put(PreferenceKey.CHECKBOX_BEHAVIOR, CheckboxBehavior.CHECKED_ONLY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        EditorTextWatcher2 watcher = new EditorTextWatcher2(activity, new Handler(Looper.getMainLooper()), null, null,
                new TextView(activity), editText, new TextView(activity), new TextView(activity),
                new DetectableScrollView(activity, null));
        editText.addTextChangedListener(watcher);

        editText.setText("☑ rent: 500\n☐ trip: 300\n12");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("500", watcher.lines.get(0).getResultText());
        // The unchecked line has no result, while the plain line after it still shows 12.
        assertNull(watcher.lines.get(1).result);
        assertEquals("12", watcher.lines.get(2).getResultText());
    }
}
