package com.aldelio.notecal.model;

/**
 * Plain text between the commands of a user-defined action; it is typed as it is.
 */
public class UserDefinedActionText implements UserDefinedActionPart {

    private final String value;

    public UserDefinedActionText(String value) {
        this.value = value;
    }

    @Override
    public boolean isCommand() {
        return false;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
