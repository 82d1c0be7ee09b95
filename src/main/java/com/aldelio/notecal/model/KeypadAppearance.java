/*
 * Holds how a keypad button looks: a label given directly or as a string resource, an optional
 * image, and where that image sits. Each constructor fills one combination of these, and a
 * resource label is turned into text through ResourceStrings only when getButtonText() is first
 * called.
 */
package com.aldelio.notecal.model;

import unnamed.ResourceStrings;

public class KeypadAppearance {

    private Integer buttonTextResource;
    /**
     * Filled lazily from buttonTextResource by getButtonText(), so it can stay null until then
     * even when the button has a label.
     */
    private String buttonText;
    private final Integer buttonImage;
    private final DrawablePosition drawablePosition;

    public KeypadAppearance(Integer buttonTextResource) {
        this.buttonTextResource = buttonTextResource;
        this.buttonImage = null;
        this.drawablePosition = null;
    }

    public KeypadAppearance(String buttonText) {
        this.buttonText = buttonText;
        this.buttonImage = null;
        this.drawablePosition = null;
    }

    public KeypadAppearance(Integer buttonImage, DrawablePosition drawablePosition) {
        this.buttonText = null;
        this.buttonImage = buttonImage;
        this.drawablePosition = drawablePosition;
    }

    public KeypadAppearance(Integer buttonTextResource, Integer buttonImage, DrawablePosition drawablePosition) {
        this.buttonTextResource = buttonTextResource;
        this.buttonImage = buttonImage;
        this.drawablePosition = drawablePosition;
    }

    /**
     * @return the buttonImage
     */
    public Integer getButtonImage() {
        return buttonImage;
    }

    /**
     * @return the buttonText
     */
    public String getButtonText() {
        // Once this resolves to a non-null string, later calls skip the lookup and return the
        // cached text.
        if (this.buttonText == null && this.buttonTextResource != null) {
            this.buttonText = ResourceStrings.getString(this.buttonTextResource);
        }
        return buttonText;
    }

    /**
     * @return the drawablePosition
     */
    public DrawablePosition getDrawablePosition() {
        return drawablePosition;
    }

    /**
     * Goes through getButtonText() first so a resource label is resolved before the field is read.
     * A button with no label has length 0.
     */
    public int getTextLength() {
        if (this.getButtonText() == null) {
            return 0;
        }
        return this.buttonText.length();
    }

    public boolean hasImage() {
        return this.buttonImage != null;
    }

    public boolean hasText() {
        // Checks only the fields and does not resolve the resource, so this is true as soon as a
        // resource id was given.
        return this.buttonText != null || this.buttonTextResource != null;
    }

}
