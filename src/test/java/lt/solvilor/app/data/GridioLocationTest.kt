/*
 * Checks that GridioLocation survives a Parcel write and read with one coordinate null, and that
 * its title is the name followed by the address in brackets.
 */
package lt.solvilor.app.data

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GridioLocationTest {
    // The Gridio solar screen receives its locations as a Parcelable array navigation argument.
    @Test
    fun parcelRoundTripKeepsNullCoordinates() {
        val location = GridioLocation("7", "Namai", null, 25.28f, "Vilniaus g. 1")
        val parcel = Parcel.obtain()
        location.writeToParcel(parcel, 0)
        // Rewinds the parcel so that CREATOR reads from the start of what was written.
        parcel.setDataPosition(0)
        assertEquals(location, GridioLocation.CREATOR.createFromParcel(parcel))
        assertEquals("Namai (Vilniaus g. 1)", location.formatTitle())
    }
}
