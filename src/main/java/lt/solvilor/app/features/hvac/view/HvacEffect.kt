/*
 * One-off events for the activity: an error alert carrying localization keys, or navigation.
 */
package lt.solvilor.app.features.hvac.view

sealed interface HvacEffect {
    data class ShowError(
        val messageKey: String,
        val titleKey: String? = null,
    ) : HvacEffect

    sealed class Navigate : HvacEffect {
        object BackOnHvacDeleted : Navigate()
        data class HvacInfo(
            val hvacId: String,
        ) : Navigate()
    }
}
