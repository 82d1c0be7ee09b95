/*
 * Acts as the handler behind a dynamic proxy that negotiates an application protocol. It answers
 * support and protocol-list queries, picks a protocol from a peer's offer, and records the outcome
 * in two mutable fields. Calls are matched by method name, return type and argument count, and
 * anything unmatched is forwarded to this object by reflection.
 */
package unnamed

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList

class ProtocolNegotiator(
    val protocols: ArrayList<Any?>
) : InvocationHandler {

    /**
     * Set by the unsupported callback and never reset afterwards.
     */
    var unsupported = false
    var selectedProtocol: String? = null

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        val actualParams = args ?: emptyArray()
        val name = method.name
        val rt = method.returnType

        return when {
            name == "supports" && rt == Boolean::class.javaPrimitiveType -> true
            name == "unsupported" && rt == Void.TYPE -> {
                unsupported = true
                null
            }
            name == "protocols" && actualParams.isEmpty() -> protocols
            (name == "selectProtocol" || name == "select") && String::class.java == rt && actualParams.size == 1
                    && actualParams[0] is List<*> -> {
                // The peer's order wins: the first peer entry that is also in protocols is chosen.
                // For example, a peer offer of [a, b] with local [b, a] selects a.
                val peerProtocols = actualParams[0] as List<*>
                // Pick the first offered protocol that is also supported here
                for (i in 0 until peerProtocols.size) {
                    val protocol = peerProtocols[i] as String
                    if (protocols.contains(protocol)) {
                        selectedProtocol = protocol
                        return protocol
                    }
                }
                // With no overlap this falls back to the first local protocol, so protocols must
                // be non-empty.
                selectedProtocol = protocols[0] as String
                selectedProtocol
            }
            (name == "protocolSelected" || name == "selected") && actualParams.size == 1 -> {
                // Records the protocol the other side reports as chosen, overwriting any earlier
                // selection.
                selectedProtocol = actualParams[0] as String
                null
            }
            else -> method.invoke(this, *actualParams)
        }
    }
}
