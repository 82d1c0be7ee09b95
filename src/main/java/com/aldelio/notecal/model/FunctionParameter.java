package com.aldelio.notecal.model;

/**
 * One parameter of a function as the argument pad's help shows it.
 */
public interface FunctionParameter {

    String getName();

    String getDescription();
}
