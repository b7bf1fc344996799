/*
 * Three object statuses, each paired with its lowercase string value.
 */
package lt.solvilor.app.data

enum class UserObjectStatus(val value: String) {
    CONFIRMED("confirmed"),
    REJECTED("rejected"),
    PENDING("pending")
}
