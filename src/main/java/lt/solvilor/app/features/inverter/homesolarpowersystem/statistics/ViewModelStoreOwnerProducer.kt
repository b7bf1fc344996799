/*
 * Forwards owner lookup, so each call runs the wrapped producer again and returns its owner.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
