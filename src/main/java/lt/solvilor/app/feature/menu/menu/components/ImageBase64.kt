/*
 * Decodes a base64 image string, with or without a data URI prefix, into a bitmap and draws it
 * stretched over its box. SVG data is rasterized with AndroidSVG at the box's measured size,
 * keeping the view box's aspect ratio, while other formats go through BitmapFactory. The measured
 * size is a key of the decoding block, so it decodes once before layout and again after a non-zero
 * size arrives. Any failure leaves the box empty.
 */
package lt.solvilor.app.feature.menu.menu.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.caverock.androidsvg.SVG
import kotlin.math.roundToInt

@Composable
fun ImageBase64(
    modifier: Modifier = Modifier,
    base64String: String
) {
    // Stays null until the first layout with a non-zero size; zero-sized reports are ignored so a
    // collapsed pass cannot replace a usable size.
    var boxSize by remember { mutableStateOf<IntSize?>(null) }

    Box(
        modifier = modifier.onSizeChanged { intSize ->
            if (intSize.width > 0 && intSize.height > 0) {
                boxSize = intSize
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        val size = boxSize

        // Re-runs whenever the measured size or the input string changes, so each new box size
        // re-rasterizes an SVG.
        val bitmap: ImageBitmap? = remember(size, base64String) {
            try {
                // Strip data URI prefix if present (e.g. "data:image/png;base64,")
                val rawBase64Data = base64String.substringAfter("base64,", base64String)
                val data = Base64.decode(rawBase64Data, Base64.DEFAULT)
                
                // SVG is detected only from the prefix, so unprefixed SVG data goes to
                // BitmapFactory.
                val isSvg = base64String.startsWith("data:image/svg+xml")
                if (isSvg) {
                    val svgBytes = data
                    val svg = SVG.getFromString(String(svgBytes))
                    // Before measurement, the SVG's declared width is used, or 112 when it is
                    // missing or not positive.
                    val targetWidth = if (size != null) {
                        size.width
                    } else {
                        (svg.documentWidth.takeIf { it > 0f }?.roundToInt()) ?: 112
                    }
                    // Same fallback for height, using 40 when no positive declared height exists.
                    val targetHeight = if (size != null) {
                        size.height
                    } else {
                        (svg.documentHeight.takeIf { it > 0f }?.roundToInt()) ?: 40
                    }
                    
                    // Fit the view box into the measured size, keeping its aspect ratio
                    val (scaledWidth, scaledHeight) = if (svg.documentViewBox != null && size != null) {
                        // Integer target divided by a float view box gives a float scale; a
                        // 200x100 box and a 50x50 view box give min(4, 2) = 2, so 100x100.
                        val scale = minOf(targetWidth / svg.documentViewBox.width(), targetHeight / svg.documentViewBox.height())
                        (svg.documentViewBox.width() * scale).roundToInt() to (svg.documentViewBox.height() * scale).roundToInt()
                    } else {
                        targetWidth to targetHeight
                    }
                    
                    // createBitmap rejects zero dimensions, and a very thin view box can round to
                    // 0.
                    val bitmap = Bitmap.createBitmap(scaledWidth.coerceAtLeast(1), scaledHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // Setting the document size makes the render fill the scaled bitmap.
                    svg.documentWidth = scaledWidth.toFloat()
                    svg.documentHeight = scaledHeight.toFloat()
                    svg.renderToCanvas(canvas)
                    
                    bitmap.asImageBitmap()
                } else {
                    val options = BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }
                    // A null result from decodeByteArray means the data was not a recognized
                    // image.
                    BitmapFactory.decodeByteArray(data, 0, data.size, options)?.asImageBitmap()
                }
            } catch (e: Exception) {
                // Malformed base64 or unparsable SVG ends here, so nothing is drawn.
                null
            }
        }

        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                filterQuality = FilterQuality.High
            )
        }
    }
}
