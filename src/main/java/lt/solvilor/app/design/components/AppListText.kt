/*
 * Renders a block of text as a bulleted list in Compose. The input is split on a delimiter and
 * empty pieces are dropped. Each remaining piece becomes a row with a small circular dot beside
 * HTML-parsed text, so AppTextAsList drives AppListTextRow, which places AppTextBullet.
 */
package lt.solvilor.app.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lt.solvilor.app.R
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppFont

@Composable
fun AppTextBullet() {
    Box(
        modifier = Modifier
            .padding(top = 8.dp)
            .size(6.dp)
            .background(AppColor.Primary.deepBlue, CircleShape)
    )
}

@Composable
fun AppListTextRow(text: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
        AppTextBullet()
        // Text is parsed as HTML, so tags such as <b> become styling rather than literal
        // characters.
        Text(text = AnnotatedString.fromHtml(text), color = AppColor.Text.primary, style = AppFont.bodyLarge)
    }
}

@Composable
fun AppTextAsList(text: String, delimiter: String = "\n", spaceBy: Dp = 16.dp) {
    Column(verticalArrangement = Arrangement.spacedBy(spaceBy)) {
        text.split(delimiter).forEach {
            // Empty pieces are skipped, so "a\n\nb" yields two rows, not three.
            if(it.isEmpty()) return@forEach
            AppListTextRow(it)
        }
    }
}

@Preview
@Composable
private fun AppTextBulletPreview() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The three strings are joined with the default delimiter, so they preview as three
        // bullets.
        AppTextAsList(listOf("Kaip <b>sekasi</b>?", stringResource(R.string.lorem_ipsum_long), stringResource(R.string.smart_charging_disclaimer_text)).joinToString("\n"))
    }
}
