/*
 * Pairs a transport type with the title shown for it.
 */
package lt.solvilor.app.data

data class NotificationTransportType(val type: TransportType,
                                     val title: String)
