/*
 * Callback that receives the list position of a clicked item.
 */
package lt.solvilor.app.listener

interface ItemClickListener {
    fun onItemClick(position: Int)
}
