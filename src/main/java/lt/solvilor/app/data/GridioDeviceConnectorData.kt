/*
 * Holds one connector's charging status as a serializable record with every field optional, and
 * turns its raw charging state into a localized label through Android string resources.
 */
package lt.solvilor.app.data

import android.content.Context
import kotlinx.serialization.Serializable
import lt.solvilor.app.R

/**
 * Missing keys decode to null through the defaults, and the underscored property names serve as
 * the serialized keys.
 */
@Serializable
data class GridioDeviceConnectorData(
    var title: String? = null,
    var display_name: String? = null,
    var charging_state: String? = null,
    var battery_range: Float? = null,
    var state_of_charge: Int? = null,
    var time_to_full: Float? = null,
    var location_aware: Boolean? = null
)
{
    /**
     * Several raw states share one label: "charging" and "plugged_in_charging" both give the
     * charging text.
     */
    fun getFormattedState(contex: Context): String {

        return charging_state.let {
            when(it){
                // A null state yields "-", while any unlisted value is shown unchanged.
                null -> "-"
                "no data" -> contex.getString(R.string.gridio_state_no_data)
                "charging" -> contex.getString(R.string.gridio_state_charging)
                "plugged_in_charging" -> contex.getString(R.string.gridio_state_charging)
                "stopped" -> contex.getString(R.string.gridio_state_stopped)
                "plugged_in_stopped" -> contex.getString(R.string.gridio_state_stopped)
                "offline" -> contex.getString(R.string.gridio_state_offline)
                "unplugged" -> contex.getString(R.string.gridio_state_unplugged)
                "plugged_in_completed" -> contex.getString(R.string.gridio_state_plugged_in_completed)
                "charged" -> contex.getString(R.string.gridio_state_charged)
                "unknown" -> contex.getString(R.string.charging_controller_unknown_status)
                else -> charging_state.toString()
            }
        }
    }

}
