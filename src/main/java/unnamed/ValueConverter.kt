/*
 * Applies one of many unrelated one-argument conversions, with variant choosing which one invoke
 * runs. The branches box an Int, restore saved lists into value objects, pack and unpack two
 * floats in one Long, and look up serializers for a class. Others set markers on a
 * PropertyReceiver, test the night-mode bits, and turn a text cursor into a DeleteRangeCommand.
 * invoke stores nothing between calls, so one instance can be reused. Each input must already have
 * the type its branch casts to, or the cast throws.
 */
package unnamed

import android.content.res.Resources
import kotlin.reflect.KClass

/**
 * variant is fixed per instance; 0 through 28 select the listed branches, and any other value
 * falls to the last branch, which builds a FloatTriple.
 */
class ValueConverter(@JvmField val variant: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST", "KotlinConstantConditions")
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> return IntBox(value as Int)
            1 -> {
                val list = value as List<*>
                val first = list[0]
                // A first element of null or false gives no kind, and the non-null assertion below
                // then throws; any other value is restored through Savers.kindSaver.
                val kind: KindValue? = if (first == false || first == null) {
                    null
                } else {
                    (Savers.kindSaver.restore as Function1<Any?, Any?>).invoke(first) as KindValue?
                }
                val kindValue = kind!!.value
                // The second element is the flag and must be a Boolean that is present.
                val flag = list[1] as Boolean?
                return KindFlagValue(kindValue, flag!!)
            }
            2 -> return KindValue(value as Int)
            3 -> return IntHolder(value as Int)
            4 -> {
                // Returns true unless a holder is present with mode 2, so a null input gives true.
                val holder = value as ModeHolder?
                return !(holder != null && holder.mode == 2)
            }
            5 -> {
                val receiver = value as PropertyReceiver
                // Branches 5, 14 and 28 each write one fixed entry into the receiver: markerKey
                // with Unit, flagKey with true, and altMarkerKey with Unit.
                receiver.set(PropertyKeys.markerKey, Unit)
                return Unit
            }
            6 -> {
                val point = value as PackedPoint
                val packed = point.packed
                // Both halves holding the NaN pattern mark an unspecified point
                if ((0x7fffffff7fffffffL and packed) != 9205357640488583168L) {
                    // x comes from the high 32 bits and y from the low 32 bits, the same layout
                    // that branch 7 writes.
                    val x = Float.fromBits((packed shr 32).toInt())
                    val y = Float.fromBits((point.packed and 0xffffffffL).toInt())
                    return FloatPoint(x, y)
                }
                return FloatPoints.fallback
            }
            7 -> {
                val point = value as FloatPoint
                // y's bits are masked to 32 bits so that sign extension of a negative float cannot
                // overwrite x in the high half. Example: x = 1f (0x3F800000) and y = 0f give
                // 0x3F80000000000000.
                val packed = (point.x.toRawBits().toLong() shl 32) or (point.y.toRawBits().toLong() and 0xffffffffL)
                return PackedPoint(packed)
            }
            8 -> return (value as Sequence<*>).iterator()
            9 -> return value == null
            10 -> {
                val kClass = value as KClass<*>
                // An unknown class that is an interface still gets an InterfaceSerializer; any
                // other unknown class yields null.
                val serializer = SerializerLookup.find(kClass)
                if (serializer == null) {
                    if (kClass.java.isInterface) {
                        return InterfaceSerializer(kClass)
                    }
                    return null
                }
                return serializer
            }
            11 -> {
                val kClass = value as KClass<*>
                // Uses the same lookup as branch 10, but a serializer that is found gets wrapped
                // by SerializerWrappers.nullable, while null stays null.
                var serializer: Serializer? = SerializerLookup.find(kClass)
                if (serializer == null) {
                    serializer = if (kClass.java.isInterface) InterfaceSerializer(kClass) else null
                }
                return if (serializer != null) SerializerWrappers.nullable(serializer) else null
            }
            // Branches 12, 13, 15, 17, 25 and 26 ignore their input and return Unit.
            12 -> return Unit
            13 -> return Unit
            14 -> {
                val receiver = value as PropertyReceiver
                receiver.set(PropertyKeys.flagKey, true)
                return Unit
            }
            15 -> return Unit
            16 -> {
                // Example: a uiMode of 0x21 masks to 0x20, which is 32, giving true; 0x11 masks to
                // 0x10, giving false.
                val resources = value as Resources
                // Night-mode bits of uiMode
                return (resources.configuration.uiMode and 0x30) == 32
            }
            17 -> return Unit
            18 -> {
                val state = value as TextEditState
                val text = state.textValue.text
                // The low 32 bits of selection are used as the cursor end; branches 18 to 23 all
                // measure their deletion from it.
                val end = (state.selection and 0xffffffffL).toInt()
                val previous: Int
                if (end > 0) {
                    val finder = TextBoundaries.breakFinder()
                    if (finder == null) {
                        previous = if (end > 0) Character.offsetByCodePoints(text, end, -1) else -1
                    } else {
                        // The break finder searches before end - 1; when it finds nothing, or no
                        // finder exists, the step goes back one code point. Example: text "ab"
                        // with end 2 and no finder gives previous 1 and DeleteRangeCommand(1, 0).
                        var offset = finder.preceding(end - 1, text)
                        if (offset < 0) {
                            offset = if (end > 0) Character.offsetByCodePoints(text, end, -1) else -1
                        }
                        previous = offset
                    }
                } else {
                    // At offset 0 there is nothing before the cursor, so null is returned.
                    previous = -1
                }
                if (previous != -1) {
                    return DeleteRangeCommand((state.selection and 0xffffffffL).toInt() - previous, 0)
                }
                return null
            }
            19 -> {
                val state = value as TextEditState
                val text = state.textValue.text
                // Example: end 1 with a following boundary of 3 gives DeleteRangeCommand(0, 2); a
                // boundary of -1 means none was found and yields null.
                val next = TextBoundaries.followingBoundary((state.selection and 0xffffffffL).toInt(), text)
                if (next != -1) {
                    return DeleteRangeCommand(0, next - (state.selection and 0xffffffffL).toInt())
                }
                return null
            }
            20 -> {
                val state = value as TextEditState
                // Branches 20 to 23 do the same with boundaries the state computes: a previous
                // boundary gives a length before the cursor, and a next boundary gives a length
                // after it.
                val boundary: Number? = state.previousBoundary()
                if (boundary != null) {
                    return DeleteRangeCommand((state.selection and 0xffffffffL).toInt() - boundary.toInt(), 0)
                }
                return null
            }
            21 -> {
                val state = value as TextEditState
                val boundary: Number? = state.nextBoundary()
                if (boundary != null) {
                    return DeleteRangeCommand(0, boundary.toInt() - (state.selection and 0xffffffffL).toInt())
                }
                return null
            }
            22 -> {
                val state = value as TextEditState
                val boundary: Number? = state.previousSegmentBoundary()
                if (boundary != null) {
                    return DeleteRangeCommand((state.selection and 0xffffffffL).toInt() - boundary.toInt(), 0)
                }
                return null
            }
            23 -> {
                val state = value as TextEditState
                val boundary: Number? = state.nextSegmentBoundary()
                if (boundary != null) {
                    return DeleteRangeCommand(0, boundary.toInt() - (state.selection and 0xffffffffL).toInt())
                }
                return null
            }
            24 -> {
                val list = value as List<*>
                // The saved list holds the offset first and the vertical flag second.
                val axis = if (list[1] as Boolean) Axis.Vertical else Axis.Horizontal
                val offset = list[0] as Float
                return ScrollerPosition(axis, offset)
            }
            25 -> return Unit
            26 -> return Unit
            27 -> {
                val range = value as Ranged
                val item = range.item
                // Only a StyledAnnotation with at least one of its four styles set gets the extra
                // range; every other item comes back as a one-element list.
                if (item is StyledAnnotation) {
                    val styles = item.styles()
                    if (styles != null && (styles.style != null || styles.secondStyle != null || styles.thirdStyle != null || styles.fourthStyle != null)) {
                        // Adds a second range carrying the annotation's base style, or a default one
                        val style = (range.item!! as StyledAnnotation).styles()?.style ?: SpanStyleSpec()
                        return Lists.of(arrayOf(range, Ranged(style, range.start, range.end)))
                    }
                }
                return Lists.of(arrayOf(range))
            }
            28 -> {
                val receiver = value as PropertyReceiver
                receiver.set(PropertyKeys.altMarkerKey, Unit)
                return Unit
            }
            else -> {
                // Any unlisted variant expects a list of at least three numbers, each converted to
                // Float. Example: listOf(1, 2.5, 3L) gives FloatTriple(1.0, 2.5, 3.0).
                val list = value as List<*>
                val first = (list[0] as Number).toFloat()
                val second = (list[1] as Number).toFloat()
                val third = (list[2] as Number).toFloat()
                return FloatTriple(first, second, third)
            }
        }
    }
}
