/*
 * Turns a user object's status, or an API error code, into one warning state of the NoData widget
 * with id noDataWrap. Each warning then calls an overridable hook to hide the regular content.
 * Error-code mapping and pending or rejected status checks can also ask the fragment-scoped
 * UserObjectViewModel to refresh the user data.
 */
package lt.solvilor.app.core

import android.view.View
import androidx.fragment.app.viewModels
import lt.solvilor.app.R
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.ui.UserObjectViewModel
import lt.solvilor.app.widget.NoData

/**
 * Base fragment with UserObjectViewModel reference.
 *
 * @param <BindingType> Binding type
 */
abstract class BaseUserObjectDataFragment<BindingType> : BaseFragment<BindingType>() {

    /**
     * Scoped to this fragment and created on first access.
     */
    val userObjectViewModel: UserObjectViewModel by viewModels()

    open fun showPendingObjectWarning() {
        // findViewById gives null before the view exists or when the layout has no noDataWrap. The
        // content-hiding hook still runs in either case.
        view?.findViewById<NoData>( R.id.noDataWrap )?.setObjectPending()
        hideUserObjectContent()
    }

    open fun showRejectedObjectWarning() {
        view?.findViewById<NoData>( R.id.noDataWrap )?.setObjectRejected()
        hideUserObjectContent()
    }

    open fun showNoObjectsWarning() {
        view?.findViewById<NoData>( R.id.noDataWrap )?.setNoObject()
        hideUserObjectContent()
    }

    open fun showNoObjectCurrentDataWarning() {
        view?.findViewById<NoData>( R.id.noDataWrap )?.setNoObjectCurrentData()
        hideUserObjectContent()
    }

    open fun showNoObjectDataWarning() {
        view?.findViewById<NoData>( R.id.noDataWrap )?.setNoObjectData()
        hideUserObjectContent()
    }

    /**
     * Returns true only for handled codes, each of which also refreshes the user data. For
     * example, 403 shows the pending warning and returns true, while 500 changes nothing and
     * returns false so the caller handles it.
     */
    fun onUserObjectDataError( response: BaseApi.ApiErrorResponse ): Boolean {
        when ( response.code ) {

            404 -> {
                showNoObjectsWarning()
                userObjectViewModel.updateUserData()
            }
            401 -> {
                showRejectedObjectWarning()
                userObjectViewModel.updateUserData()
            }
            403 -> {
                showPendingObjectWarning()
                userObjectViewModel.updateUserData()
            }
            else -> return false
        }

        return true
    }

    /**
     * Empty by default; subclasses override it to hide their content whenever a warning is shown.
     */
    open fun hideUserObjectContent() {
    }

    /**
     * Pending is checked first, so pending wins when both flags are set. It returns true only when
     * a warning was shown. For example, isRejected=true with updateUserData=true shows the
     * rejected warning, refreshes, and returns true.
     */
    fun checkUserObjectStatus( userObjectData: UserObjectData,
        updateUserData: Boolean = false )
        : Boolean {
        var result = true

        if ( userObjectData.isPending ) {
            showPendingObjectWarning()
        } else if ( userObjectData.isRejected ) {
            showRejectedObjectWarning()
        } else {
            result = false
        }

        if ( result && updateUserData ) {
            userObjectViewModel.updateUserData()
        }

        return result
    }
}
