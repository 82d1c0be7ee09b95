package com.aldelio.notecal.model;

/** How the floating calculator is opened: its floating button, a notification, or a launcher shortcut. */
public enum FloatingWidgetActivationMethod {
    FLOATING_BUTTON, NOTIFICATION, SHORTCUT;
}
