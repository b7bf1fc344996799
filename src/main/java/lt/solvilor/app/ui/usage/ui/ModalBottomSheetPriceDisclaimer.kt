/*
 * Shows a bottom sheet whose title and description explain the prices of a period and period type,
 * worded by the stored price time display. The constructor stores both enums by name in the
 * fragment arguments, and the getters parse them back on each access. onCreateView inflates the
 * binding, and onViewCreated then fills its two texts. onCreateDialog opens the sheet fully
 * expanded and lightens the navigation bar once the sheet shows.
 */
package lt.solvilor.app.ui.usage.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.databinding.ModalBottomSheetPriceDisclaimerBinding
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum

class ModalBottomSheetPriceDisclaimer(
    period: PricePeriodEnum = PricePeriodEnum.TODAY,
    periodType: PricePeriodTypeEnum = PricePeriodTypeEnum.REALTIME,
    val prefs: Prefs = App.component.prefs()
) : BottomSheetDialogFragment() {

    // Kept in the arguments, so the fragment manager can build the sheet again after a rotation.
    init {
        arguments = bundleOf("period" to period.name, "periodType" to periodType.name)
    }
    /**
     * Parsed on every read, not cached. A missing key fails at the !!, and a name that matches no
     * constant makes valueOf throw.
     */
    val period: PricePeriodEnum get() = PricePeriodEnum.valueOf(requireArguments().getString("period")!!)
    val periodType: PricePeriodTypeEnum get() = PricePeriodTypeEnum.valueOf(requireArguments().getString("periodType")!!)

    /**
     * Set in onCreateView. onViewCreated runs after it, so the binding is ready there.
     */
    private lateinit var binding: ModalBottomSheetPriceDisclaimerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ModalBottomSheetPriceDisclaimerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The texts follow the period and the stored price time display (hour or quarter).
        val timeDisplay = TimeDisplayParameter.fromValue(prefs.priceTimeDisplay)
        binding.tvTitle.text = period.getPriceDetailsTitle(requireContext(), timeDisplay, periodType)
        binding.tvDesc.text = period.getPriceDetailsDesc(requireContext(), timeDisplay, periodType)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base class builds a BottomSheetDialog here, so the cast holds and gives access to
        // behavior.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // This is the sheet's container. The bar colours change only when it is found.
            val parentLayout =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            // Once the sheet is shown, use a white navigation bar with dark icons
            parentLayout?.let {
                dialog.window?.apply {
                    navigationBarColor = Color.WHITE
                }?.decorView?.apply {
                    // The OR keeps the flags already set and adds only the light-navigation one.
                    systemUiVisibility =
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }

        // Set before the dialog shows, so it opens at full height. skipCollapsed makes a downward
        // drag hide it rather than leave it half open.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true

        return dialog
    }
}
