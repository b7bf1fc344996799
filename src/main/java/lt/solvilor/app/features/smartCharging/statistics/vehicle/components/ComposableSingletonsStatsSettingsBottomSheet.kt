/*
 * Keeps composable lambdas for the stats settings bottom sheet: a drag handle in a cool grey tone
 * and a preview of the sheet.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle.components

import androidx.compose.runtime.Composable
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.features.smartCharging.statistics.vehicle.VehicleStatisticsViewModel
import lt.solvilor.app.ui.home.components.CustomDragHandle

object ComposableSingletonsStatsSettingsBottomSheetKt {
	internal val dragHandle: @Composable () -> Unit = {
		CustomDragHandle(AppColor.Neutrals.coolGrey4)
	}

	/**
	 * Builds a new view model with 0, "0" and a new EnodeRepository on every invocation.
	 */
	internal val statsSettingsBottomSheetPreview: @Composable () -> Unit = {
		StatsSettingsBottomSheet(
			VehicleStatisticsViewModel(
				0,
				"0",
				EnodeRepository()
			)
		)
	}
}
