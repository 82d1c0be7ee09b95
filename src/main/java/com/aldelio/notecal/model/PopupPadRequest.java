/*
 * Holds what a popup pad needs: a name, whether it is a function, its parameter names and optional
 * help.
 */
package com.aldelio.notecal.model;

import java.io.Serializable;

public final class PopupPadRequest implements Serializable {
    private final String   name;
    private final boolean  function;
    private final String[] parameters;
    private FunctionHelp   functionHelp;

    /**
     * Leaves functionHelp null; when no trailing arguments are passed, parameters is an empty
     * array.
     */
    public PopupPadRequest(final String name, final boolean function, final String... parameters) {
        this.name = name;
        this.function = function;
        this.parameters = parameters;
    }

    public PopupPadRequest(final String name,
                           final boolean function,
                           final FunctionHelp functionHelp,
                           final String... parameters) {
        this.name = name;
        this.function = function;
        this.functionHelp = functionHelp;
        this.parameters = parameters;
    }

    public FunctionHelp getFunctionHelp() {
        return this.functionHelp;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show up here too.
     */
    public String[] getParameters() {
        return this.parameters;
    }

    public boolean isFunction() {
        return this.function;
    }
}
