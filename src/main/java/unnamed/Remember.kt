/*
 * Returns a RememberedState for a key and alignment inside a composer group: the default pair gets
 * the shared defaultState, any other pair is cached in the composer.
 */
package unnamed

abstract class Remember {
    companion object {
        @JvmField
        val defaultState = RememberedState(EmptyValue.INSTANCE, ErrorLogger.DEFAULT)

        @JvmStatic
        fun remember(key: ValueKey, alignment: VerticalAlignment, composer: ComposerHandle, flags: Int): RememberedState {
            if (key == EmptyValue.INSTANCE && alignment == ErrorLogger.DEFAULT) {
                val vr = composer as ComposerImpl
                vr.startGroup(-1073830487)
                vr.endGroup(false)
                return defaultState
            }
            val vr = composer as ComposerImpl
            vr.startGroup(-1073779616)
            // i1 is nonzero when the flag bits mark key or alignment as changed, or when they
            // allow a check and the composer reports a change.
            val i1 = (if ((flags and 0xe xor 6) > 4 && vr.changed(key) || (flags and 6) == 4) 1 else 0) or
                    (if ((flags and 0x70 xor 0x30) > 32 && vr.changed(alignment) || (flags and 0x30) == 32) 1 else 0)
            var o = vr.rememberedValue()
            // A new state is built when either input changed or nothing is remembered yet.
            if (i1 != 0 || o === ComposerEmpty.EMPTY) {
                o = RememberedState(key, alignment)
                vr.updateRememberedValue(o)
            }
            val state = o as RememberedState
            vr.endGroup(false)
            return state
        }
    }
}
