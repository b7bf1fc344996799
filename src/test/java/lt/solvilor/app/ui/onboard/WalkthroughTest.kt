/*
 * Starts without a session, opens the demo from the splash and steps through three ViewPager
 * slides. On each slide it reads the text colour of every dot and expects only the dot at the
 * current index to be colorPrimary. The button reads next on slides 0 and 1 and start on slide 2.
 */
package lt.solvilor.app.ui.onboard

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import lt.solvilor.app.BackendTest
import lt.solvilor.app.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The demo walkthrough from the splash screen. */
class WalkthroughTest : BackendTest() {

    @Test
    fun theDemoPagesThroughItsSlidesWithTheDotsAndEndsOnTheSplash() {
        val run = launch()
        run.settle(2000)
        run.click(string(R.string.action_demo))
        val activity = run.current
        assertEquals("WalkthroughActivity", activity.javaClass.simpleName)
        val pager = activity.findViewById<ViewPager>(R.id.slide_viewpager)
        val dotsRow = activity.findViewById<LinearLayout>(R.id.dots_layout)
        val marked = ContextCompat.getColor(activity, R.color.colorPrimary)

        for (slide in 0..2) {
            assertEquals(slide, pager.currentItem)
            val dots = (0 until dotsRow.childCount).map { (dotsRow.getChildAt(it) as TextView).currentTextColor }
            // Filtering indices by colour gives [slide] only when exactly one dot is marked; none
            // or two marked dots fail.
            assertEquals(listOf(slide), dots.indices.filter { dots[it] == marked })
            run.click(string(if (slide == 2) R.string.action_start else R.string.action_next))
        }
        // The splash appears twice because finishing the walkthrough starts a new SplashActivity.
        assertEquals(listOf("SplashActivity", "WalkthroughActivity", "SplashActivity"), run.started)
    }
}
