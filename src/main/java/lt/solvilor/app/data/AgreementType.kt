/*
 * Lists agreement kinds, each carrying a string value equal to its constant name.
 */
package lt.solvilor.app.data

enum class AgreementType(val value: String) {
    POLICY("POLICY"),
    TERMSOFUSE("TERMSOFUSE"),
    ANALYTICS("ANALYTICS")
}
