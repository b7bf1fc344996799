/*
 * Carries inverter metadata that can be passed between Android components as a Parcelable or
 * through kotlinx serialization, and lazily derives a local date-time from its installation
 * timestamp.
 */
package lt.solvilor.app.data

import android.os.Parcelable
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import lt.solvilor.app.Utillies.InstantUtils
import lt.fenrenor.helpers.DateHelper

@Parcelize
@Serializable
data class InverterInfo(
    val id: String? = null,
    val sn: String? = null,
    val brand: String? = null,
    val model: String? = null,
    val installationDate: String? = null,
    val siteName: String? = null
) : Parcelable {

    // Installation date converted to the device's time zone.
    @IgnoredOnParcel
    val startDate: LocalDateTime? by lazy {
        // Stays null without an installation date; it is computed once on first access and is not
        // written to the parcel.
        installationDate?.let {
            // The minute-precision pattern drops seconds before the text reaches DateHelper.
            val date = InstantUtils.parse(it)
                .atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.getDefault()))

            DateHelper.strToDateTime(date)
        }
    }
}
