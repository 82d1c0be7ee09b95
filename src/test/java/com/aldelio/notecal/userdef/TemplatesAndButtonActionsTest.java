/*
 * Covers two model areas without any activity. A template saved through UserDefinedTemplateManager
 * is loaded back, its placeholders are parsed with TemplatePlaceholderParser and each is replaced
 * in turn. StaticButtonAction constants are looked up by id and by operator character, and read
 * back from a Parcel.
 */
package com.aldelio.notecal.userdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonActionManager;
import com.aldelio.notecal.model.KeypadButtonType;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.model.TemplatePlaceholderParser;
import com.aldelio.notecal.model.TemplateSystemPlaceholder;
import com.aldelio.notecal.model.TemplateTextPlaceholder;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A stored template's placeholders are found and filled as a note starts from it; keypad buttons
 * of built-in actions are stored and restored under their ids.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesAndButtonActionsTest {

    @Test
    public void storedTemplateIsFilledPlaceholderByPlaceholder() {
        // The text holds a text placeholder named item and a date placeholder with format yyyy,
        // separated by one space.
        UserDefinedTemplate template = new UserDefinedTemplate("invoice", "<t n=\"item\"> <d f=\"yyyy\">");
        template.setId("t-1");
        UserDefinedTemplateManager.save(Collections.singletonList(template));

        String text = UserDefinedTemplateManager.load().get(0).getExpressions();
        List<TemplatePlaceholder> placeholders = TemplatePlaceholderParser.parse(text);
        assertEquals(2, placeholders.size());
        Calendar date = Calendar.getInstance();
        // Only the year is read by the yyyy format, so the month and day set here do not show in
        // the result.
        date.set(2024, Calendar.MARCH, 5);
        for (TemplatePlaceholder placeholder : placeholders) {
            // Each replace returns new text that feeds the next one. Text placeholders get a
            // string and the other placeholder gets the date, so the text goes from "<t
            // n=\"item\"> <d f=\"yyyy\">" to "pen <d f=\"yyyy\">" and then to "pen 2024".
            text = placeholder.replace(text, placeholder instanceof TemplateTextPlaceholder ? "pen" : date.getTime());
        }
        assertEquals("pen 2024", text);
        assertSame(TemplateSystemPlaceholder.YEAR, TemplatePlaceholderParser.fromFormatString("yyyy"));
    }

    /** A list tag written without values is left out, so the note's input dialog reads no null choices. */
    @Test
    public void listTagWithoutValuesIsSkipped() {
        // The list tag has no values, so the parser returns only the text placeholder that follows
        // it.
        List<TemplatePlaceholder> placeholders = TemplatePlaceholderParser.parse("<l n=\"size\"> <t n=\"item\">");
        assertEquals(1, placeholders.size());
        assertSame(TemplateTextPlaceholder.class, placeholders.get(0).getClass());
    }

    @Test
    public void staticActionIsRestoredFromItsIdAndFromAParcel() {
        // The id of a static action yields the enum constant itself, which assertSame checks.
        assertSame(StaticButtonAction.FUNCTION_SIN, ButtonActionManager.toButtonAction("FUNCTION_SIN"));
        assertEquals("sin()", StaticButtonAction.FUNCTION_SIN.getValue());
        assertTrue(StaticButtonAction.FUNCTION_SIN.needsPopup());
        assertEquals(KeypadButtonType.COMMAND, StaticButtonAction.COMMAND_BACKSPACE.getKeypadButtonType());
        assertSame(StaticButtonAction.OPERATOR_PLUS, StaticButtonAction.fromOperatorChar("+"));
        // An unknown id gives null rather than an exception.
        assertNull(StaticButtonAction.fromId("NO_SUCH_ACTION"));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(StaticButtonAction.OPERATOR_POWER, 0);
        // The read position is rewound to the start, since after the write it sits at the end of
        // the data.
        parcel.setDataPosition(0);
        ButtonAction restored = parcel.readParcelable(ButtonAction.class.getClassLoader());
        parcel.recycle();
        // Reading the parcel resolves to the same enum constant, so identity comparisons on
        // restored actions still hold.
        assertSame(StaticButtonAction.OPERATOR_POWER, restored);
    }
}
