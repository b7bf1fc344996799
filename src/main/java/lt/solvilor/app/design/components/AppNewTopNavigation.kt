/*
 * Builds a screen scaffold with a fixed 56dp top bar over a scrolling column, an optional tinted
 * gradient and an optional large title header that fades out as the user scrolls. The scroll
 * position drives a collapse fraction between 0 and 1. That fraction fades the large header, and
 * past 0.7 it swaps in a small inline title in the bar. Scrolling past a configurable threshold
 * turns the bar white and is reported, along with the bar colors, to a TopBarState that is created
 * here when no ancestor provides one. A second entry point draws only the bar and takes the
 * collapse fraction from its caller instead of a Compose scroll state.
 */
package lt.solvilor.app.design.components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.ui.common.topbar.LocalTopBarState
import lt.solvilor.app.ui.common.topbar.ReportTopBarScrolled
import lt.solvilor.app.ui.common.topbar.SetTopBarColors
import lt.solvilor.app.ui.common.topbar.TopBarState

/** Distance to scroll before [collapseFraction] reaches 1. */
private val CollapseThresholdDp = 80.dp

/** Duration of the top bar background color animation in milliseconds. */
private const val TopBarColorAnimMs = 150

/**
 * Fixed height of the bar itself; the scrolling column and the gradient are both pushed down by
 * this amount so nothing starts underneath the bar.
 */
private val TopBarHeight = 56.dp

/**
 * Collapse fraction above which the inline bar title appears; with the 80dp threshold this is 56dp
 * of scroll, and because the check is a strict greater-than, exactly 0.7 still hides the title.
 */
private const val InlineTitleRevealFraction = 0.7f

/**
 * Scaffold entry point whose content receives the same ScrollState that drives the collapse;
 * showTitleOnlyOnScroll and hasLargeTitle both select the delayed inline title, and with both
 * false a non-blank title shows in the bar from the start.
 */
