/*
 * Shows the saved locations of one device, identified by the navigation argument devId, and lets
 * the user add or delete them. Every change goes through GridioViewModel, and the results come
 * back through four LiveData statuses observed in observe(). Adding works in steps: the button
 * asks for the device's current location, a success opens a dialog pre-filled with that place, and
 * confirming it calls addLocation. A successful add or delete calls refresh(), which reloads the
 * list and rebuilds the adapter.
 */
package lt.solvilor.app.ui.gridio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Utilities
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseFragment
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.GridioLocation
import lt.solvilor.app.databinding.FragmentGridioLocationsBinding
import lt.solvilor.app.databinding.HolderGridioLocationBinding
import lt.solvilor.app.databinding.ModalGridioLocationBinding
import lt.solvilor.app.ui.gridio.models.GridioViewModel
import lt.fenrenor.helpers.FormatterHelper

class GridioLocationsFragment: BaseFragment<FragmentGridioLocationsBinding>() {
    /** ARGS */
    val args: GridioLocationsFragmentArgs by navArgs()
    val model: GridioViewModel by viewModels()
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGridioLocationsBinding {
        return FragmentGridioLocationsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
        // Observers are registered before the first refresh at the end of this method, so the
        // first locations response already has a handler.
        binding.rvLocations.layoutManager = LinearLayoutManager(this.requireContext())

        binding.swipeRefresh.setOnRefreshListener {
            refresh()
            // The spinner is cleared as soon as the request is sent, not when the response
            // arrives, so it never waits for the network.
            binding.swipeRefresh.isRefreshing = false
        }

        binding.btnAddLocation.setOnClickListener {
            model.doGetDeviceCurrentLocation(args.devId)
        }

        binding.btnInfo.setOnClickListener {
            Utilities.showAlertDialog(requireContext(), null, getString(R.string.gridio_location_desc))
        }

        refresh()
    }

    private fun refresh() {
        model.doGetDeviceLocations(args.devId)
    }

    private fun openLocationDialog(location: GridioLocation) {
        // This local binding shadows the fragment's binding, so everything below refers to the
        // dialog's views.
        val binding = ModalGridioLocationBinding.inflate(this.layoutInflater)

        // Missing coordinates fall back to 0, so a location without latitude or longitude shows a
        // map centred at 0,0 rather than failing.
        Glide.with(this)
            .load("https://maps.googleapis.com/maps/api/staticmap?center=${location.latitude ?: 0},${location.longitude ?: 0}&markers=${location.latitude ?: 0},${location.longitude ?: 0}&zoom=16&size=800x400&key=YOUR_GOOGLE_MAPS_API_KEY")
            .centerCrop()
            .into(binding.imgMap)

        binding.etAddress.setText(location.address)

        android.app.AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton(this.getString(R.string.general_ok)) { _, _ ->
                model.addLocation(
                    args.devId,
                    GridioLocation(
                        null,
                        binding.etLabel.text.toString(),
                        location.latitude,
                        location.longitude,
                        binding.etAddress.text.toString()
                    )
                )
                Utilities.hideKeyboard(requireActivity())
            }
            .setNegativeButton(R.string.general_cancel) { _, _ ->
                Utilities.hideKeyboard(requireActivity())
            }
            .show()
    }

    private fun observe() {
        // Each observer is tied to viewLifecycleOwner, so it stops receiving updates once the
        // fragment's view is destroyed.
        model.deviceLocationsStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                val data = response.data
                // Only an array payload updates the list. Elements that are not GridioLocation are
                // dropped, so an array holding none of them shows the empty state.
                if (data is Array<*>) {
                    val locations = data.filterIsInstance<GridioLocation>()

                    if (locations.isEmpty()) {
                        binding.emptyListWrap.visibility = View.VISIBLE
                        binding.rvLocations.visibility = View.GONE
                        return
                    }

                    binding.emptyListWrap.visibility = View.GONE
                    binding.rvLocations.visibility = View.VISIBLE
                    // A new adapter is built for every successful load instead of updating the old
                    // one.
                    binding.rvLocations.adapter = LocationsAdapter(locations)
                }
            }
        })

        model.deviceCurrentLocationStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                val data = response.data
                if (data is GridioLocation) {
                    openLocationDialog(data)
                }
            }

            // This override does not call super. It shows the error only when the payload is a
            // String and always hides the progress itself.
            override fun onError(response: BaseApi.ApiErrorResponse) {
                val message = response.data
                if (message is String) {
                    Utilities.showError(requireContext(), message, 400)
                }
                owner.showProgress(false)
            }
        })

        model.deviceAddLocationStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                refresh()
            }
        })

        model.deviceRemoveLocationStatus.observe(viewLifecycleOwner, object : BaseViewModel.BaseStatusObserver(this) {
            override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
                super.onSuccess(response)
                refresh()
            }
        })
    }

    /**
     * Holds the list it was given and binds one location to each row by assigning the holder's
     * data property.
     */
    inner class LocationsAdapter(val locations: List<GridioLocation>): RecyclerView.Adapter<LocationsAdapter.ViewHolder>() {
        inner class ViewHolder(val binding: HolderGridioLocationBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Setting this property redraws the row. A null value is stored but leaves the views
             * showing their previous contents.
             */
            var data: GridioLocation? = null
                set(value) {
                    value?.let {
                        binding.tvAddress.text = it.address
                        binding.tvTitle.text = it.label
                        // The title is hidden when the label is null or blank, so a row without a
                        // label shows only its address and map.
                        binding.tvTitle.visibility = FormatterHelper.formatVisibility(!it.label.isNullOrBlank())

                        Glide.with(binding.root)
                            .load("https://maps.googleapis.com/maps/api/staticmap?center=${it.latitude ?: 0},${it.longitude ?: 0}&markers=${it.latitude ?: 0},${it.longitude ?: 0}&zoom=16&size=800x400&key=YOUR_GOOGLE_MAPS_API_KEY")
                            .centerCrop()
                            .into(binding.imgMap)
                    }

                    field = value
                }

            init {
                // The listener is set once per holder and reads data when clicked, so it always
                // deletes the location currently bound to that row. A missing loc_id is sent as an
                // empty string.
                binding.btnDelete.setOnClickListener {
                    Utilities.showAlertDialog(requireContext(), getString(R.string.general_attention), getString(R.string.gridio_delete_location_warning), getString(R.string.general_yes), getString(R.string.general_no), { _, _ ->
                        model.deleteLocation(args.devId, data?.loc_id ?: "")
                    })
                }

                // This clips the row's children, including the map image, to the wrap view's
                // outline.
                binding.wrap.clipToOutline = true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(HolderGridioLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return locations.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.data = locations[position]
        }
    }

    override fun showProgress(show: Boolean) {
        // Turns the progress overlay on or off. The error observer above calls it directly.
        binding.progressWrap.root.visibility = FormatterHelper.formatVisibility(show)
    }

    companion object {
        val TAG = "GridioLocationsFragment"
    }
}
