/*
 * One zero-argument lambda class covers several actions chosen by caseIndex, and each case reads
 * receiver, extra and flag differently. The two secondary constructors fix the index at 4 and 3,
 * so cases 0 to 2 are reached only through the primary constructor. Case 3 builds a configuration
 * error message; the other cases remove a registry entry, report a list size or pass the work on.
 */
package unnamed

import android.webkit.WebView
import java.util.UUID
import kotlin.jvm.internal.Lambda

class ProductDetailsErrorLambda(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val extra: Any?,
    @JvmField val flag: Boolean,
) : Lambda<Any?>(0), () -> Any? {

    constructor(session: ads_mobile_sdk.zf2, view: WebView, flag: Boolean) : this(4, session, view, flag)
    constructor(request: ProductRequest, flag: Boolean, ids: Set<*>) : this(3, request, ids, flag)

    override fun invoke(): Any? = when (caseIndex) {
        // When flag is set, removes the entry for the string key from the registry's map while
        // holding the registry's lock. The removed value is discarded, and the case returns Unit.
        0 -> {
            if (flag) {
                val holder = receiver as EntryRegistryOwner
                val key = extra as String
                val registry = holder.registry
                synchronized(registry.lock as RegistryLock) {
                    val removed = (registry.entries as LinkedHashMap<*, *>).remove(key) as RegistryEntry?
                }
            }
            Unit
        }

        1 -> {
            if (flag) {
                (receiver as CountListener).onCountChanged((extra as List<*>).size)
            }
            Unit
        }

        // The size is reported only when flag is set, but running is always cleared and then
        // scheduleNext is always called, in that order.
        2 -> {
            val processor = receiver as BatchProcessor
            if (flag) {
                processor.countListener.onCountChanged((extra as List<*>).size)
            }
            val id: UUID = BatchProcessor.ID
            processor.running.set(false)
            processor.scheduleNext()
            Unit
        }

        3 -> {
            // Product ids are joined with no separator, while the ids in extra are joined with ",
            // ", so extra {"a", "b"} becomes "a, b".
            val productString = CollectionFunctions.joinToString(
                (receiver as ProductRequest).productIds() as Iterable<*>, "", null, null, 0, null, 62
            )
            val accessPoint = (extra as Set<*>).let { CollectionFunctions.joinToString(it, ", ", null, null, 0, null, 62) }
            // flag picks one of two message templates, and each template takes one %s argument.
            val message = if (flag) {
                "Could not find ProductDetails for %s \nThere is a problem with your configuration in the RevenueCat dashboard. More info here: https://errors.rev.cat/configuring-products"
            } else {
                "Could not find ProductDetails for %s \nThere is a problem with your configuration in Play Store Developer Console. More info here: https://errors.rev.cat/configuring-products"
            }
            // appendFormatted receives the single joined-ids argument, the chosen template and a
            // builder that already holds the product string and a space; what it returns is this
            // case's result.
            DrawableFactory.appendFormatted(arrayOf<Any?>(accessPoint), 1, message, StringBuilder().append(productString).append(' '))
        }

        else -> ads_mobile_sdk.is1((receiver as ads_mobile_sdk.zf2).j, extra as WebView, flag)
    }
}
