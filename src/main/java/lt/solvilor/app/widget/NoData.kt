/*
 * Shows an empty or waiting state inside a LinearLayout built from XML: a title, a description
 * with tappable links, an optional code line, an icon and an optional full-width Compose button.
 * Callers either fill the parts through setTexts, setIcon and setAction, or call a preset that
 * combines setTexts and setIcon with fixed string and drawable resources, most of them also
 * calling setAction. The button reads actionCallback only when clicked, so the callback from the
 * latest setAction is the one that runs. Nothing is reset between presets, so whatever a preset
 * leaves untouched carries over from the previous call.
 */
package lt.solvilor.app.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.core.view.updateLayoutParams
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ComponentNoDataBinding
import lt.solvilor.app.design.components.AppButton
import lt.solvilor.app.design.components.AppButtonSize
import lt.solvilor.app.design.components.AppButtonType
import lt.solvilor.app.ui.addObject.AddObjectActivity
import lt.fenrenor.extension.charSequence
import lt.fenrenor.extension.dp2Px
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.extension.visible

class NoData: LinearLayout {

    private lateinit var binding: ComponentNoDataBinding

    private var actionCallback: (() -> Unit)? = null

    /**
     * Inflates the layout attached to this view; LinkMovementMethod lets link spans in the
     * description receive taps.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = ComponentNoDataBinding.inflate(LayoutInflater.from(context), this, true)
        binding = view
        binding.tvNoDataDesc.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A null or empty string hides its view, e.g. title "" with desc "Retry later" shows only the
     * description. A null desc is stored as empty text, and a null title clears the title text.
     */
    fun setTexts(title: String? = null, desc: String? = null, code: String? = null) = binding.run {
        tvNoDataTitle.setIsVisible(if (title.isNullOrEmpty()) false else true)
        tvNoDataDesc.setIsVisible(if (desc.isNullOrEmpty()) false else true)
        tvNoDataCode.setIsVisible(if (code.isNullOrEmpty()) false else true)

        tvNoDataDesc.text = desc.orEmpty().charSequence()
        tvNoDataTitle.text = title?.charSequence()

        tvNoDataCode.text = code
        visible()
    }

    /**
     * Resource-id variant: visibility follows only the null checks, and a null id leaves the
     * hidden view's earlier text in place instead of clearing it.
     */
    fun setTexts(title: Int? = null, desc: Int? = null, code: String? = null) = binding.run {
        tvNoDataTitle.setIsVisible(title != null)
        tvNoDataDesc.setIsVisible(desc != null)
        tvNoDataCode.setIsVisible(if (code.isNullOrEmpty()) false else true)

        if (desc != null) {
            tvNoDataDesc.text = context.getString(desc).charSequence()
        }

        if (title != null) {
            tvNoDataTitle.text = context.getString(title).charSequence()
        }

        tvNoDataCode.text = code
        visible()
    }

    /**
     * Replaces the drawable and changes only the height, converted from dp with dp2Px; reassigning
     * the changed params makes the view take the new height. The default is 160 dp.
     */
    fun setIcon(iconResId: Int, heightInDp: Int = 160) {
        binding.ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, iconResId))
        binding.ivIcon.layoutParams = binding.ivIcon.layoutParams.apply {
            height = heightInDp.dp2Px(context)
        }
    }

    /**
     * A null title composes no button, so setAction(null) removes any earlier button and also
     * clears the stored callback.
     */
    fun setAction(title: String?, callback: (() -> Unit)? = null) {
        binding.composeBtnAction.setContent {
            if (title != null) {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    type = AppButtonType.Primary,
                    size = AppButtonSize.Large
                ) {
                    // Reads the field at click time instead of capturing it, so the callback
                    // assigned below, after setContent, is still the one that runs.
                    actionCallback?.invoke()
                }
            }
        }

        actionCallback = callback
    }

    /**
     * Unlike the other presets this does not call setAction, so a button set by an earlier call
     * stays in place.
     */
    fun setNoData() {
        setTexts(
            context.getString(R.string.general_no_data_title),
            context.getString(R.string.general_no_data_desc),
            null
        )
        setIcon(R.drawable.hour_glass, 64)
    }

    fun setNoObjectData() {
        setTexts(
            context.getString(R.string.general_object_no_data),
            context.getString(R.string.general_object_no_data_desc),
            null
        )
        setIcon(R.drawable.ic_object_pending, 160)
        setAction(null)
    }

    fun setNoObjectCurrentData() {
        setTexts(
            context.getString(R.string.general_object_no_current_data),
            context.getString(R.string.general_object_no_current_data_desc),
            null
        )
        setIcon(R.drawable.ic_object_pending, 160)
        setAction(null)
    }

    /**
     * The only preset that changes the top spacer and the side margins; those values stay if
     * another preset is used afterwards.
     */
    fun setLoadingData() {
        setTexts(
            null,
            context.getString(R.string.home_power_plant_system_usage_loading_data_message),
            null
        )
        setIcon(R.drawable.ic_hourglass, 80)
        setAction(null)
        setTopSpacerHeightDp(80)
        setContentHorizontalMarginDp(48)
    }

    fun setNoObject() {
        setTexts(
            context.getString(R.string.general_no_object),
            context.getString(R.string.general_no_object_desc),
            null
        )
        setIcon(R.drawable.ic_no_objects, 160)
        // The button opens AddObjectActivity with this view's context.
        setAction(context.getString(R.string.action_start)) {
            AddObjectActivity.start(context)
        }
    }

    fun setObjectPending() {
        setTexts(
            context.getString(R.string.general_object_pending),
            context.getString(R.string.general_object_pending_desc),
            null
        )
        setIcon(R.drawable.ic_object_pending, 160)
        setAction(context.getString(R.string.object_add_another)) {
            AddObjectActivity.start(context)
        }
    }

    fun setObjectRejected() {
        setTexts(
            context.getString(R.string.general_object_rejected),
            context.getString(R.string.general_object_rejected_desc),
            null
        )
        setIcon(R.drawable.ic_object_rejected, 160)
        setAction(context.getString(R.string.object_add_another)) {
            AddObjectActivity.start(context)
        }
    }

    /**
     * Weight 0 stops LinearLayout from giving the spacer extra space, so the fixed height holds.
     * The cast requires spaceTop's parent to use LinearLayout.LayoutParams.
     */
    private fun setTopSpacerHeightDp(heightDp: Int) {
        binding.spaceTop.updateLayoutParams<LinearLayout.LayoutParams> {
            height = heightDp.dp2Px(context)
            weight = 0f
        }
    }

    /**
     * Applies one dp margin to both sides, e.g. 48 dp at start and at end of contentContainer.
     */
    private fun setContentHorizontalMarginDp(marginDp: Int) {
        val marginPx = marginDp.dp2Px(context)
        binding.contentContainer.updateLayoutParams<MarginLayoutParams> {
            marginStart = marginPx
            marginEnd = marginPx
        }
    }
}
