package lt.solvilor.app.data.enode

import org.junit.Assert.assertEquals
import org.junit.Test

/** The names of a found address in the new charging place's search. */
class AddressDataTest {
    @Test
    fun missingPartsOfAnAddressAreLeftOutOfItsNames() {
        val noBuilding = AddressData(street = "Gedimino pr.", city = "Vilnius")
        assertEquals("Gedimino pr." to "Gedimino pr., Vilnius", noBuilding.shortName to noBuilding.fullName)
        assertEquals("Gedimino pr. 1", AddressData(building = "1", street = "Gedimino pr.").fullName)
        assertEquals("Vilnius", AddressData(city = "Vilnius").fullName)
    }
}
