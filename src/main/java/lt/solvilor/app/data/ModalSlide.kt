/*
 * Holds a slide's optional subject, message, image and action list, which can be serialized by
 * kotlinx.serialization or passed as an Android Parcel. writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order, so changing one requires the same change in the other.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * Represents a modal slide.
 */
@Serializable
data class ModalSlide(
    val subject: String? = null,
    val message: String? = null,
    val image: ModalSlideImage? = null,
    val actions: List<ModalAction>? = null
) : Parcelable {

    /**
     * Each of the two nullable objects is written after a 0/1 presence marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subject)
        dest.writeString(message)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        if (actions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the items. An empty list writes marker 1 and count 0, so it
            // is read back as empty, not null.
            dest.writeInt(actions.size)
            for (a in actions) {
                a.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ModalSlide> {
        override fun createFromParcel(parcel: Parcel): ModalSlide {
            val subject = parcel.readString()
            val message = parcel.readString()
            // A non-zero marker means the value follows in the parcel.
            val image = if (parcel.readInt() == 0) null else parcelableCreator<ModalSlideImage>().createFromParcel(parcel)
            var actions: ArrayList<ModalAction>? = null
            if (parcel.readInt() != 0) {
                val actionsCount = parcel.readInt()
                actions = ArrayList(actionsCount)
                for (i in 0 until actionsCount) {
                    // Each action is read in the order it was written.
                    actions.add(ModalAction.CREATOR.createFromParcel(parcel))
                }
            }
            return ModalSlide(subject, message, image, actions)
        }

        override fun newArray(size: Int): Array<ModalSlide?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModalSlide> = Creator()
    }
}
