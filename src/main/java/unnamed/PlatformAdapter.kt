/*
 * Bundles many small platform and UI hooks into one class, where an int mode tells the shared
 * instances in the companion object apart. Only isEqual and toString read mode; the file, socket,
 * cipher, bitmap and arrangement helpers and the empty callbacks act the same for every mode.
 * drawTabs and drawToggle are composer-driven drawing functions. Each opens a restart group, packs
 * which arguments changed into bitmask ints, asks shouldExecute whether to run the body, resolves
 * defaulted arguments, draws, and registers a block that repeats the call with the same arguments
 * when the group restarts.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build
import java.io.File
import java.io.IOException
import java.security.Provider
import javax.crypto.Cipher
import javax.net.ssl.SSLSocket

class PlatformAdapter(val mode: Int) : SocketMatcher, ByteRangeCopier, HorizontalArrangement,
    VerticalArrangement, CipherFactory, BitmapProvider, DiskCacheStore,
    MenuCallback, SlotMeasurer, EffectFactory, ShutdownHandle
{
    // This constructor always builds mode 20, which toString shows in the default Object form.
    constructor(handle: CancellableStreamHandle) : this(20)

    // The target is deleted first through deleteFile, so a missing target is fine but one that
    // survives deletion raises; a false result from renameTo becomes an IOException naming both
    // paths.
    fun renameFile(from: File, to: File) {
        deleteFile(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }

    // Mode 8 reports every pair unequal, mode 10 compares identity, and every other mode, 12
    // included, uses ==; two distinct but equal strings are equal under mode 12 and unequal under
    // mode 10.
    fun isEqual(a: Any?, b: Any?): Boolean = when (mode) {
        8 -> /* NEVER_EQUAL_POLICY */ false
        10 -> /* REFERENTIAL_EQUALITY_POLICY */ a === b
        else -> a == b
    }

    // Raises only when delete returned false and the file still exists, so deleting a path that is
    // already gone succeeds quietly.
    fun deleteFile(path: File) {
        val deleted = path.delete()
        if (!deleted && path.exists()) {
            IoFailures.raise(TextJoins.concat(path, "failed to delete "))
        }
    }

    // Empties a directory depth first, emptying each subdirectory before trying to delete it, and
    // leaves the directory passed in untouched. A null listing, which Java returns for a
    // non-directory or an I/O error, raises instead.
    fun deleteRecursively(directory: File) {
        val files = directory.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    deleteRecursively(file)
                }
                if (!file.delete()) {
                    IoFailures.raise(TextJoins.concat(file, "failed to delete "))
                    break
                }
            }
            return
        }
        IoFailures.raise(TextJoins.concat(directory, "not a readable directory: "))
    }

    override fun isConscryptSocket(socket: SSLSocket): Boolean =
        StringChecks.startsWith(socket.javaClass.name, "com.google.android.gms.org.conscrypt.", false)

    // Returns a new array of length bytes copied from offset; for example offset 2 and length 3
    // over five bytes gives the last three. A negative length fails when the array is allocated,
    // and a range past the end of source makes System.arraycopy throw IndexOutOfBoundsException.
    override fun copyRange(offset: Int, length: Int, source: ByteArray): ByteArray {
        val result = ByteArray(length)
        System.arraycopy(source, offset, result, 0, length)
        return result
    }

    override fun createSocketAdapter(socket: SSLSocket): TlsSocketAdapter {
        val socketClass: Class<*> = socket.javaClass
        var clazz: Class<*> = socketClass
        // Walks up the superclass chain comparing simple names only, so an ancestor with that name
        // in any package ends the loop; reaching a class with no superclass throws AssertionError.
        while (clazz.simpleName != "OpenSSLSocketImpl") {
            clazz = clazz.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }

        return ReflectiveTlsAdapter(clazz)
    }

    override fun isSupported() = true
    fun fileExists(file: File): Boolean = file.exists()

    override fun getCacheFile(key: CacheKey): File? = null
    override fun getCipher(name: String, provider: Provider?): Any = if (provider == null) {
        Cipher.getInstance(name)
    } else {
        Cipher.getInstance(name, provider)
    }

    override fun onReset() {}
    override fun onStateChanged(
        menu: MenuModel,
        flag: Boolean
    ) {}
    override fun isDisabled(menu: MenuModel): Boolean {
        return false
    }

    override fun onEntryChanged(
        key: CacheKey,
        target: FocusTargets
    ) {}

    override fun layoutVertical(
        density: ScreenDensity,
        width: Int,
        sizes: IntArray,
        positions: IntArray
    ) {
        ArrangementHelpers.placeEvenly(width, sizes, positions, false)
    }

    override fun createEffect(colors: ColorsObject): EffectHandle = SimpleEffect(1)
    override fun createArgbBitmap(width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)
    override fun releaseBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }
    override fun onModeChanged(value: Int) {}

    // Only modes 4, 8, 10, 12 and 16 have names; every other mode falls back to Object's toString.
    override fun toString() = when(mode) {
        4 -> "FileSystem.SYSTEM"
        8 -> "NeverEqualPolicy"
        10 -> "ReferentialEqualityPolicy"
        12 -> "StructuralEqualityPolicy"
        16 -> "Arrangement#SpaceEvenly"
        else -> super.toString()
    }

    override fun getDefaultFloat(): Float = 0f

    override fun shutdown() {}

    // Change state goes into dirty at three bits per argument, starting at bit 1. When the
    // caller's bits for a slot are zero, the composer is asked and the slot gets its higher value
    // if the argument changed (4 for value, 32 for innerField) and its lower value if not (2, 16).
    // Otherwise the caller's bits are kept.
    fun drawTabs(
        value: String,
        innerField: Function2<ComposerHandle, Int, Unit>,
        enabled: Boolean,
        singleLine: Boolean,
        transformation: ErrorReporter3,
        interactions: InteractionStream,
        isError: Boolean,
        label: Function2<ComposerHandle, Int, Unit>?,
        placeholder: Function2<ComposerHandle, Int, Unit>,
        supporting: Function2<ComposerHandle, Int, Unit>,
        colors: StateColors,
        contentPadding: ContentPadding,
        container: ComposeItem,
        composer: ComposerHandle,
        changed: Int
    ) {
        val composerCore = composer as ComposerCore
        composerCore.startRestartGroup(-1732281618)
        var dirty = if ((changed and 6) == 0) {
            (if (composerCore.changedValue(value)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composerCore.changedInstance(innerField)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composerCore.changedFlag(enabled)) 256 else 128
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or if (composerCore.changedFlag(singleLine)) 2048 else 1024
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or if (composerCore.changedValue(transformation)) 16384 else 8192
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or if (composerCore.changedValue(interactions)) 131072 else 65536
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or if (composerCore.changedFlag(isError)) 1048576 else 524288
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or if (composerCore.changedInstance(label)) 8388608 else 4194304
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or if (composerCore.changedInstance(placeholder)) 67108864 else 33554432
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or if (composerCore.changedInstance(null)) 536870912 else 268435456
        }
        val dirty1 =
            0xd80000 or
            (if (composerCore.changedInstance(null)) 4 else 2) or
            (if (composerCore.changedInstance(null)) 32 else 16) or
            (if (composerCore.changedInstance(null)) 256 else 128) or
            (if (composerCore.changedInstance(supporting)) 2048 else 1024) or
            (if (composerCore.changedValue(colors)) 16384 else 8192) or
            0x10000

        val padding: ContentPadding
        // The body runs unless bit 0 is clear and every slot tested by these masks holds its
        // unchanged value: 306783378 is 0x12492492, the mask with bit 0 cleared, so any slot
        // reporting a change (4 instead of 2, 32 instead of 16) breaks the equality.
        if (composerCore.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (0x492493 and dirty1) != 4793490)) {
            composerCore.startDefaults()
            val dirty2: Int
            // With bit 0 set by the caller and defaults still valid, the passed contentPadding is
            // kept; otherwise padding becomes 16 on every side. Both branches clear bits 0x70000
            // in dirty2.
            if ((changed and 1) != 0 && !composerCore.isDefaultsInvalid()) {
                composerCore.skipToGroupEnd()
                dirty2 = dirty1 and 0x70000.inv()
                padding = contentPadding
            } else {
                padding = FixedPadding(16.0f, 16.0f, 16.0f, 16.0f)
                dirty2 = dirty1 and 0x70000.inv()
            }
            composerCore.endDefaults()
            // Recompute the shown text when the value or the transformation changed
            val invalid = ((dirty and 0xe) == 4) or ((dirty and 0xe000) == 16384)
            var remembered = composerCore.rememberedValue()
            // A new Presenter is also built on the first pass, when the slot still holds
            // SlotSentinel.empty; a value slot of 4 or a transformation slot of 16384 counts as
            // changed.
            if (invalid || remembered === SlotSentinel.empty) {
                val styled = StyledText(value)
                remembered = Presenter(styled, OffsetMaps.identity)
                composerCore.updateRememberedValue(remembered)
            }
            val shownText = (remembered as Presenter).text.raw
            val decorator = FieldDefaults()
            // A null label still opens and closes a replace group, under a key different from the
            // non-null branch, and passes null on; a non-null label is wrapped and remembered
            // inside its own group.
            val labelContent: ComposeItem? = if (label == null) {
                composerCore.startReplaceGroup(1927058812)
                composerCore.endGroup(false)
                null
            } else {
                composerCore.startReplaceGroup(1927058813)
                val content = NetworkResponseModel.rememberLambda(-1459717586, WrappedContent(label, 1), composerCore)
                composerCore.endGroup(false)
                content
            }
            // Both packed ints move slots from dirty and dirty2 to new bit positions for
            // textFieldLayout; for example, (dirty shl 3) and 0x380 shifts innerField's bits 0x70
            // up three places, so a changed innerField (32) arrives as 256.
            val shifted = dirty shr 9
            val shifted1 = dirty2 shl 21
            AppUtils2.textFieldLayout(
                shownText,
                innerField,
                decorator,
                labelContent,
                placeholder,
                supporting,
                singleLine,
                enabled,
                isError,
                interactions,
                padding,
                colors,
                container,
                composerCore,
                ((dirty shl 3) and 0x380) or 6 or
                        (shifted and 0x70000) or
                        (shifted and 0x380000) or
                        (shifted1 and 0x1c00000) or
                        (shifted1 and 0xe000000) or
                        (shifted1 and 0x70000000),
                (dirty and 0x380) or
                        ((dirty2 shr 9) and 0xe) or
                        ((dirty shr 6) and 0x70) or
                        (shifted and 0x1c00) or
                        ((dirty shr 3) and 0xe000) or
                        ((dirty2 shl 6) and 0x380000) or
                        0xc00000
            )
        } else {
            composerCore.skipToGroupEnd()
            padding = contentPadding
        }
        val scope = composerCore.endRestartGroup()
        // A non-null scope gets a block holding every argument plus the resolved padding, so a
        // restart repeats this call.
        if (scope != null) {
            scope.block = TabsRestartBlock(this, value, innerField, enabled, singleLine, transformation, interactions, isError, label, placeholder, supporting, colors, padding, container, changed)
        }
    }

    companion object {
        @JvmField val MODE_ONE = PlatformAdapter(1)
        @JvmField val MODE_TWO = PlatformAdapter(2)
        @JvmField val FIRST_HELPER = IndexedHelper(0)
        @JvmField val SECOND_HELPER = IndexedHelper(1)
        @JvmField val THIRD_HELPER = IndexedHelper(2)
        @JvmField val DEFAULT_HELPER = DefaultHelper()

        @JvmField val SYSTEM_FILE_SYSTEM = PlatformAdapter(4)
        @JvmField val MODE_FIVE = PlatformAdapter(5)
        @JvmField val MODE_SIX = PlatformAdapter(6)
        @JvmField val MODE_SEVEN = PlatformAdapter(7)

        @JvmField val NEVER_EQUAL_POLICY = PlatformAdapter(8)
        @JvmField val MODE_NINE = PlatformAdapter(9)
        @JvmField val REFERENTIAL_EQUALITY_POLICY = PlatformAdapter(10)
        @JvmField val MODE_ELEVEN = PlatformAdapter(11)
        @JvmField val STRUCTURAL_EQUALITY_POLICY = PlatformAdapter(12)

        @JvmField val SPACING_HOLDER = ErrorReporter3(15)

        @JvmStatic
        fun selectByApiLevel(): AppLogger = when {
            Build.VERSION.SDK_INT >= 30 -> Api30Logger.instance
            Build.VERSION.SDK_INT >= 29 -> Api29Logger.instance
            Build.VERSION.SDK_INT >= 28 -> Api28Logger.instance
            else -> LegacyLogger.instance
        }
    }

    override fun layoutHorizontal(density: ScreenDensity, width: Int, sizes: IntArray, direction: ReadingDirection, positions: IntArray) {
        // Only placeEvenly's last flag depends on direction: false for left-to-right and true for
        // every other direction, while layoutVertical always passes false.
        if (direction == ReadingDirection.Ltr) {
            ArrangementHelpers.placeEvenly(width, sizes, positions, false)
            return
        }
        ArrangementHelpers.placeEvenly(width, sizes, positions, true)
    }

    override fun measureEmpty(
        counter: ItemCounter,
        firstWeight: Int,
        item: Any?,
        fillAccessoryForLongPress: Int
    ): Int {
        return counter.count()
    }

    // Draws a bordered, filled box whose border color, border width and fill follow the enabled,
    // selected and pressed states. The slots for enabled (4/2), selected (32/16) and interactions
    // (256/128) always come from the composer, while the modifier and the two widths consult it
    // only when the caller left their slots at zero.
    fun drawToggle(
        enabled: Boolean,
        selected: Boolean,
        interactions: InteractionStream,
        modifier: UiModifier,
        colors: StateColors,
        shape: OutlineShape,
        activeWidth: Float,
        idleWidth: Float,
        composer: ComposerHandle,
        changed: Int,
        defaults: Int
    ) {
        val composerCore = composer as ComposerCore
        composerCore.startRestartGroup(1035477640)
        var dirty = (if (composerCore.changedFlag(enabled)) 4 else 2) or changed or
            (if (composerCore.changedFlag(selected)) 32 else 16) or
            (if (composerCore.changedValue(interactions)) 256 else 128)
        // Bit 8 of defaults marks modifier as not supplied: its slot is forced to 0xc00, and on a
        // fresh defaults pass the modifier becomes EmptyModifier.instance.
        val modifierDefault = defaults and 8
        var currentModifier: UiModifier
        if (modifierDefault != 0) {
            dirty = dirty or 0xc00
            currentModifier = modifier
        } else if ((changed and 0xc00) == 0) {
            currentModifier = modifier
            dirty = dirty or if (composerCore.changedValue(modifier)) 2048 else 1024
        } else {
            currentModifier = modifier
        }
        var dirty1 = dirty or (if (composerCore.changedValue(colors)) 16384 else 8192) or
            (if (composerCore.changedValue(shape)) 131072 else 65536)
        var currentActiveWidth = activeWidth
        var currentIdleWidth = idleWidth
        if ((0x180000 and changed) == 0) {
            dirty1 = dirty1 or if ((defaults and 0x40) == 0 && composerCore.changedFloat(activeWidth)) 1048576 else 524288
        }
        if ((0xc00000 and changed) == 0) {
            dirty1 = dirty1 or if ((defaults and 0x80) == 0 && composerCore.changedFloat(idleWidth)) 8388608 else 4194304
        }
        // Runs the body unless bit 0 is clear and every slot covered by 0x2492493 reads unchanged;
        // 38347922 is 0x2492492, that mask with bit 0 cleared.
        if (composerCore.shouldExecute(dirty1 and 1, (0x2492493 and dirty1) != 38347922)) {
            composerCore.startDefaults()
            // Defaults bits 0x40 and 0x80 stand for activeWidth and idleWidth. A fresh pass sets
            // them to 2.0 and 1.0, while a skipped pass keeps the passed widths; both paths clear
            // those two dirty slots.
            if ((changed and 1) != 0 && !composerCore.isDefaultsInvalid()) {
                composerCore.skipToGroupEnd()
                if ((defaults and 0x40) != 0) {
                    dirty1 = dirty1 and 0x380000.inv()
                }
                if ((defaults and 0x80) != 0) {
                    dirty1 = dirty1 and 0x1c00000.inv()
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = EmptyModifier.instance
                }
                if ((defaults and 0x40) != 0) {
                    dirty1 = dirty1 and 0x380000.inv()
                    currentActiveWidth = 2.0f
                }
                if ((defaults and 0x80) != 0) {
                    dirty1 = dirty1 and 0x1c00000.inv()
                    currentIdleWidth = 1.0f
                }
            }
            composerCore.endDefaults()
            // (dirty1 shr 6) and 0xe moves the interactions slot down to bits 1 to 3 for the
            // callee, so a changed stream (256) arrives as 4.
            val active = InteractionStates.collectPressed(interactions, composerCore, (dirty1 shr 6) and 0xe).value as Boolean
            // Precedence is disabled, then selected, then pressed, then idle; the fill color below
            // uses the same order.
            val color = if (!enabled) {
                colors.disabledColor
            } else if (selected) {
                colors.selectedColor
            } else if (active) {
                colors.activeColor
            } else {
                colors.idleColor
            }
            val effectsKey = MotionKey.FastEffects
            val colorSpec = NetworkCapabilityConstants.specFor(effectsKey, composerCore)
            // When enabled, the border color animates with the fast-effects spec; when disabled,
            // it goes to Preconditions6.rememberUpdated without animation. Each branch has its own
            // replace-group key.
            val colorState = if (enabled) {
                composerCore.startReplaceGroup(-1674507999)
                val state = ColorAnimations.animateColor(color, colorSpec, null, composerCore, 0, 12)
                composerCore.endGroup(false)
                state
            } else {
                composerCore.startReplaceGroup(-1674427244)
                val state = Preconditions6.rememberUpdated(ColorOps(color), composerCore)
                composerCore.endGroup(false)
                state
            }
            val spatialSpec = NetworkCapabilityConstants.specFor(MotionKey.FastSpatial, composerCore)
            // The width moves only between the active and idle widths, so selection changes the
            // border's color but not its width; a disabled toggle uses the idle width without
            // animation.
            val widthState = if (enabled) {
                composerCore.startReplaceGroup(-1674245832)
                val state = DpAnimations.animateDp(if (active) currentActiveWidth else currentIdleWidth, spatialSpec, composerCore, 0, 12)
                composerCore.endGroup(false)
                state
            } else {
                composerCore.startReplaceGroup(-1674063769)
                val state = Preconditions6.rememberUpdated(BoxedDp(currentIdleWidth), composerCore)
                composerCore.endGroup(false)
                state
            }
            val strokeState = Preconditions6.rememberUpdated(
                BorderStrokes.solid((widthState.value as BoxedDp).value, (colorState.value as ColorOps).value),
                composerCore
            )
            // Unlike the border color, the fill goes through animateColor in every state, disabled
            // included.
            val fillState = ColorAnimations.animateColor(
                if (!enabled) colors.disabledFill else if (selected) colors.selectedFill else if (active) colors.activeFill else colors.idleFill,
                NetworkCapabilityConstants.specFor(effectsKey, composerCore),
                null,
                composerCore,
                0,
                12
            )
            val stroke = strokeState.value as BorderSpec
            val width = stroke.width
            val brush = stroke.brush
            val bordered = currentModifier.then(BorderElement(width, brush, shape))
            // Passes a reference to fillState's value getter rather than a snapshot of the current
            // color.
            val fillSource = ColorSource(fillState::value)
            LayoutBoxes.box(ModifierExtras.withDraw(bordered, ShapeFillBlock(4, shape, fillSource)), composerCore, 0)
        } else {
            composerCore.skipToGroupEnd()
        }
        val scope = composerCore.endRestartGroup()
        if (scope != null) {
            // The block captures the resolved modifier and widths rather than the raw arguments,
            // together with the original changed and defaults ints.
            scope.block = ToggleRestartBlock(this, enabled, selected, interactions, currentModifier, colors, shape, currentActiveWidth, currentIdleWidth, changed, defaults)
        }
    }
}
