package com.aldelio.notecal.model;

/** The dark mode setting: follow the system, or always light or dark. */
public enum DarkTheme {
    SYSTEM_DEFAULT, LIGHT, DARK;
}
