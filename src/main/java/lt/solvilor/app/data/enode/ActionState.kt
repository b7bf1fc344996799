/*
 * Lists four action states; no transitions or serialized values are defined here.
 */
package lt.solvilor.app.data.enode

enum class ActionState {
    PENDING,
    CONFIRMED,
    FAILED,
    CANCELLED
}
