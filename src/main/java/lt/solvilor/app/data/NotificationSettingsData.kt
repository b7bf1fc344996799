/*
 * Holds one titled notification setting of a given type, with its editable list of transports.
 */
package lt.solvilor.app.data

data class NotificationSettingsData(val title: String,
                                    val type: NotificationType,
                                    val transports: MutableList<NotificationTransportType>)
