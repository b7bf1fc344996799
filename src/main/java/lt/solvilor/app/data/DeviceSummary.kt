/*
 * Holds optional day, week, month and year totals plus optional inverter data, and makes the whole
 * tree both kotlinx-serializable and hand-written Parcelable. Each nullable field goes into the
 * parcel as an int flag, 1 for present and 0 for null, followed by its value only when present.
 * The creators read back in the same order they were written. The nested objects are written
 * inline into the parent's parcel and read back through their CREATORs, so both sides must stay in
 * step field by field.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DeviceSummary(
    val summary: Summary? = null,
    val inverter: InverterData? = null,
) : Parcelable {
    @Serializable
    data class Summary(
        val day: Double? = null,
        val week: Double? = null,
        val month: Double? = null,
        val year: Double? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes a presence flag before each field so nulls survive the round trip; for example,
         * day=null and week=2.5 writes 0, then 1, then 2.5, then flags for month and year.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (day != null) {
                dest.writeInt(1)
                dest.writeDouble(day)
            } else {
                dest.writeInt(0)
            }
            if (week != null) {
                dest.writeInt(1)
                dest.writeDouble(week)
            } else {
                dest.writeInt(0)
            }
            if (month != null) {
                dest.writeInt(1)
                dest.writeDouble(month)
            } else {
                dest.writeInt(0)
            }
            if (year != null) {
                dest.writeInt(1)
                dest.writeDouble(year)
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Summary> {
                override fun createFromParcel(parcel: Parcel): Summary {
                    // Kotlin evaluates these arguments top to bottom, matching the write order
                    // day, week, month, year; reordering either side would misalign every later
                    // read.
                    return Summary(
                        day = if (parcel.readInt() != 0) parcel.readDouble() else null,
                        week = if (parcel.readInt() != 0) parcel.readDouble() else null,
                        month = if (parcel.readInt() != 0) parcel.readDouble() else null,
                        year = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    )
                }

                override fun newArray(size: Int): Array<Summary?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Nested objects are written with no type header, so the reader must call the matching CREATOR
     * directly instead of a generic parcelable read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (summary != null) {
            dest.writeInt(1)
            summary.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (inverter != null) {
            dest.writeInt(1)
            inverter.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceSummary> {
            override fun createFromParcel(parcel: Parcel): DeviceSummary {
                // Each flag read is followed by a nested read only when the flag is nonzero,
                // consuming exactly what writeToParcel emitted.
                return DeviceSummary(
                    summary = if (parcel.readInt() != 0) Summary.CREATOR.createFromParcel(parcel) else null,
                    inverter = if (parcel.readInt() != 0) InverterData.CREATOR.createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<DeviceSummary?> = arrayOfNulls(size)
        }
    }
}
