package com.aldelio.notecal.model;

/**
 * What a button press does in the editor. The order is the dispatch order of the template editor,
 * which switches on the ordinal: TEXT inserts, OPERATOR inserts an operator, COMMAND runs an
 * editor command, FUNCTION inserts a function call.
 */
public enum KeypadButtonType {
    TEXT,
    OPERATOR,
    COMMAND,
    FUNCTION
}
