/*
 * Wraps System.currentTimeMillis as a zero-argument function reference. Invoking the shared
 * instance returns the current wall-clock time in milliseconds, boxed as Any?.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class CurrentTimeMillis(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(
            arity,
            owner,
            name,
            signature,
            flags
        ), () -> Any? {
        override fun invoke(): Any? = System.currentTimeMillis()

        companion object {
            @JvmField
            val instance = CurrentTimeMillis(
                0,
                System::class.java,
                "currentTimeMillis",
                "currentTimeMillis()J",
                0
            )
        }
    }
