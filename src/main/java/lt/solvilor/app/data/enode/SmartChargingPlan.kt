/*
 * Models a serializable smart charging plan and lazily converts its start and estimated finish
 * timestamps into LocalDateTime values and HH:mm strings.
 */
package lt.solvilor.app.data.enode

import java.time.LocalDateTime

import kotlinx.serialization.Serializable

import lt.fenrenor.extension.RFC3339ToDate
import lt.fenrenor.extension.formatDate

/**
 * Every property defaults to null, so JSON lacking any key still decodes and absent values stay
 * null.
 */
@Serializable
data class SmartChargingPlan (
    val id: String? = null,
    val stopAt: String? = null,
    val userId: String? = null,
    val vendor: String? = null,
    val endedAt: String? = null,
    val startAt: String? = null,
    val currency: String? = null,
    val smartCost: Double? = null,
    val vehicleId: String? = null,
    val finalState: String? = null,
    val locationId: String? = null,
    val nonSmartCost: Double? = null,
    val stopConfirmedAt: String? = null,
    val failureCondition: String? = null,
    val startConfirmedAt: String? = null,
    val estimatedFinishAt: String? = null
) {
    // Derived from the RFC 3339 timestamps on first access; not part of the serialized form.
    val smartPlanStartAt: LocalDateTime? by lazy { startAt?.RFC3339ToDate() }

    /**
     * Stays null whenever startAt is missing or parses to null; otherwise it is formatted once and
     * cached.
     */
    val smartPlanStartAtTime: String? by lazy { smartPlanStartAt?.let { formatDate(it, format = "HH:mm") } }

    val smartPlanFinishAt: LocalDateTime? by lazy { estimatedFinishAt?.RFC3339ToDate() }

    /**
     * Built from estimatedFinishAt, not stopAt or endedAt, so it gives the projected finish time.
     */
    val smartPlanFinishAtTime: String? by lazy { smartPlanFinishAt?.let { formatDate(it, format = "HH:mm") } }
}