@Composable
fun AppNewTopNavigation(
    // Information
    title: String? = null,
    subtitle: String? = null,
    subtitleContent: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,

    showTitleOnlyOnScroll: Boolean = false,
    hasLargeTitle: Boolean = true,
    // Colors and appearance
    gradientColor: Color? = null,
    gradientHeight: Dp = 400.dp,
    contentBackgroundColor: Color = AppColor.bgGrey,
    topBarScrollThreshold: Dp = 0.dp,
    headerBottomSpace: Dp = 24.dp,
    // Navigation
    onBack: (() -> Unit)? = null,
    // Slots
    actions: (@Composable RowScope.() -> Unit)? = null,
    bottomContent: (@Composable ColumnScope.(scrollState: ScrollState) -> Unit)? = null,
    content: @Composable ColumnScope.(scrollState: ScrollState) -> Unit,
) {
    // Everything below runs with a TopBarState in scope, so the color and scroll reports further
    // down have a state to go to.
    ProvideTopBarStateIfMissing {
        val scrollState = rememberScrollState()
        // A blank title counts as no title: no large header and no inline text.
        val hasTitle = !title.isNullOrBlank()

        val density = LocalDensity.current
        // Thresholds are converted to pixels because ScrollState.value is measured in pixels.
        val collapseThresholdPx = with(density) { CollapseThresholdDp.toPx() }
        val topBarScrollThresholdPx = with(density) { topBarScrollThreshold.toPx() }
        val topBarHeightPx = with(density) { TopBarHeight.toPx() }
        val gradientHeightPx = with(density) { gradientHeight.toPx() }

        // Pixels scrolled divided by the threshold, clamped to 0..1, then animated so jumps in
        // scroll smooth out; at density 2 the threshold is 160px, so 80px of scroll gives 0.5 and
        // 400px gives 1.
        val collapseFraction by animateFloatAsState(
            targetValue = (scrollState.value / collapseThresholdPx).coerceIn(0f, 1f),
            label = "collapseFraction",
        )

        // The target is only ever 0 or 1, and the animation produces the fade; because it compares
        // the already animated collapseFraction, the title appears slightly after the scroll
        // crosses 56dp.
        val inlineTitleAlpha by animateFloatAsState(
            targetValue = when {
                // Title only on scroll: fade in inline title when large-title header has collapsed
                showTitleOnlyOnScroll || hasLargeTitle -> {
                    if (collapseFraction > InlineTitleRevealFraction) 1f else 0f
                }

                // Standard: show inline title immediately when header is hidden
                hasTitle -> 1f
                else -> 0f
            },
            label = "inlineTitleAlpha",
        )

        // Track whether content has scrolled past the topBarScrollThreshold
        val scrolledPastThreshold by remember(scrollState, topBarScrollThresholdPx) {
            // derivedStateOf makes readers recompose only when the boolean flips, not on every
            // scrolled pixel; with the default threshold of 0, any scroll at all counts.
            derivedStateOf { scrollState.value > topBarScrollThresholdPx }
        }

        // Report scroll state to TopBarState and use it for the top bar background
        val resolvedTopBarBackground = if (gradientColor != null) {
            // compositeOver flattens a possibly translucent gradient color onto the page color,
            // giving the opaque color seen at the top of the gradient.
            gradientColor.compositeOver(contentBackgroundColor)
        } else {
            contentBackgroundColor
        }
        SetTopBarColors(
            resolvedTopBarBackground,
            Color.White,
        )
        ReportTopBarScrolled(scrolledPastThreshold)

        // In the gradient box's own coordinates the brush stays solid gradientColor up to
        // topBarHeightPx, then blends to the page color by gradientHeightPx; with 56dp and 400dp
        // it is solid for 56dp and fades over the next 344dp.
        val gradientBrush = remember(gradientColor, contentBackgroundColor, topBarHeightPx, gradientHeightPx, density) {
            if (gradientColor != null) {
                Brush.verticalGradient(
                    colors = listOf(gradientColor, contentBackgroundColor),
                    startY = topBarHeightPx,
                    endY = gradientHeightPx,
                )
            } else {
                null
            }
        }

        // Falls back to the system back-press dispatcher when no onBack is given.
        val backOwner = LocalOnBackPressedDispatcherOwner.current
        val backDispatcher = backOwner?.onBackPressedDispatcher
        // An explicit onBack wins; otherwise back goes through the activity dispatcher, with the
        // lambda remembered per dispatcher so the bar gets the same instance across
        // recompositions, and with neither the result is null and no back button is drawn.
        val resolvedOnBack: (() -> Unit)? = onBack ?: backDispatcher?.let { dispatcher ->
            remember(dispatcher) { { dispatcher.onBackPressed() } }
        }

        // Children stack in declaration order: gradient at the bottom, scrolling column above it,
        // and the bar drawn last so content scrolls under it; once scrolledPastThreshold is true
        // the bar turns white.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(contentBackgroundColor),
        ) {
            // ── Gradient behind the scrolling column ──────────────────────────
            // Slides up with the scroll offset, at most by its own height.
            if (gradientBrush != null) {
                // Moves the gradient up one pixel per scrolled pixel, stopping once it has moved
                // its full height; with a 400px gradient, 150px of scroll gives -150 and 600px
                // gives -400, fully out of view.
                val gradientOffsetPx = remember(scrollState.value, gradientHeightPx) {
                    (-scrollState.value.toFloat()).coerceIn(-gradientHeightPx, 0f)
                }
                // The padding places the gradient's top edge at the bar's bottom edge.
                Box(modifier = Modifier.padding(top = TopBarHeight)) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .requiredHeight(gradientHeight)
                            .offset {
                                // The lambda offset only shifts placement, so the box keeps its
                                // measured size and nothing around it moves.
                                IntOffset(
                                    x = 0,
                                    y = gradientOffsetPx.toInt()
                                )
                            }
                            .background(gradientBrush)
                    )
                }
            }

            // ── Standard scrolling column ───────────────────────────────
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = TopBarHeight)
            ) {
                // The large header needs both the flag and a non-blank title; being part of the
                // scrolled content, it moves up as well as fading.
                if (hasLargeTitle && hasTitle) {
                    LargeTitleHeader(
                        title = title ?: "",
                        subtitle = subtitle,
                        subtitleContent = subtitleContent,
                        collapseFraction = collapseFraction,
                        spaceAtBottom = headerBottomSpace
                    )
                }

                content(scrollState)

                // bottomContent sits at the bottom
                if (bottomContent != null) {
                    Spacer(modifier = Modifier.weight(1f))
                    // bottomContent follows the weighted spacer and gets the same scrollState as
                    // content.
                    bottomContent(scrollState)
                }
            }

            // ── Top bar (topmost layer) ─────────────────────────────────────
            CollapsingTopBar(
                title = title ?: "",
                inlineTitleAlpha = inlineTitleAlpha,
                backgroundColor = if (scrolledPastThreshold) Color.White else resolvedTopBarBackground,
                onBack = resolvedOnBack,
                actions = actions,
            )
        }
    }
}

