/*
 * Keeps the current values of a layer's transform, shadow, clip and effect properties, along with
 * a bit mask of which of them changed since the last reset. Most setters compare the new value
 * with the stored one. Only on a real change do they OR that property's bit from Constants into
 * changedFlags before storing the value, so a reader of the mask can tell which properties need to
 * be applied again. reset sends the defaults back through those same setters and then zeroes the
 * mask. Font scale and pixel density are read from the current density object.
 */
package unnamed

/**
 * Mutable set of layer properties. Each property setter that changes a value sets the
 * matching bit in [changedFlags]; [reset] restores the defaults and clears the bits.
 */
class MutableGraphicsLayer : LayerScope {

    /**
     * Bits of the properties changed since the last [reset]
     */
    var changedFlags = 0

    /**
     * Translation along the x-axis of this layer
     */
    var translationX = 0f
        set(value) {
            // Float equality follows IEEE rules here. Assigning -0f over 0f records no change,
            // while assigning NaN records a change every time because NaN never equals itself.
            if (field == value) return
            changedFlags = changedFlags or Constants.TRANSLATION_X_CHANGED
            field = value
        }

    /**
     * Translation along the y-axis of this layer
     */
    var translationY = 0f
        set(value) {
            if (field == value) return
            changedFlags = changedFlags or Constants.TRANSLATION_Y_CHANGED
            field = value
        }

    var renderEffect: LayerEffect? = null
        set(value) {
            // Compared with equals, so assigning an equal but separate effect instance leaves both
            // the flag and the stored reference unchanged.
            if (field != value) {
                changedFlags = changedFlags or Constants.RENDER_EFFECT_CHANGED
                field = value
            }
        }

