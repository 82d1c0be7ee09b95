package com.aldelio.notecal.model;

import android.os.Parcelable;

/**
 * What a keypad button does: the text it inserts or the command it runs, and how it is drawn.
 * Stored in keypad definitions under id().
 */
public interface ButtonAction extends Parcelable {

    String id();

    String name();

    CommandType getCommandType();

    String getValue();

    KeypadButtonType getKeypadButtonType();

    KeypadAppearance getKeypadAppearance();

    KeypadAppearance getPopupKeypadAppearance();

    boolean needsPopup();

    PopupPadRequest getPopupPadRequest();

    String getDescription();

    boolean isEquivalent(ButtonAction other);
}
