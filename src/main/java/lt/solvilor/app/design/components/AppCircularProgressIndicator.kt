/*
 * Shows the platform's circular spinner in the brand bright blue, centred inside a box that takes
 * all the space the caller allows.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import lt.solvilor.app.design.style.AppColor

@Composable
fun AppCircularProgressIndicator(modifier: Modifier = Modifier) {
    // fillMaxSize comes after the caller's modifier, so any size the caller set first still limits
    // the box.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = AppColor.Primary.brightBlue
        )
    }
}
