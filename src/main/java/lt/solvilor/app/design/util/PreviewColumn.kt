/*
 * Gives design previews a screen-like frame: a Scaffold with an untitled AppTopBar, and below it a
 * padded column holding the caller's content.
 */
package lt.solvilor.app.design.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * padding is added on top of the scaffold's own content padding. With spacedBy at its default of
 * 0.dp, children sit with no gaps.
 */
@Composable
fun PreviewColumn(
    padding: Dp = 16.dp,
    scrollable: Boolean = true,
    spacedBy: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // verticalScroll comes before both paddings, so the padded area scrolls with the content. When
    // scrollable is false, the empty Modifier leaves the chain unchanged.
    Scaffold(
        topBar = { AppTopBar(title = "") }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (scrollable) Modifier.verticalScroll(rememberScrollState())
                    else Modifier
                )
                .padding(contentPadding)
                .padding(padding),
            verticalArrangement = Arrangement.spacedBy(spacedBy),
            horizontalAlignment = Alignment.Start,
            content = { content() }
        )
    }
}
