/*
 * Shows one FAQ entry passed in through navigation arguments: the title is displayed as is, and
 * the answer is converted from HTML into styled text whose links respond to taps.
 */
package lt.solvilor.app.ui.faq

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.databinding.FragmentFaqViewBinding
import lt.fenrenor.helpers.TextHelpers

class FaqViewFragment : BaseFragment<FragmentFaqViewBinding>() {

    val args: FaqViewFragmentArgs by navArgs()

    companion object {
        val TAG = "FaqViewFragment"
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFaqViewBinding {
        return FragmentFaqViewBinding.inflate(inflater, container, false)
    }

    override fun getLogScreenViewBundle(): Bundle? {
        val bundle = super.getLogScreenViewBundle()
        // When the base class supplies no bundle, null is returned and the entry's id and title
        // are not added.
        if (bundle != null) {
            bundle.putString("item_id", args.data.id.toString())
            bundle.putString("item_name", args.data.title)

            return bundle
        }

        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = args.data.title
        // Set before the text so links in the converted answer react to taps.
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.text = TextHelpers.htmlToCharSequence(args.data.answer)
    }

}