/**
 * App-chrome-only variant of [AppNewTopNavigation] whose collapse state is driven
 * from outside through [collapseFraction], e.g. by an XML scroll container.
 */
@Composable
fun AppNewTopNavigationChromeFromXmlScroll(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    collapseFraction: Float,
    showTitleOnlyOnScroll: Boolean = false,
    hasLargeTitle: Boolean = true,
    contentBackgroundColor: Color = AppColor.bgGrey,
    onBack: (() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    // Here the caller supplies collapseFraction, expected in 0..1, and nothing reads scrolling;
    // the white bar color is tied to the 0.7 reveal point rather than a separate threshold, and no
    // colors or scroll state are reported.
    ProvideTopBarStateIfMissing {
        val hasTitle = !title.isBlank()
        val density = LocalDensity.current

        val inlineTitleAlpha by animateFloatAsState(
            targetValue = when {
                // Same rule as in AppNewTopNavigation, but the fraction arrives un-animated, so
                // only the alpha fade smooths the change.
                showTitleOnlyOnScroll || hasLargeTitle -> {
                    if (collapseFraction > InlineTitleRevealFraction) 1f else 0f
                }

                hasTitle -> 1f
                else -> 0f
            },
            label = "chrome_inlineTitleAlpha",
        )

        // Top bar height interpolated between expanded and collapsed heights by collapseFraction
        val topBarHeightPx = with(density) { TopBarHeight.toPx() }
        val collapsedHeightPx = with(density) { TopBarHeight.toPx() }
        val animatedHeightPx = remember(collapseFraction) {
            topBarHeightPx - (topBarHeightPx - collapsedHeightPx) * collapseFraction
        }
        val animatedHeightDp = with(density) { animatedHeightPx.toDp() }

        // Offset for the XML content below the bar; computed but not applied here.
        val xmlOffsetPx = remember(collapseFraction, density) {
            with(density) { -(CollapseThresholdDp * collapseFraction).toPx().toInt() }
        }

        val backOwner = LocalOnBackPressedDispatcherOwner.current
        val backDispatcher = backOwner?.onBackPressedDispatcher
        val resolvedOnBack: (() -> Unit)? = onBack ?: backDispatcher?.let { dispatcher ->
            remember(dispatcher) { { dispatcher.onBackPressed() } }
        }

        // The outer box switches its color instantly at the 0.7 point, while the bar inside fades
        // between the same two colors over 150ms.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(animatedHeightDp)
                .background(if (collapseFraction > InlineTitleRevealFraction) Color.White else contentBackgroundColor)
        ) {
            CollapsingTopBar(
                title = title,
                inlineTitleAlpha = inlineTitleAlpha,
                backgroundColor = if (collapseFraction > InlineTitleRevealFraction) Color.White else contentBackgroundColor,
                onBack = resolvedOnBack,
                actions = actions,
            )
        }
    }
}

// ── Large-title block ─────────────────────────────────────────────────────────

