/*
 * Shows a slide sheet from ModalData as soon as it is constructed, always fully expanded. Each
 * slide button's ModalAction goes to onAction first. When onAction returns false, the sheet routes
 * the action itself, and in every case the sheet then closes. Back/Next buttons and a dots
 * indicator drive the pager, and checkNavButtons keeps the buttons matched to the current page.
 */
package lt.solvilor.app.ui.modal

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lt.solvilor.app.R
import lt.solvilor.app.data.ModalAction
import lt.solvilor.app.data.ModalButtonAction
import lt.solvilor.app.data.ModalData
import lt.solvilor.app.databinding.ModalTypeBottomSheetBinding
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.notificationsettings.NotificationSettingsActivity
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.helpers.IntentHelpers
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

class BottomSheetModal(
    private val activity: AppCompatActivity? = null,
    private val data: ModalData = ModalData(0),
    private val onAction: (ModalAction) -> Boolean = { false }
) :
    BottomSheetDialogFragment() {
    private lateinit var binding: ModalTypeBottomSheetBinding

    init {
        // Constructing the modal shows it at once through the given activity's fragment manager,
        // so callers never call show() themselves. The fragment manager builds a sheet it restores
        // after a rotation without one; that copy has lost its modal and closes in onViewCreated.
        activity?.let { this.show(it.supportFragmentManager, "BottomSheetModal") }
    }

    companion object {
        /**
         * Shared by every instance: set in onViewCreated after setup and cleared in onDestroy,
         * even for a copy that dismissed itself early.
         */
        var isOpen = false
    }

    override fun getTheme(): Int {
        return R.style.bottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ModalTypeBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        isOpen = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) return dismiss()

        // Expanded with collapse skipped, a downward drag hides the sheet rather than leaving it
        // half open; onCreateDialog sets the same values.
        val dialog = dialog as BottomSheetDialog
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        isOpen = true
        // A null show_nav_buttons counts as false, so the Back/Next row stays hidden unless the
        // data asks for it.
        binding.navButtonsWrap.setIsVisible(data.show_nav_buttons ?: false)
        binding.pager.isUserInputEnabled = true

        binding.pager.adapter = ModalSlidesPagerAdapter(activity, data.slides ?: emptyList()) {
            // onAction returns true when the caller handled the action; only otherwise does the
            // when below pick a default, and either way dismiss follows.
            val handled = onAction(it)
            if (!handled) {
                when (it.parsedAction) {
                    ModalButtonAction.NOTIFICATION_MANAGEMENT -> {
                        startActivity(
                            Intent(
                                requireContext(),
                                NotificationSettingsActivity::class.java
                            )
                        )
                    }
                    ModalButtonAction.MENU -> {
                        if (requireActivity() is MainActivity) {
                            (requireActivity() as MainActivity).navigateToMenu()
                        }
                    }
                    ModalButtonAction.LINK -> {
                        it.link?.let {
                            IntentHelpers.openUrl(it, requireContext())
                        }
                    }
                    ModalButtonAction.CLOSE -> {}
                    else -> {
                        // Any other action, including one that did not parse, is opened as a deep
                        // link by appending its raw text to the fixed scheme prefix.
                        val uri = "energysmart://${it.action}"
                        MainActivity.openDeeplink(uri, requireContext())
                    }
                }
            }
            dismiss()
        }

        // Dots appear only for two or more slides; null slides count as zero.
        binding.dotsIndicator.setIsVisible((data.slides?.size ?: 0) > 1)
        binding.dotsIndicator.attachTo(binding.pager)

        binding.btnBack.setOnClickListener {
            binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }

        binding.btnNext.setOnClickListener {
            // With 3 slides, page 2 equals 3 - 1, so Next dismisses; on pages 0 and 1 it advances
            // one page.
            if (binding.pager.currentItem == (binding.pager.adapter?.itemCount
                    ?: 0) - 1
            ) {
                dismiss()
            } else {
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            }
        }

        // Swipes change the page without touching the buttons, so this callback reruns
        // checkNavButtons on every selection.
        binding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                checkNavButtons()
            }
        })

        checkNavButtons()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Once shown, the window gets a white navigation bar with the light flag so its icons draw
        // dark; nothing changes if the standard sheet view is missing.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            dialog.window?.navigationBarColor = Color.WHITE
            dialog.window?.decorView?.let {
                it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }

        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        return dialog
    }

    // For 3 slides on page 1, isLast is false, so the text reads Next and both buttons show. With
    // no slides, itemsCount - 1 is -1, so isLast is false, 0 < -1 is false, and Next is hidden.
    protected fun checkNavButtons() {
        val itemsCount = binding.pager.adapter?.itemCount ?: 0
        val isLast = binding.pager.currentItem == itemsCount - 1

        binding.btnNext.text = getString(if (isLast) R.string.action_close else R.string.action_next)
        binding.btnBack.setIsVisible(binding.pager.currentItem > 0)
        binding.btnNext.setIsVisible(isLast || binding.pager.currentItem < itemsCount - 1)
    }
}
