/*
 * Builds a log line for a connection: its labels joined with no separator, a space, then a message
 * naming the endpoint. Kind 0 gives the ending message and every other kind gives the starting
 * one; both go through DrawableFactory.appendFormatted with the prefilled builder.
 */
package unnamed

class ConnectionLogLambda(
    val connection: Connection,
    val endpoint: Endpoint,
    val kind: Int
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        val connection = this.connection
            when (kind) {
                0 -> {
                    val endpoint = this.endpoint
                    val builder = StringBuilder()
                        .append((connection.labels() as Iterable<*>).joinToString("")).append(' ')
                    // The argument array holds the single endpoint, matching the count 1 passed
                    // beside it, so "%s" takes the endpoint's text.
                    return DrawableFactory.appendFormatted(
                        arrayOf<Any?>(endpoint),
                        1,
                        "Ending connection for %s",
                        builder
                    )
                }
                else -> {
                val endpoint = this.endpoint
                    val builder = StringBuilder()
                        .append((connection.labels() as Iterable<*>).joinToString("")).append(' ')
                    return DrawableFactory.appendFormatted(
                        arrayOf<Any?>(endpoint),
                        1,
                        "Starting connection for %s",
                        builder
                    )
            }
        }
    }
}
