/*
 * Runs one of three HTTP/2 connection jobs chosen by kind. Kind 0 hands peer settings to the
 * connection listener. Kind 1 hands a new stream to the listener. Any other kind merges received
 * settings into the connection's current ones, installs the result, acks it through the writer and
 * adjusts every open stream's send window. That last path schedules a kind-0 task and passes it
 * the same Ref, so the listener sees the merged settings. Every branch returns -1 from runOnce.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.internal.Ref

// Connection task; [kind] selects settings notification, stream notification or applying received settings.
class ConnectionTask(
    val kind: Int,
    val owner: Any?,
    val extra: Any?,
    name: String,
) : QueuedTask(name, true) {

    override fun runOnce(): Long {
        when (kind) {
            0 -> {
                // Kind 0 expects owner to be the connection and extra a Ref whose element holds
                // the settings; other types throw ClassCastException.
                val connection = owner as H2Connection
                connection.listener.onSettings(
                    connection,
                    (extra as Ref.ObjectRef<*>).element as PeerSettings,
                )
                return -1
            }

            1 -> {
                try {
                    val httpConnection = owner as H2Connection
                    val stream = extra as H2Stream
                    httpConnection.listener.onStream(stream)
                } catch (e: IOException) {
                    val connection = owner as H2Connection
                    val s = "Http2Connection.Listener failure for ${connection.connectionName}"

                    PlatformLog.log(
                        4,
                        s,
                        e,
                    )
                    try {
                        val stream2 = extra as H2Stream
                        stream2.close(
                            2,
                            e,
                        )
                    } catch (_: IOException) {
                    }
                }
                return -1
            }

            else -> {
                val reader = owner as ReaderRunnable
                val settings = extra as PeerSettings

                // The Ref carries the merged settings out of the synchronized block, to the ack
                // write and to the scheduled kind-0 task.
                val ref = Ref.ObjectRef<PeerSettings?>()

                val connection = reader.connection
                var bytesDiff = 0L
                var streamsToNotify: Array<H2Stream>? = null
                // The writer lock is outer and the connection lock inner, so the settings swap and
                // the ack write happen within one hold of the writer lock.
                synchronized(connection.writer) {
                    synchronized(connection) {

                        val oldSettings = connection.peerSettings
                        val peerSettings = PeerSettings()

                        // Merge the old settings with the received ones
                        for (i in 0 until 10) {
                            // Only ids 0 to 9 whose setMask bit is set are copied. Received values
                            // then overwrite old ones. For example, an old id 4 of 65535 and a
                            // received id 4 of 1048576 give 1048576, while ids set only in the old
                            // settings are kept.
                            if (((1 shl i) and oldSettings.setMask) != 0) {
                                peerSettings.put(
                                    i,
                                    oldSettings.values[i],
                                )
                            }
                        }

                        for (i in 0 until 10) {
                            if (((1 shl i) and settings.setMask) != 0) {
                                peerSettings.put(
                                    i,
                                    settings.values[i],
                                )
                            }
                        }

                        ref.element = peerSettings

                        // For example, an initial window moving from 65535 to 1048576 gives a
                        // bytesDiff of 983041, added to each stream's window. A smaller window
                        // gives a negative diff.
                        bytesDiff = ref.element!!.initialWindowSize().toLong() - oldSettings.initialWindowSize().toLong()
                        if (bytesDiff != 0L && connection.streams.isNotEmpty()) {
                            // The streams are copied under the lock, so the later loop, which runs
                            // outside it, never touches the live map.
                            streamsToNotify = (connection.streams.values as MutableCollection<H2Stream>).toTypedArray()
                        }

                        val x = ref.element!!
                        connection.peerSettings = x

                        val a = connection.taskQueue

                        val s2 = "${connection.connectionName} onSettings"
                        a.schedule(ConnectionTask(0, connection, ref, s2), 0L)
                    }

                    try {
                        // On an IOException the whole connection is closed with the exception, not
                        // just this settings exchange.
                        connection.writer.applyAndAckSettings(ref.element!!)
                    } catch (e: IOException) {
                        connection.close(
                            2,
                            2,
                            e,
                        )
                    }
                }

                // Windows are updated after both connection locks are released, each stream under
                // its own monitor. Waiters are woken only when the window grew.
                if (bytesDiff != 0L && streamsToNotify != null) {
                    for (stream in streamsToNotify!!) {
                        synchronized(stream) {
                            stream.sendWindow += bytesDiff

                            if (bytesDiff > 0L) {
                                (stream as Object).notifyAll()
                            }
                        }
                    }
                }
                return -1
            }
        }
    }
}
