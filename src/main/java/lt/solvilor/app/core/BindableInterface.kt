package lt.solvilor.app.core

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Provides init binding method for the fragment.
 */
interface BindableInterface<BindingType> {

    /**
     * Method to init the binding property of the fragment.
     */
    fun initBinding( inflater: LayoutInflater, container: ViewGroup? ): BindingType
}