@Composable
private fun LargeTitleHeader(
    title: String,
    subtitle: String? = null,
    subtitleContent: (@Composable () -> Unit)? = null,
    collapseFraction: Float,
    spaceAtBottom: Dp = 24.dp,
) {
    // The header's alpha is 1 minus the fraction, so half the 80dp threshold gives 0.5 and from
    // 80dp on it is invisible.
    val headerAlpha by animateFloatAsState(
        targetValue = 1f - collapseFraction,
        label = "largeTitleAlpha",
    )

    // 4dp gap between the top padding and the title.
    Spacer(modifier = Modifier.height(4.dp))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .alpha(headerAlpha),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        AppText(
            text = title,
            font = AppFont.titleMedium,
            color = AppColor.Text.primary,
        )

        // A null subtitle adds no row; an empty string would still add one, along with its 4dp
        // spacing.
        if (subtitle != null) {
            AppText(
                text = subtitle,
                font = AppFont.bodyMedium,
                color = AppColor.Text.primary,
            )
        }

        // Custom subtitle content is placed after the text subtitle and can appear together with
        // it.
        subtitleContent?.invoke()
    }

    // Space between the header and the caller's content, 24dp by default.
    Spacer(modifier = Modifier.height(spaceAtBottom))
}

// ── Collapsing top bar ────────────────────────────────────────────────────────

@Composable
private fun CollapsingTopBar(
    title: String,
    inlineTitleAlpha: Float,
    backgroundColor: Color,
    onBack: (() -> Unit)?,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    // Computed from the title as given, so a blank title never shows even when inlineTitleAlpha is
    // 1.
    val hasTitle = !title.isBlank()

    // Every background change, whether from the scroll threshold or the 0.7 reveal point, fades
    // over 150ms instead of jumping.
    val animatedBg by animateColorAsState(
        targetValue = backgroundColor,
        animationSpec = tween(durationMillis = TopBarColorAnimMs),
        label = "CollapsingTopBarBackground",
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(TopBarHeight)
            .background(animatedBg),
    ) {
        // The extra top padding shifts the row 8dp down inside the bar before vertical centering.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp)
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button and its 8dp gap exist only when there is a handler.
            if (onBack != null) {
                AppIconButton(
                    icon = AppIcons.arrowLeft,
                    contentDescription = "",
                    type = AppIconButtonType.Simple,
                    size = AppIconButtonSize.Big,
                    onClick = onBack,
                )
                Spacer(modifier = Modifier.width(8.dp))
            }

            // AnimatedVisibility removes the title from layout once alpha reaches 0, so it stops
            // taking row space; while it is shown, the alpha modifier carries the caller's gradual
            // fade.
            AnimatedVisibility(
                visible = hasTitle && inlineTitleAlpha > 0f,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                AppText(
                    text = title,
                    modifier = Modifier.alpha(inlineTitleAlpha),
                    font = AppFont.titleSmall,
                    color = AppColor.Text.primary,
                )
            }

            // Takes the remaining width, pushing actions to the end of the bar.
            Spacer(modifier = Modifier.weight(1f))

            // Actions run in this RowScope, so they can use row modifiers such as weight or align.
            actions?.invoke(this)
        }
    }
}

// ── Helper ────────────────────────────────────────────────────────────────────

/**
 * Ensures a [TopBarState] is provided in the CompositionLocal tree.
 *
 * If no upstream composable has already provided one, this composable creates its
 * own instance and provides it via [LocalTopBarState]. If a parent already provided
 * one, the content is shown as is.
 */
@Composable
private fun ProvideTopBarStateIfMissing(content: @Composable () -> Unit) {
    // A non-null state is reused, so nested scaffolds share one TopBarState with their ancestor.
    val existing = LocalTopBarState.current
    if (existing != null) {
        content()
    } else {
        // Remembered so recompositions keep the same instance; it is dropped when this composable
        // leaves composition.
        val topBarState = remember { TopBarState() }
        CompositionLocalProvider(LocalTopBarState provides topBarState) {
            content()
        }
    }
}

// ── Preview ─────────────────────────────────────────────────────────────────

@Preview(showBackground = true)
@Composable
private fun AppNewTopNavigationPreview() {
    // Exercises every slot: large title, both subtitle kinds, content and bottomContent.
    AppNewTopNavigation(
        title = "Title",
        subtitle = "Subtitle",
        subtitleContent = {
            AppText(
                text = "Custom subtitle content",
                font = AppFont.labelLarge,
                color = AppColor.Primary.deepBlue
            )
        },
        modifier = Modifier.fillMaxSize(),
        bottomContent = { AppText("Bottom content") },
        content = { AppText("Content here") },
    )
}
