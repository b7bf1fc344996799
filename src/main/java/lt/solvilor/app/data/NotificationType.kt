package lt.solvilor.app.data

import android.content.Context
import java.util.Locale

/**
 * Notification type
 */
enum class NotificationType(val value: String) {
    /**
     * Each value, lowercased, needs a string resource named notification_<value>, e.g.
     * notification_info for INFO.
     */
    INFO("INFO"),
    MARKETING("MARKETING"),
    SYSTEM("SYSTEM");

    /**
     * Returns translated name of the notification type. [context] is required to get translated strings.
     */
    fun name(context: Context) = context.getString(
        context.resources.getIdentifier(
            "notification_${value.lowercase(Locale.ROOT)}", "string", context.packageName
        )
    )
}
