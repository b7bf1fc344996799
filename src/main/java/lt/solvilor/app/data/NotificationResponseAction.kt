/*
 * Maps the two notification response choices to the lowercase string each one carries in value.
 */
package lt.solvilor.app.data

enum class NotificationResponseAction(val value: String) {
    RELEVANT("relevant"),
    IRRELEVANT("irrelevant")
}
