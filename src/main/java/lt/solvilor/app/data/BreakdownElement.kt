/*
 * Holds one serializable breakdown entry and draws its icon. getIcon paints a 40dp rounded square
 * in the caller's colour. It then picks a vector icon by category, tints it white and scales it so
 * its longer side is half the square. Finally it centres the icon on the square and returns the
 * result as a new BitmapDrawable on each call.
 */
package lt.solvilor.app.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.appcompat.content.res.AppCompatResources

import com.github.mikephil.charting.utils.Utils

import kotlinx.serialization.Serializable

import lt.solvilor.app.R

@Serializable
data class BreakdownElement(val category: String, val title: String, val description: String, val value: Int) {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it.
     */
    var colorIndex = 0

    fun getIcon(context: Context, color: Int): Drawable {
        // Converts dp to pixels using the display density; at density 2.0 this gives 80px.
        val iconWidth = Utils.convertDpToPixel(40.0f)
        val iconHeight = Utils.convertDpToPixel(40.0f)

        // Pixel sizes are truncated to Int for the bitmap, while the rectangle and centring below
        // use the float values.
        val bitmap = Bitmap.createBitmap(iconWidth.toInt(), iconHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas()

        canvas.setBitmap(bitmap)
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = color
        val rect = RectF(0.0f, 0.0f, iconWidth, iconHeight)
        // Both corner radii are 10dp, so at density 2.0 the corners are 20px round.
        canvas.drawRoundRect(rect, Utils.convertDpToPixel(10.0f), Utils.convertDpToPixel(10.0f), paint)

        // Any unknown category, including an empty one, falls back to ic_home, and both heating
        // categories share ic_heating; the !! throws if the drawable cannot be loaded.
        val inside = when (category) {
            "lighting" -> AppCompatResources.getDrawable(context, R.drawable.ic_bulb)
            "water_heating" -> AppCompatResources.getDrawable(context, R.drawable.ic_heating)
            "cleaning" -> AppCompatResources.getDrawable(context, R.drawable.ic_cleaning)
            "cooking" -> AppCompatResources.getDrawable(context, R.drawable.ic_oven)
            "heating" -> AppCompatResources.getDrawable(context, R.drawable.ic_heating)
            "always_on" -> AppCompatResources.getDrawable(context, R.drawable.ic_always_on)
            "consumer_electronics" -> AppCompatResources.getDrawable(
                context,
                R.drawable.ic_tv
            )
            "fridge_freezer" -> AppCompatResources.getDrawable(context, R.drawable.ic_fridge)
            "washing" -> AppCompatResources.getDrawable(
                context,
                R.drawable.ic_washing_machine
            )
            "extras" -> AppCompatResources.getDrawable(context, R.drawable.ic_electric_car)
            else -> AppCompatResources.getDrawable(context, R.drawable.ic_home)
        }!!

        // Mutating first keeps the colour filter off other copies of the same resource drawable
        // that share its state.
        val mutableInside = inside.mutate()
        // SRC_IN keeps the icon's alpha shape but replaces its colours with white.
        mutableInside.colorFilter = PorterDuffColorFilter(context.getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN)

        // For a 24x48 icon in an 80px square the ratio 0.5 makes the height 40 and the width 20; a
        // square icon takes the else branch and becomes 40x40.
        val bounds: RectF =
            if (mutableInside.intrinsicWidth / mutableInside.intrinsicHeight.toFloat() < 1.0f) {
                val insideHeight = 0.5f * iconHeight
                val insideWidth = insideHeight * (mutableInside.intrinsicWidth.toFloat() / mutableInside.intrinsicHeight.toFloat())

                RectF(0f, 0f, insideWidth, insideHeight)
            } else {
                val insideWidth = 0.5f * iconWidth
                val insideHeight = insideWidth / (mutableInside.intrinsicWidth.toFloat() / mutableInside.intrinsicHeight.toFloat())

                RectF(0f, 0f, insideWidth, insideHeight)
            }

        Log.d("icon", "$category: ${mutableInside.intrinsicWidth.toFloat() / mutableInside.intrinsicHeight.toFloat()}")

        mutableInside.setBounds(0, 0, bounds.width().toInt(), bounds.height().toInt())
        // Moves the origin so the scaled icon sits centred; a 20x40 icon is offset by (30, 10).
        canvas.translate((iconWidth - bounds.width()) / 2f, (iconHeight - bounds.height()) / 2f)

        mutableInside.draw(canvas)
        return BitmapDrawable(context.resources, bitmap)
    }
}
