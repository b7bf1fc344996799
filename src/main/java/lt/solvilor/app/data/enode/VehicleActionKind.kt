/*
 * Serializable set of the two values that a VehicleAction's kind field can take.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
enum class VehicleActionKind { START, STOP }
