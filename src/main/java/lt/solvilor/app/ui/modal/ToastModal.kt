package lt.solvilor.app.ui.modal

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import lt.solvilor.app.data.ModalActionArea
import lt.solvilor.app.data.ModalAlignment
import lt.solvilor.app.data.ModalButtonAction
import lt.solvilor.app.data.ModalData
import lt.solvilor.app.data.ModalToast
import lt.solvilor.app.data.ModalType
import lt.solvilor.app.databinding.ModalTypeToastBinding
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.prices.PricesChartFragment
import lt.fenrenor.extension.gone
import lt.fenrenor.extension.setIsVisible
import lt.fenrenor.extension.visible
import lt.fenrenor.helpers.IntentHelpers
import lt.fenrenor.helpers.TextHelpers

@SuppressLint("ViewConstructor")
class ToastModal(val fragment: Fragment, val data: ModalData) : LinearLayout(fragment.requireContext()) {
    private val binding = ModalTypeToastBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        //Add the modal to the parent view
        ((if (fragment is PricesChartFragment) {
            fragment.requireParentFragment().view
        } else {
            fragment.view
        }) as ViewGroup).addView(this)

        //Set the layout params
        layoutParams = when (val layoutParams = layoutParams) {
            is RelativeLayout.LayoutParams -> {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams
            }

            is ConstraintLayout.LayoutParams -> {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams
            }

            else -> layoutParams
        }

        //Adjust the modal
        data.toast?.run {
            //Set the message and check if it is visible
            message?.let {
                binding.tvMessage.text = TextHelpers.htmlToCharSequence(it)
                binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
            }
            // The text is only set when non-null, but it shows only when non-blank.
            binding.tvMessage.setIsVisible(!message.isNullOrBlank())

            //Set the subject and check if it is visible
            binding.tvSubject.text = subject
            binding.tvSubject.setIsVisible(!subject.isNullOrBlank())


            //Hide the close and image views
            binding.run {
                startImg.gone()
                startClose.gone()
                endImg.gone()
                endClose.gone()
            }

            //Set the close button click listeners
            binding.run {
                endClose.setOnClickListener { close() }
                startClose.setOnClickListener { close() }
            }

            //Set the image and check if it is visible
            image?.let {
                //Replace the image host address
                val realImageUrl = it.replace("203.0.113.5", "qa-host.example")

                //Get the image view
                val imageView = when (getAligment()) {
                    ModalAlignment.START -> {
                        //Show the close button
                        binding.endClose.setIsVisible(show_close_button == true)
                        binding.startImg
                    }

                    ModalAlignment.END -> {
                        //Show the close button
                        binding.startClose.setIsVisible(show_close_button == true)
                        binding.endImg
                    }
                }

                //Set the image
                Glide.with(binding.root).load(realImageUrl)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(imageView.layoutParams.width)))
                    .into(imageView)

                //Show the image
                imageView.visible()
            } ?: run {
                // Without an image, the close button still goes on the side opposite the
                // alignment.
                when (getAligment()) {
                    ModalAlignment.START -> {
                        //Show the close button
                        binding.endClose.setIsVisible(show_close_button == true)
                    }

                    ModalAlignment.END -> {
                        //Show the close button
                        binding.startClose.setIsVisible(show_close_button == true)
                    }
                }
            }

            //Set the link to the web button and check if it is visible
            binding.run {
                btnMore.text = name
                // The button shows only for the LINK area. The whole toast is clickable only for
                // WHOLE with a non-null action.
                btnMore.setIsVisible(getArea() == ModalActionArea.LINK)
                btnMore.setOnClickListener { openAction() }

                if (getArea() == ModalActionArea.WHOLE && getAction() != null) root.setOnClickListener { openAction() }
            }
        }

        //Add the modal to the list
        openModalList.add(this)
    }

    /**
     * Every removal from the window, including close(), drops the toast from openModalList here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        //Remove the modal from the list
        openModalList.remove(this)
    }

    fun close() {
        //Remove the modal from the parent view
        (parent as ViewGroup).removeView(this)
    }

    fun openAction() {

        //Open the deep link or the web page
        openAction(data.toast, context)
        //Close the modal
        close()
    }

    companion object {
        /** Also the action of the Compose toast (AppToastModal), which then closes itself too. */
        fun openAction(toast: ModalToast?, context: Context) {
            when (toast?.getAction()) {
                // LINK opens the link if present and CLOSE does nothing. Any other value opens a
                // deep link from action. Each caller then closes its toast.
                ModalButtonAction.LINK -> toast?.link?.let { IntentHelpers.openUrl(it, context) }
                ModalButtonAction.CLOSE -> {}
                else -> MainActivity.openDeeplink("energysmart://${toast?.action}", context)
            }
        }

        private val openModalList = mutableListOf<ToastModal>()
        val openModals: List<ToastModal> get() = openModalList

        /**
         * A bottom sheet counts as open while any toast is open. Other types match by id.
         */
        fun isOpen(modal: ModalData): Boolean =
            if (modal.modalType == ModalType.BOTTOM_SHEET) openModalList.isNotEmpty()
            else openModalList.any { it.data.id == modal.id }
    }
}
