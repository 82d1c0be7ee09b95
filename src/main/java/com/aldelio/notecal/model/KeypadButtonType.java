package com.aldelio.notecal.model;

/**
 * How a pressed button is handled: inserted text, an operator (auto-formatted), an editor
 * command, or a function call whose caret lands inside its parentheses.
 */
public enum KeypadButtonType {
    TEXT,
    OPERATOR,
    COMMAND,
    FUNCTION
}
