/*
 * Models one piece of a user-defined action, either literal text or a command token, and splits
 * action strings into an ordered array of such pieces.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public interface UserDefinedActionPart {

    /**
     * Returns the command whose token occurs earliest in value, or null if none occurs; value must
     * be non-null.
     */
    static UserDefinedActionCommand getHighPriorityCommand(String value) {
        UserDefinedActionCommand highPriorityCommand = null;
        int minIndex = Integer.MAX_VALUE;

        for (UserDefinedActionCommand command : UserDefinedActionCommand.values()) {
            int index = value.indexOf(command.getValue());
            if (index >= 0) {
                if (index < minIndex) {
                    highPriorityCommand = command;
                    minIndex = index;
                }
            }
        }

        return highPriorityCommand;
    }

    /**
     * Repeatedly cuts off the earliest command and any text before it: "a{BR}b{MP}" yields text
     * "a", RETURN, text "b", MOVE_PREV; "{C}{P}" yields COPY, PASTE; an empty string yields an
     * empty array.
     */
    static UserDefinedActionPart[] parse(String value) {
        List<UserDefinedActionPart> result = new ArrayList<>();

        String workValue = value;

        while (true) {
            UserDefinedActionCommand command = getHighPriorityCommand(workValue);
            if (command == null) {
                break;
            }

            int index = workValue.indexOf(command.getValue());
            // Skipped when the token starts the remaining string, so no empty text parts are
            // produced.
            if (index > 0) {
                String text = workValue.substring(0, index);
                UserDefinedActionText actionText = new UserDefinedActionText(text);
                result.add(actionText);
            }

            result.add(command);

            workValue = workValue.substring(index + command.getValue().length());

            if (TextUtils.isEmpty(workValue)) {
                break;
            }
        }

        if (!TextUtils.isEmpty(workValue)) {
            UserDefinedActionText actionText = new UserDefinedActionText(workValue);
            result.add(actionText);
        }

        return result.toArray(new UserDefinedActionPart[]{});
    }

    boolean isCommand();

    String getValue();
}
