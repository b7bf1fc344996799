/*
 * Plural grouping categories that EnodeVendorType maps four of its entries onto.
 */
package lt.solvilor.app.data

enum class EnodeVendorCategory {
    HVACS,
    INVERTERS,
    VEHICLES,
    CHARGERS
}
