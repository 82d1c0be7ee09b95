package com.aldelio.notecal.model;

/**
 * What the user defines by name (constants, actions, functions, lists): keypad buttons refer to
 * it by id, notes by name.
 */
public interface UserDefinedExtension {

    String getId();

    String getName();
}
