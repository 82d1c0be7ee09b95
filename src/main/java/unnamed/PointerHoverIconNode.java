/*
 * Pushes a hover pointer icon to the pointer-icon service found from this node, and falls back to
 * a default icon when none is given.
 */
package unnamed;

public final class PointerHoverIconNode extends NodeBase {

    @Override
    public final Object getName() {
        return "androidx.compose.ui.input.pointer.PointerHoverIcon";
    }

    @Override
    public final void updateIcon(PointerIcon pointerIcon) {
        // NodeUtils.findNode searches from this node by the POINTER_ICON key. If no service is
        // found, the update is skipped without error.
        PointerIconService service = (PointerIconService) NodeUtils.findNode(
                this, NodeKeys.POINTER_ICON);
        if (service != null) {
            ResourceBinder pib =
                    (ResourceBinder) service;
            PointerIcon newIcon;
            if (pointerIcon == null) {
                PointerIcon.Companion companion =
                        PointerIcon.Companion;
                companion.getClass();
                // A null request maps to PaintConverter.DefaultIcon.
                newIcon = PaintConverter.DefaultIcon;
            } else {
                newIcon = pointerIcon;
            }
            // Stores the icon in the service's store field through the shared
            // PointerIconController instance.
            PointerIconController.INSTANCE.setIcon(
                    pib.store, newIcon);
        }
    }

    @Override
    public final boolean isTypeAccepted(int type) {
        // Accepts every type except 3 and 4.
        return type != 3 && type != 4;
    }

    public PointerHoverIconNode(
            Delegate delegate, Owner owner) {
        super(delegate, owner);
    }
}
