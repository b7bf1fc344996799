/*
 * Models one device record for kotlinx.serialization; only id and metadata are required, and the
 * other sections default to null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class GridioDevice (
    val id: String,
    val metadata: GridioDeviceMeta,
    val config: GridioVehicleConfig? = null,
    val savings: Array<GridioDeviceSaving?>? = null,
    val interval_saving_stats: GridioDeviceIntervalSaving? = null,
    val connector_data: GridioDeviceConnectorData? = null,
    val historical: GridioHistorical? = null
) {
    fun formatTitle(): String {
        // Picks display_name, else title, else dev_make; a null connector_data goes straight to
        // dev_make.
        return this.connector_data?.display_name ?: this.connector_data?.title ?: this.metadata.dev_make;
    }
}