    /**
     * Indicates whether content within this layer should be clipped
     */
    var clip = false
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or Constants.CLIP_CHANGED
                field = value
            }
        }

    /**
     * Scaling applied along the x-axis of this layer's content. This defaults to 1f.
     */
    var scaleX = 1f
        set(value) {
            if (field == value) return
            changedFlags = changedFlags or Constants.SCALE_X_CHANGED
            field = value
        }

    /**
     * Scaling applied along the y-axis of this layer's content. This defaults to 1f.
     */
    var scaleY = 1f
        set(value) {
            if (field == value) return
            changedFlags = changedFlags or Constants.SCALE_Y_CHANGED
            field = value
        }

    /**
     * Opacity of the layer's content. This value defaults to 1f.
     */
    var alpha = 1f
        set(value) {
            // Example: setting 0.5f over the default 1f sets ALPHA_CHANGED (4), and setting 0.5f
            // again adds nothing.
            if (field == value) return
            changedFlags = changedFlags or Constants.ALPHA_CHANGED
            field = value
        }

    /**
     * Packed size of the layer
     */
    var size: Long = 9205357640488583168L

    /**
     * Has no setter, so changing outline sets no bit in changedFlags; the same holds for size
     * above.
     */
    var outline: LayerOutline? = null

    var ambientShadowColor: Long = ShadowDefaults.COLOR
        set(value) {
            // Packed colors are compared through PackedColor.isSame rather than by raw Long
            // equality, and the bit is set only when they differ.
            if (!PackedColor.isSame(field, value)) {
                changedFlags = changedFlags or Constants.AMBIENT_SHADOW_COLOR_CHANGED
                field = value
            }
        }

    var spotShadowColor: Long = ShadowDefaults.COLOR
        set(value) {
            if (!PackedColor.isSame(field, value)) {
                changedFlags = changedFlags or Constants.SPOT_SHADOW_COLOR_CHANGED
                field = value
            }
        }

    var shadowElevation = 0f
        set(value) {
            if (field == value) return
            changedFlags = changedFlags or Constants.SHADOW_ELEVATION_CHANGED
            field = value
        }

    var rotationZ = 0f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or Constants.ROTATION_Z_CHANGED
                field = value
            }
        }

    var rotationX = 0f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or Constants.ROTATION_X_CHANGED
                field = value
            }
        }

    var rotationY = 0f
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or Constants.ROTATION_Y_CHANGED
                field = value
            }
        }

    /**
     * Has no tracking setter; CAMERA_DISTANCE_CHANGED is set only inside reset, when the value was
     * not 8f.
     */
    var cameraDistance = 8f

    var transformOrigin: Long = PackedOffset.CENTER
        set(value) {
            // Offsets are compared through PackedOffset.isSame, so the flag depends on that
            // comparison, not on Long equality.
            if (!PackedOffset.isSame(field, value)) {
                changedFlags = changedFlags or Constants.TRANSFORM_ORIGIN_CHANGED
                field = value
            }
        }

    /**
     * Changing density or layoutDirection sets no bit, even though fontScale and pixelDensity read
     * density.
     */
    var density: ScreenDensity = TextLayouts.defaultDensity()
    var layoutDirection = LayoutDirection.Ltr

    /**
     * Specifies the shape of the layer
     */
    var shape: Deck = BackpressureHelper.DEFAULT_SHAPE
        set(value) {
            if (field != value) {
                changedFlags = changedFlags or Constants.SHAPE_CHANGED
                field = value
            }
        }

    /**
     * Not tracked by a setter; only reset sets COMPOSITING_STRATEGY_CHANGED, and only when the
     * value was not 3.
     */
    var compositingStrategy = 3

    /**
     * Resets all layer properties back to their default values
     */
    fun reset() {
        // These assignments go through the setters, so bits are set for properties that were not
        // at their defaults. The final line then clears the whole mask, so changedFlags is 0 after
        // any reset.
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
        translationX = 0f
        translationY = 0f
        shadowElevation = 0f
        val defaultShadowColor = ShadowDefaults.COLOR
        ambientShadowColor = defaultShadowColor
        spotShadowColor = defaultShadowColor
        rotationX = 0f
        rotationY = 0f
        rotationZ = 0f
        // Plain fields need this explicit comparison before their bit is set.
        if (cameraDistance != 8f) {
            changedFlags = changedFlags or Constants.CAMERA_DISTANCE_CHANGED
            cameraDistance = 8f
        }
        transformOrigin = PackedOffset.CENTER
        shape = BackpressureHelper.DEFAULT_SHAPE
        clip = false
        renderEffect = null
        if (compositingStrategy != 3) {
            changedFlags = changedFlags or Constants.COMPOSITING_STRATEGY_CHANGED
            compositingStrategy = 3
        }
        // size and outline are restored without setting any bit.
        size = 9205357640488583168L
        outline = null
        changedFlags = 0
    }

    /**
     * Both scope values are delegated to density, so they follow whatever density object was last
     * assigned.
     */
    override fun fontScale(): Float {
        return density.fontScale()
    }

    override fun pixelDensity(): Float {
        return density.pixelDensity()
    }

}

internal object Constants {
    /**
     * Each constant is a distinct single bit, so they can be ORed together and tested one by one;
     * bits 15, 16 and 18 are not assigned here.
     */
    internal const val SCALE_X_CHANGED = 0x1
    internal const val SCALE_Y_CHANGED = 0x1 shl 1
    internal const val ALPHA_CHANGED = 0x1 shl 2
    internal const val TRANSLATION_X_CHANGED = 0x1 shl 3
    internal const val TRANSLATION_Y_CHANGED = 0x1 shl 4
    internal const val SHADOW_ELEVATION_CHANGED = 0x1 shl 5
    internal const val AMBIENT_SHADOW_COLOR_CHANGED = 0x1 shl 6
    internal const val SPOT_SHADOW_COLOR_CHANGED = 0x1 shl 7

    internal const val ROTATION_X_CHANGED = 0x1 shl 8
    internal const val ROTATION_Y_CHANGED = 0x1 shl 9
    internal const val ROTATION_Z_CHANGED = 0x1 shl 10
    internal const val CAMERA_DISTANCE_CHANGED = 0x1 shl 11
    internal const val TRANSFORM_ORIGIN_CHANGED = 0x1 shl 12
    internal const val SHAPE_CHANGED = 0x1 shl 13
    internal const val CLIP_CHANGED = 0x1 shl 14
    internal const val RENDER_EFFECT_CHANGED = 0x1 shl 17
    internal const val COMPOSITING_STRATEGY_CHANGED = 0x1 shl 19
}
