package lt.solvilor.app.design.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Call forms of AppIcon.painter() and Image.painter().
 */
@Composable
fun painter(resId: AppIcon): Painter = resId.painter()

@Composable
fun painter(image: Image): Painter = image.painter()
