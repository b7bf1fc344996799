/*
 * Shows the FAQ list and routes a tapped entry to its detail screen. onViewCreated subscribes to
 * FaqViewModel.status for the view's lifecycle and then calls doGetFaq. A success whose data is a
 * FaqDataResponse feeds init, which builds the RecyclerView adapter and wires item taps to
 * navigation, passing the chosen FaqData as the argument. A separate button opens the FAQ web page
 * from app settings, and showProgress switches between the progress overlay and the list.
 */
package lt.solvilor.app.ui.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.FaqData
import lt.solvilor.app.data.FaqDataResponse
import lt.solvilor.app.databinding.FragmentFaqBinding
import lt.solvilor.app.ui.faq.adapters.FaqRecyclerViewAdapter
import lt.fenrenor.helpers.FormatterHelper
import lt.fenrenor.helpers.IntentHelpers

class FaqFragment : BaseFragment<FragmentFaqBinding>() {

    companion object {
        val TAG = "FaqFragment"
    }

    val model: FaqViewModel by viewModels()

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFaqBinding {
        return FragmentFaqBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        App.component.inject(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.status.observe(
            viewLifecycleOwner,
            object : BaseViewModel.BaseStatusObserver(this) {
                override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                    super.onSuccess(response)

                    // Any other data type is ignored and leaves the list unchanged.
                    if (response.data is FaqDataResponse) {
                        init(response.data.items)
                    }
                }
            }
        )

        // Runs each time the view is created, such as after returning from a detail page, so the
        // FAQ is fetched again.
        model.doGetFaq()

        binding.btnMore.setOnClickListener {
            // Does nothing when the settings or faqUrl are missing.
            model.mPrefs.appSettings?.faqUrl?.let {
                IntentHelpers.openUrl(it, requireContext())
            }
        }
    }

    private fun init(items: List<FaqData>) {
        // Each successful load replaces any previous layout manager and adapter with new ones.
        binding.rv.layoutManager = LinearLayoutManager(activity)

        val adapter = FaqRecyclerViewAdapter(items)
        adapter.onItemClick = { item ->
            val action = FaqFragmentDirections.actionNavFaqToFaqViewFragment(item)
            findNavController().navigate(action)
        }
        binding.rv.adapter = adapter
    }

    override fun showProgress(show: Boolean) {
        // The progress overlay and the list are given opposite flags.
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
        binding.rv.visibility = FormatterHelper.formatVisibility(!show)
    }

    override fun getLogScreenViewName(): String {
        return "HelpViewController"
    }
}
