/*
 * Immutable FunctionParameter whose name and description are fixed at construction and returned
 * unchanged by both getters; Serializable lets instances travel through Java serialization, since
 * both fields are plain strings.
 */
package com.aldelio.notecal.model;

import java.io.Serializable;

/**
 * A function parameter whose description does not depend on any setting.
 */
public final class StaticFunctionParameter implements FunctionParameter, Serializable {

    private final String name;
    private final String description;

    public StaticFunctionParameter(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }
}
