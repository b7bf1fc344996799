/*
 * Feeds a ViewPager2 one BottomSheetSlide fragment per slide, passing that slide as its
 * "slideData" argument and forwarding the slide's actions to onAction.
 */
package lt.solvilor.app.ui.modal

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import lt.solvilor.app.data.ModalAction
import lt.solvilor.app.data.ModalSlide

class ModalSlidesPagerAdapter(
    activity: AppCompatActivity,
    val slides: List<ModalSlide>,
    private val onAction: ((ModalAction) -> Unit)? = null
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = slides.size

    override fun createFragment(position: Int): Fragment = BottomSheetSlide {
        // When onAction is null, the slide's actions are simply dropped.
        onAction?.invoke(it)
    }.apply {
        // The position indexes slides directly, so it stays below getItemCount.
        arguments = Bundle().apply { putParcelable("slideData", slides[position]) }
    }
}
