/*
 * Saves each kind of user-defined item through its manager and checks how the app finds it again.
 * ButtonActionManager.toButtonAction turns a stored id into the matching button action for a
 * constant, function, action or list. UserDefinedFunctionFinder finds a function by name and runs
 * it, and UserDefinedActionPart.parse splits an action's text into typed text and commands.
 * Further cases cover unreadable stored JSON and equivalence between copies with different ids.
 */
package com.aldelio.notecal.userdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.function.ScriptFunction;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonActionManager;
import com.aldelio.notecal.model.CommandType;
import com.aldelio.notecal.model.KeypadButtonType;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionButtonAction;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedActionPart;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantButtonAction;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionArgument;
import com.aldelio.notecal.model.UserDefinedFunctionButtonAction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListButtonAction;
import com.aldelio.notecal.model.UserDefinedListManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FunctionCall;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.UserDefinedFunctionFinder;

/**
 * What the user defines is stored by its manager and then found where the app uses it: by id for
 * a keypad button, by name for a function call.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDefinedItemsTest {

    @Test
    public void storedConstantIsAKeypadButtonThatTypesItsName() {
        UserDefinedConstant constant = new UserDefinedConstant();
        constant.setId("c-1");
        constant.setName("rate");
        constant.setValue("0.08");
        UserDefinedConstantManager.save(Collections.singletonList(constant));

        // Id c-1 resolves to a constant button whose value is the name "rate", not the number
        // 0.08, so pressing it types the name as text.
        ButtonAction button = ButtonActionManager.toButtonAction("c-1");
        assertTrue(button instanceof UserDefinedConstantButtonAction);
        assertEquals("rate", button.getValue());
        assertEquals(KeypadButtonType.TEXT, button.getKeypadButtonType());
        assertTrue(UserDefinedConstantManager.isDefined("rate"));
    }

    /** The function finder's cache outlives a test's stored settings: it is emptied with them. */
    @After
    public void forgetFunctions() {
        UserDefinedFunctionManager.save(Collections.<UserDefinedFunction>emptyList());
    }

    @Test
    public void storedFunctionIsCalledByNameThroughRhino() {
        UserDefinedFunction function = new UserDefinedFunction();
        function.setName("twice");
        // One argument, x, matching the single number passed in the call below.
        function.setArgumentsCount(1);
        function.addArgument(new UserDefinedFunctionArgument("x", "a number"));
        function.setCode("return x * 2;");
        // No id is set on the function; the save assigns one, which the next assertion checks.
        UserDefinedFunctionManager.save(function);

        assertNotNull(function.getId());
        ScriptFunction found = UserDefinedFunctionFinder.find("twice");
        assertNotNull(found);
        // FunctionCall(3.0) binds x to 3, so "return x * 2;" gives 6.0. The double result is
        // compared within 1e-9.
        assertEquals(6.0, found.evaluateInScope(new FunctionCall(3.0), ExecutionContext.newInstance()), 1e-9);

        ButtonAction button = ButtonActionManager.toButtonAction(function.getId());
        assertTrue(button instanceof UserDefinedFunctionButtonAction);
        // The button's value is the call text with empty parentheses, and its popup request
        // carries the bare name.
        assertEquals("twice()", button.getValue());
        assertEquals("twice", button.getPopupPadRequest().getName());
    }

    @Test
    public void storedActionSplitsIntoTextAndCommands() {
        UserDefinedAction action = new UserDefinedAction();
        action.setId("a-1");
        action.setName("tax");
        // The value splits into the text "*1.08", then RETURN for {BR}, then MOVE_PREV for {MP}.
        // The commands are shared constants, so assertSame is used for them.
        action.setValue("*1.08{BR}{MP}");
        UserDefinedActionManager.save(Collections.singletonList(action));

        ButtonAction button = ButtonActionManager.toButtonAction("a-1");
        assertTrue(button instanceof UserDefinedActionButtonAction);
        UserDefinedActionPart[] parts = UserDefinedActionPart.parse(button.getValue());
        assertEquals(3, parts.length);
        assertEquals("*1.08", parts[0].getValue());
        assertSame(UserDefinedActionCommand.RETURN, parts[1]);
        assertSame(UserDefinedActionCommand.MOVE_PREV, parts[2]);
    }

    @Test
    public void storedListIsAKeypadCommandThatOpensItsItems() {
        UserDefinedList list = new UserDefinedList();
        list.setId("l-1");
        list.setName("sizes");
        list.addItem(new UserDefinedList.UserDefinedListItem("10", "small"));
        list.addItem(new UserDefinedList.UserDefinedListItem("20", "large"));
        UserDefinedListManager.save(Collections.singletonList(list));

        ButtonAction button = ButtonActionManager.toButtonAction("l-1");
        assertTrue(button instanceof UserDefinedListButtonAction);
        // A list button is a command rather than typed text. It carries the stored list, whose
        // items keep the order they were added in and their descriptions.
        assertEquals(CommandType.INPUT_USER_DEFINED_LIST, button.getCommandType());
        UserDefinedList stored = ((UserDefinedListButtonAction) button).getUserDefinedList();
        assertEquals(Arrays.asList("10", "20"), Arrays.asList(stored.getItems().get(0).getValue(), stored.getItems().get(1).getValue()));
        assertEquals("large", stored.getItems().get(1).getDescription());
    }

    @Test
    public void unreadableStoredJsonGivesNoItemsAndNoButton() {
        // The stored string is cut off inside an object, so it is not valid JSON. load returns an
        // empty list instead of throwing, and id c-1 then finds no button.
        PreferenceStore.put(PreferenceKey.USER_DEFINED_CONSTANTS, "[{\"id\":\"c-1\",");
        assertTrue(UserDefinedConstantManager.load().isEmpty());
        assertNull(ButtonActionManager.toButtonAction("c-1"));
    }

    @Test
    public void importedCopyIsEquivalentWhateverItsId() {
        UserDefinedConstant stored = new UserDefinedConstant();
        stored.setId("c-1");
        stored.setName("rate");
        stored.setValue("0.08");
        // A round trip through toJson and fromJson, followed by a new id. isEquivalent ignores the
        // id, but changing the value from 0.08 to 0.1 breaks the equivalence.
        UserDefinedConstant imported = UserDefinedConstant.fromJson(stored.toJson());
        imported.setId("c-2");
        assertTrue(stored.isEquivalent(imported));
        imported.setValue("0.1");
        assertTrue(!stored.isEquivalent(imported));
    }
}
