/*
 * Holds the parts of a card-type in-app message: two text blocks, portrait and landscape images, a
 * background color and two actions, all final fields set once in the constructor. equals and
 * hashCode make two messages with the same content compare equal. body, secondaryAction and both
 * images may be null. title, primaryAction and backgroundHexColor are dereferenced directly in
 * both methods, so they must be non-null.
 */
package unnamed;

import com.google.firebase.inappmessaging.model.MessageType;

public final class CardMessage extends InAppMessage {
    public final NamedKey2 title;
    public final NamedKey2 body;
    public final ImageData image;
    public final ImageData landscapeImage;
    public final String backgroundHexColor;
    public final CardAction primaryAction;
    public final CardAction secondaryAction;

    public CardMessage(
            NetResult netResult,
            NamedKey2 title,
            NamedKey2 body,
            ImageData image,
            ImageData landscapeImage,
            String backgroundHexColor,
            CardAction primaryAction,
            CardAction secondaryAction) {
        super(netResult, MessageType.CARD);
        this.title = title;
        this.body = body;
        this.image = image;
        this.landscapeImage = landscapeImage;
        this.backgroundHexColor = backgroundHexColor;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    /**
     * Only the portrait image is returned; landscapeImage is reachable only through its field.
     */
    @Override
    public ImageData getImage() {
        return image;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof CardMessage)) {
            return false;
        }

        CardMessage card = (CardMessage) o;
        ImageData image = card.image;
        ImageData landscapeImage = card.landscapeImage;
        CardAction action = card.secondaryAction;
        NamedKey2 body = card.body;

        // Differing hashes rule out equality cheaply before any field is compared.
        if (this.hashCode() != card.hashCode()) {
            return false;
        }

        // Null-safe comparison: the fields match when both are null, or when this side's equals
        // accepts the other.
        if (this.body == null && body != null
                || this.body != null && !this.body.equals(body)) {
            return false;
        }

        if ((this.secondaryAction == null && action != null)
                || this.secondaryAction != null && !this.secondaryAction.equals(action)) {
            return false;
        }

        if ((this.image == null && image != null)
                || this.image != null && !this.image.equals(image)) {
            return false;
        }

        if ((this.landscapeImage == null && landscapeImage != null)
                || this.landscapeImage != null && !this.landscapeImage.equals(landscapeImage)) {
            return false;
        }

        if (!this.title.equals(card.title)) {
            return false;
        }

        if (!this.primaryAction.equals(card.primaryAction)) {
            return false;
        }

        return this.backgroundHexColor.equals(card.backgroundHexColor);
    }

    @Override
    public int hashCode() {
        int bodyHash = this.body != null ? this.body.hashCode() : 0;
        int actionHash = this.secondaryAction != null ? this.secondaryAction.hashCode() : 0;
        // Images add only the hash of their url field, and absent optional parts add 0. The plain
        // sum does not record which field a hash came from.
        int imageUrlHash = this.image != null ? this.image.url.hashCode() : 0;
        int landscapeImageUrlHash = this.landscapeImage != null ? this.landscapeImage.url.hashCode() : 0;
        return bodyHash + title.hashCode()
                + backgroundHexColor.hashCode()
                + primaryAction.hashCode() + actionHash + imageUrlHash + landscapeImageUrlHash;
    }
}
