package com.aldelio.notecal.model;

/** Which side of the result pane the results line up on. */
public enum ResultAlignment {
    LEFT, RIGHT;
}
