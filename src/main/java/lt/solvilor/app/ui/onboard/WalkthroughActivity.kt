/*
 * Shows a short onboarding slideshow in a ViewPager and steps through it with one button. The
 * slides list drives both the pager adapter and the dots row. Every page change, whether from a
 * swipe or from the button, goes through showPosition, which redraws the dots and relabels the
 * button. Pressing the button on the last slide opens the splash screen and finishes this
 * activity.
 */
package lt.solvilor.app.ui.onboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseActivity
import lt.solvilor.app.databinding.ActivityWalkthroughBinding
import lt.solvilor.app.ui.splash.SplashActivity

/**
 * The demo: a few slides about what the app shows, paged with the continue button. After the last
 * one the user is back on the splash screen, where the login and demo buttons are.
 */
class WalkthroughActivity : BaseActivity() {

    companion object {
        val TAG = "WalkthroughActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, WalkthroughActivity::class.java))
        }
    }

    /**
     * Each field is a resource id: a drawable for the image, and string resources for the title
     * and the description.
     */
    private class Slide(val image: Int, val title: Int, val desc: Int)

    private val slides = listOf(
        Slide(R.drawable.ic_graph_22, R.string.walkthrough_usage_title, R.string.walkthrough_usage_desc),
        Slide(R.drawable.ic_prices_22, R.string.walkthrough_prices_title, R.string.walkthrough_prices_desc),
        Slide(R.drawable.ic_pie_chart_22, R.string.walkthrough_devices_title, R.string.walkthrough_devices_desc)
    )

    private lateinit var binding: ActivityWalkthroughBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalkthroughBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each page's view is inflated when the pager asks for it and also serves as the page's
        // key object. That is why isViewFromObject compares by equality and destroyItem removes
        // the view directly.
        binding.slideViewpager.adapter = object : PagerAdapter() {
            override fun getCount() = slides.size

            override fun isViewFromObject(view: View, `object`: Any) = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = LayoutInflater.from(container.context).inflate(R.layout.walkthrough_slide, container, false)
                view.findViewById<ImageView>(R.id.ivSlide).setImageResource(slides[position].image)
                view.findViewById<TextView>(R.id.tvTitle).setText(slides[position].title)
                view.findViewById<TextView>(R.id.tvDesc).setText(slides[position].desc)
                // instantiateItem has to add the view to the container itself, because inflate was
                // called with attachToRoot set to false.
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        binding.slideViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPosition(position)
            }
        })

        binding.btnContinue.setOnClickListener {
            // currentItem is zero-based. With three slides, a press on index 2 gives next = 3,
            // which is not below 3, so the activity leaves.
            val next = binding.slideViewpager.currentItem + 1
            if (next < slides.size) {
                binding.slideViewpager.currentItem = next
            } else {
                SplashActivity.start(this)
                finish()
            }
        }
        // The page-change listener only reports changes, so the dots and button label for the
        // first page are drawn here.
        showPosition(0)
    }

    /** Marks the current slide in the dots row; the last slide's button says start. */
    private fun showPosition(position: Int) {
        // The dots are rebuilt from scratch on each call, one TextView per slide, so the row never
        // piles up extra dots.
        binding.dotsLayout.removeAllViews()
        slides.indices.forEach { index ->
            binding.dotsLayout.addView(TextView(this).apply {
                text = "\u2022"
                textSize = 32f
                setTextColor(ContextCompat.getColor(context, if (index == position) R.color.colorPrimary else R.color.cool_grey_3))
            })
        }
        binding.btnContinue.setText(if (position == slides.size - 1) R.string.action_start else R.string.action_next)
    }
}
