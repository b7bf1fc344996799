/*
 * Describes one modal button as four nullable strings that can be serialized and passed through a
 * Parcel. It derives the button's style, action and style resource from those strings, and bad
 * input falls back to defaults instead of throwing.
 */
package lt.solvilor.app.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import lt.solvilor.app.R

@Serializable
data class ModalAction(
    val style: String? = null,
    val action: String? = null,
    val name: String? = null,
    val link: String? = null
) : Parcelable {

    // Unknown or missing styles fall back to a regular button
    val parsedStyle: ModalButtonStyle
        get() = try {
            // Uppercasing lets lowercase input such as "link" match LINK by constant name; a null
            // style becomes an empty name, which valueOf rejects.
            ModalButtonStyle.valueOf(style?.uppercase() ?: "")
        } catch (ex: IllegalArgumentException) {
            ModalButtonStyle.BUTTON
        }


    val parsedAction: ModalButtonAction
        get() = ModalButtonAction.getByName(action ?: "")

    /**
     * Maps the parsed style to a style resource, so an unknown style yields DefaultButton.
     */
    val buttonStyle: Int
        get() = when (parsedStyle) {
            ModalButtonStyle.BUTTON -> R.style.DefaultButton
            ModalButtonStyle.LINK -> R.style.WhiteButton
        }

    /**
     * Fields are written in constructor order and createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(action)
        parcel.writeString(name)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModalAction> {
            override fun createFromParcel(parcel: Parcel): ModalAction {
                return ModalAction(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ModalAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
