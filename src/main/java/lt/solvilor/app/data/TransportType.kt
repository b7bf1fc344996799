/*
 * Two transport kinds, each with a string value identical to its constant name.
 */
package lt.solvilor.app.data

enum class TransportType (val value: String){

    PUSH("PUSH"),
    EMAIL("EMAIL")
}
