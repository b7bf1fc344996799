/*
 * Supplies the view model store belonging to an owner that is read through a Lazy each time it is
 * invoked.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
