/*
 * Renders one sheet slide from a ModalSlide held in the fragment arguments. The slide shows an
 * optional subject, an HTML message in a WebView, at most one image chosen by priority, and a
 * button per usable action. Button taps go to the onAction callback given at construction, and a
 * null callback makes them do nothing.
 */
package lt.solvilor.app.ui.modal

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import lt.solvilor.app.data.ModalAction
import lt.solvilor.app.data.ModalSlide
import lt.solvilor.app.databinding.BottomSheetSlideBinding
import lt.fenrenor.extension.dp2Px
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.extension.visible
import lt.fenrenor.helpers.HtmlHelper

class BottomSheetSlide(

    private val onAction: ((ModalAction) -> Unit)? = null
) :
    Fragment() {

    lateinit var binding: BottomSheetSlideBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = BottomSheetSlideBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a slideData entry the view stays as inflated; with no arguments at all
        // requireArguments throws.
        val data = requireArguments().getParcelable<ModalSlide>("slideData") ?: return

        binding.tvSubject.text = data.subject
        binding.tvSubject.setIsVisible(!data.subject.isNullOrBlank())

        data.message?.let {
            // JavaScript is enabled before loading, and the message is wrapped by
            // HtmlHelper.formatHtmlDoc with no base URL.
            binding.webview.settings.javaScriptEnabled = true
            binding.webview.loadDataWithBaseURL(
                null,
                HtmlHelper.formatHtmlDoc(requireContext(), it),
                "text/html; charset=utf-8",
                "utf8",
                null
            )
        }
        binding.webview.setIsVisible(!data.message.isNullOrBlank())

        binding.imgIcon.visible()
        val img = data.image
        // First match wins, sizes in dp: small 80x80, normal 160x160 with Base64 tried before the
        // URL, large 280x160. A slide with both normal and large URLs shows normal at 160x160.
        when {
            img?.small != null -> setIcon(img.small, 80, 80)
            img?.normalBase64 != null -> setBase64Icon(img.normalBase64, 160, 160)
            img?.normal != null -> setIcon(img.normal, 160, 160)
            img?.largeBase64 != null -> setBase64Icon(img.largeBase64, 280, 160)
            img?.large != null -> setIcon(img.large, 280, 160)
            else -> binding.imgIcon.gone()
        }

        // Cleared first so a recreated view does not stack duplicate buttons.
        binding.actionsWrap.removeAllViews()
        // Actions with a blank action string get no button. A null list hides the container, while
        // an empty or fully filtered list leaves its layout visibility as it was.
        data.actions?.filter { !it.action.isNullOrBlank() }?.forEach { action ->
            binding.actionsWrap.visible()
            Button(
                requireContext(),
                null,
                0,
                action.buttonStyle
            ).apply {
                // The label falls back from name to link to the action string.
                text = action.name ?: action.link ?: action.action
                binding.actionsWrap.addView(this)
                setOnClickListener {
                    onAction?.invoke(action)
                }
            }
        }
            ?: binding.actionsWrap.gone()
    }

    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }

    /**
     * Sizes the view in dp converted to pixels, then loads the URL after swapping one fixed host
     * string for another.
     */
    private fun setIcon(src: String, w: Int, h: Int) {
        val lp = binding.imgIcon.layoutParams
        lp.width = w.dp2Px(requireContext())
        lp.height = h.dp2Px(requireContext())
        binding.imgIcon.layoutParams = lp

        val roundedCorners =
            RequestOptions().transform(CenterCrop(), RoundedCorners(16.dp2Px(requireContext())))
        Glide.with(requireContext()).load(src.replace("203.0.113.10", "qa-host.example"))
            .centerInside()
            .apply(roundedCorners)
            .into(binding.imgIcon)
    }

    private fun setBase64Icon(src: String, w: Int, h: Int) {
        val lp = binding.imgIcon.layoutParams
        lp.width = w.dp2Px(requireContext())
        lp.height = h.dp2Px(requireContext())
        binding.imgIcon.layoutParams = lp

        val roundedCorners =
            RequestOptions().transform(CenterCrop(), RoundedCorners(16.dp2Px(requireContext())))
        // Keeps only the text after the first comma, dropping a data URI prefix. A string without
        // a comma is decoded whole, and invalid Base64 makes decode throw
        // IllegalArgumentException.
        val imageBytes = Base64.decode(src.substringAfter(","), Base64.DEFAULT)
        Glide.with(requireContext()).load(imageBytes)
            .centerInside()
            .apply(roundedCorners)
            .into(binding.imgIcon)
    }
}
