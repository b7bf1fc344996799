/*
 * Carries one modal's settings, decoded through kotlinx serialization and passed between Android
 * components as a hand-written Parcelable. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order, each nullable one behind a presence int of 1 or 0, or every later
 * field is read misaligned. Computed properties turn the raw strings into ModalType and
 * ModalLocation and the delay into milliseconds, so a 1.5 second delay gives 1500 and a missing
 * one gives 2000.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable
import kotlin.math.roundToLong

/**
 * Main modal data structure combining all modal fields
 */
@Serializable
data class ModalData(
    val id: Int,
    val type: String? = null,
    val testing: Boolean? = null,
    val delay: Float? = null, // delay before showing modal (in seconds)
    val location: String? = null, // "home", "profile", "usage", "messages", etc.
    val slides: List<ModalSlide>? = null,
    val show_nav_buttons: Boolean? = null, // whether to show navigation buttons
    val toast: ModalToast? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModalData> = object : Parcelable.Creator<ModalData> {
            override fun createFromParcel(parcel: Parcel): ModalData {
                val id = parcel.readInt()
                val type = parcel.readString()
                // A nonzero presence flag is followed by the Boolean stored as an int; a zero flag
                // means null and nothing more is read for this field.
                val testing = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val delay = if (parcel.readInt() != 0) parcel.readFloat() else null
                val location = parcel.readString()
                val slides = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<ModalSlide>(size).apply {
                        repeat(size) {
                            // Slides are decoded in sequence from the same parcel, so each one has
                            // to consume exactly what ModalSlide.writeToParcel wrote for it.
                            add(ModalSlide.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null
                val showNavButtons = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val toast = if (parcel.readInt() != 0) {
                    // Read through parcelableCreator, whose layout has to match what the toast's
                    // own writeToParcel produced.
                    parcelableCreator<ModalToast>().createFromParcel(parcel)
                } else null

                return ModalData(id, type, testing, delay, location, slides, showNavButtons, toast)
            }

            override fun newArray(size: Int): Array<ModalData?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Parse modal type from string
    val modalType: ModalType?
        get() = try {
            // A missing type, or a name that matches no constant after uppercasing, yields null.
            ModalType.valueOf((type ?: "").uppercase())
        } catch (e: IllegalArgumentException) {
            null
        }

    // Parse modal location from string
    val modalLocation: ModalLocation?
        get() = location?.let {
            try {
                // For example, "prices_today" becomes PRICES_TODAY; an unmatched string gives
                // UNKNOWN, while a null location stays null.
                ModalLocation.valueOf(it.uppercase())
            } catch (e: IllegalArgumentException) {
                ModalLocation.UNKNOWN
            }
        }

    // Get delay in milliseconds (default 2 seconds = 2000ms)
    val delayMillis: Long
        get() = ((delay ?: 2.0f) * 1000).roundToLong()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        testing?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        delay?.let { dest.writeInt(1); dest.writeFloat(it) } ?: dest.writeInt(0)
        dest.writeString(location)
        slides?.let {
            dest.writeInt(1)
            // The count precedes the slides so the reader knows how many to decode.
            dest.writeInt(it.size)
            it.forEach { slide -> slide.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        show_nav_buttons?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        toast?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
    }
}
