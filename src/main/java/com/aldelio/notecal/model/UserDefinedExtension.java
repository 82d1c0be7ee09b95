package com.aldelio.notecal.model;

/**
 * A user-defined constant, action, function or list: what a settings import matches keypad
 * buttons against, by name, to give them the item's id.
 */
public interface UserDefinedExtension {
    String getId();

    String getName();
}
