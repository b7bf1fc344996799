package lt.solvilor.app.core

/**
 * A screen that shows the progress and errors of the requests its status observers follow.
 */
interface StatusObserverOwner {
    fun showProgress(show: Boolean)
    fun showError(error: String, code: Int?)
}
