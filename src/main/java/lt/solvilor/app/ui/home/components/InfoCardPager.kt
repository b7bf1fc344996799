/*
 * Renders an endlessly looping, auto-advancing carousel of info cards with a dot indicator under
 * it. InfoCardPager gives the pager a huge virtual page count when there is more than one card,
 * and maps each virtual page back to a card by modulo. A LaunchedEffect keyed on the pager state
 * moves one page forward after each delay, holding off while the user drags. Each page is drawn by
 * InfoCard. PageDotIndicator highlights the card index taken from the current page, and a tap
 * passes that page's card to the caller's onClick.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds
import lt.solvilor.app.design.components.AppElevation
import lt.solvilor.app.design.components.AppText
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.util.PreviewColumn
import lt.solvilor.app.feature.menu.menu.components.ImageBase64

@Composable
fun InfoCardPager(
    infoCards: List<InfoCard>,
    delaySeconds: Int? = null,
    onClick: (InfoCard) -> Unit = {},
) {
    // A null delay falls back to 5 seconds, while zero or a negative value turns auto-scrolling
    // off through the early return in the effect below.
    val delayInSeconds = delaySeconds ?: 5
    // Start in the middle of a huge page range, on a multiple of the card count,
    // so the first card is shown and the pager can scroll endlessly in both directions
    val initialPage = if (infoCards.size > 1) {
        (Int.MAX_VALUE / 2) - ((Int.MAX_VALUE / 2) % infoCards.size)
    } else {
        // With zero or one card there is nothing to loop, so the pager starts at page 0 and its
        // page count is just the real size.
        0
    }

    // Worked example with 4 cards: Int.MAX_VALUE / 2 is 1073741823, the remainder mod 4 is 3, so
    // the pager starts at 1073741820, and 1073741820 % 4 = 0 shows the first card.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { if (infoCards.size > 1) Int.MAX_VALUE else infoCards.size }
    )

    // Auto-scroll logic
    LaunchedEffect(pagerState, delayInSeconds, infoCards.size) {
        // An empty list returns here, and so does a non-positive delay, so no scroll is ever
        // requested.
        if (delayInSeconds <= 0 || infoCards.isEmpty()) return@LaunchedEffect

        while (isActive) {
            // Changing the pager state, the delay or the card count restarts this effect, which
            // cancels the running loop and begins a fresh wait.
            delay(delayInSeconds.seconds)

            // Wait until the user stops scrolling manually
            while (pagerState.isScrollInProgress) {
                // Polling every 100 ms keeps the animation from fighting a drag. Once the drag
                // ends, the pager advances at once instead of waiting a full delay again.
                delay(100)
            }

            // Animate to next page
            pagerState.animateScrollToPage(
                pagerState.currentPage + 1,
            )
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(133.dp),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
            pageSpacing = 8.dp,
        ) { page ->
            // Map the virtual page to a card index
            val index = page % infoCards.size
            // When the list is empty the page count is 0, so no page is composed and this modulo
            // never divides by zero.
            val card = infoCards[index]

            InfoCard(
                card = card,
                onClick = { onClick(card) },
            )
        }

        // Page Dot Indicator
        if (infoCards.size > 1) {
            // The dot index comes from the same modulo as the pages, so virtual page 1073741821
            // with 4 cards lights dot 1.
            PageDotIndicator(infoCards.size, pagerState.currentPage % infoCards.size)
        }
    }
}

@Composable
fun InfoCard(
    card: InfoCard,
    onClick: () -> Unit = {},
) {
    // Passing this remembered source with a null indication makes the whole row clickable without
    // a ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    AppElevation(
        Modifier,
        0.dp,
    ) {
        // The row is 132 dp tall, which fits inside the 133 dp pager height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(132.dp)
                .padding(16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                ,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Text Content
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 10.dp),
                // Center text vertically
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // An empty title is left out entirely, so a subtitle-only card has no blank line
                // above it.
                if (card.title.isNotEmpty()) {
                    Box(contentAlignment = Alignment.Center) {
                        AppText(
                            text = card.title,
                            style = AppFont.labelLarge,
                            color = AppColor.Text.primary,
                        )
                    }
                }
                // A null or empty subtitle skips both the text and its 4 dp spacer.
                card.subtitle?.takeIf {
                    !it.isEmpty()
                }?.let { subtitle ->
                    Spacer(modifier = Modifier.height(4.dp))
                    AppText(
                        text = subtitle,
                        style = AppFont.bodyMedium,
                        color = AppColor.Text.secondary,
                    )
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            // The image appears only when a base64 icon is present. Without it, the weighted text
            // column takes the remaining width.
            card.icon64?.let {
                ImageBase64(
                    modifier = Modifier.size(width = 80.dp, height = 100.dp),
                    base64String = it,
                )
            }
        }
    }
}

@Composable
private fun PageDotIndicator(
    cardsSize: Int,
    selectedIndex: Int,
) {
    // This gap sits between the pager and the dots inside the parent Column.
    Spacer(modifier = Modifier.height(16.dp))
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        repeat(cardsSize) { index ->
            val selected = index == selectedIndex
            val color = if (selected) AppColor.Primary.brightBlue else AppColor.Opacity.coolGrey16
            // The selected dot is drawn as a 24 dp pill and every other dot as an 8 dp circle. The
            // 8 dp corner clip rounds both shapes.
            val width = if (selected) 24.dp else 8.dp

            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .height(8.dp)
                    .width(width)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color),
            )
        }
    }
}

@Preview
@Composable
private fun InfoCardPagerPreview() {
    // The third card has a null subtitle, so the preview shows the title-only layout next to the
    // two full cards.
    val cards = listOf(
        InfoCard(
            title = "Card 1",
            subtitle = "Subtitle 1",
        ),
        InfoCard(
            title = "Card 2",
            subtitle = "Subtitle 2",
        ),
        InfoCard(
            title = "Card 3",
            subtitle = null,
        ),
    )

    PreviewColumn {
        InfoCardPager(
            infoCards = cards,
        )
    }
}
