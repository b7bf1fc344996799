/*
 * Holds Compose lambdas as fields of a singleton object: one draws the drag handle in a grey tone,
 * the other builds the new-location bottom sheet around a view model seeded with two sample
 * addresses.
 */
package lt.solvilor.app.features.smartCharging.locations.add.newLocation

import androidx.compose.runtime.Composable

import lt.solvilor.app.data.enode.AddressData
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.ui.home.components.CustomDragHandle

object ComposableSingletonsNewLocationBottomSheet {
    //Store composable in singleton object
    internal val lambda1: @Composable () -> Unit = {
        CustomDragHandle(AppColor.Neutrals.coolGrey4)
    }
    internal val lambda2: @Composable () -> Unit = {
        NewLocationBottomSheet(
            NewLocationViewModel(null,
                NewLocationState(listOf(
                    AddressData(building = "88", city = "Vilnius", street = "Laives pr.", address = "Vilnius, Laives pr. 88"),
                    AddressData(city = "Vilnius k.", address = "Vilnius k."))))
        )
    }
}
