/*
 * Shows vehicle charging cards in a horizontally swipeable pager, with a dot indicator beneath it
 * when there are two or more vehicles. One pager takes GridioVehicle items, works out a charging
 * type for each card and handles taps on the whole pager. The other takes VehicleData items and
 * hands its click handler to each card. Both pass the pager's current page to the private
 * indicator, which draws the selected dot wider and in a different color.
 */
package lt.solvilor.app.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import lt.solvilor.app.data.GridioVehicle
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.util.PreviewColumn

@Composable
fun VehicleCardPager(
    vehicles: List<GridioVehicle>,
    onClick: () -> Unit = {},
    onErrorClick: (VehicleErrorType, GridioVehicle?) -> Unit
) {
    // The page count is a lambda that the pager reads, so a change in the list size updates the
    // number of pages.
    val pagerState = rememberPagerState(pageCount = { vehicles.size })
    // Remembered so the same interaction source is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The clickable with a null indication covers the whole pager, so a tap on any card calls
        // onClick without a ripple, and onClick is not told which vehicle was tapped.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() }
                ),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
            pageSpacing = 8.dp
        ) { page ->
            val vehicle = vehicles[page]

            val vehicleChargingType = vehicle.toVehicleChargingType()

            VehicleChargingCard(
                vehicle = vehicle,
                type =  vehicleChargingType,
                onErrorClick = onErrorClick
            )
        }

        // With zero or one vehicle there is nothing to page through, so the spacer and dots are
        // left out.
        if (vehicles.size > 1) {
            Spacer(modifier = Modifier.height(16.dp))
            // Reading currentPage here recomposes the indicator as the user swipes between cards.
            PageDotIndicator(vehicles.size, pagerState.currentPage)
        }
    }
}

@Composable
fun VehicleCardPagerEnode(
    vehicles: List<VehicleData>,
    onClick: (VehicleData) -> Unit = {},
    onErrorClick: (VehicleErrorType, VehicleData) -> Unit
) {
    val pagerState = rememberPagerState(pageCount = { vehicles.size })

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
            pageSpacing = 8.dp
        ) { page ->
            val vehicle = vehicles[page]

            // This card takes the click handler itself, so a tap reports the VehicleData of that
            // page.
            VehicleChargingCard(
                vehicle = vehicle,
                onClick = onClick,
                onErrorClick = onErrorClick
            )
        }

        if (vehicles.size > 1) {
            Spacer(modifier = Modifier.height(16.dp))
            PageDotIndicator(vehicles.size, pagerState.currentPage)
        }
    }
}

@Composable
private fun PageDotIndicator(
    cardsSize: Int,
    selectedIndex: Int
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For example, with cardsSize 3 and selectedIndex 1 the dots are 8, 24 and 8 dp wide.
        repeat(cardsSize) { index ->
            val isSelected = selectedIndex == index
            val color = if (isSelected) AppColor.Primary.brightBlue else AppColor.Opacity.coolGrey16
            val width = if (isSelected) 24.dp else 8.dp

            // Padding comes before clip and background, so each dot has a 4 dp transparent margin
            // and neighbouring dots sit 8 dp apart.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .height(8.dp)
                    .width(width)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun VehicleCardPagerPreview() {
    PreviewColumn {

    }
}
