/*
 * Screen state for HVAC info: the card plus loading and error flags.
 */
package lt.solvilor.app.features.hvac.info

data class HvacInfoState(
    val infoCard: HvacInfoCard = HvacInfoCard.empty,
    val isLoading: Boolean = false,
    val isFirstLoad: Boolean = true,
    val isError: Boolean = false,
)
