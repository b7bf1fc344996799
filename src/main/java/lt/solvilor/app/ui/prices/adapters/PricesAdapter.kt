/*
 * Lets callers replace the price list and redraw it without depending on the concrete adapter.
 */
package lt.solvilor.app.ui.prices.adapters

import lt.solvilor.app.data.Price

interface PricesAdapter {
    var data: List<Price>
    fun notifyDataSetChanged()
}
