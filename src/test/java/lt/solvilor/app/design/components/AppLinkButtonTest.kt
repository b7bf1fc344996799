package lt.solvilor.app.design.components

import org.junit.Assert.assertEquals
import org.junit.Test

/** A link button's height and icon follow its size, as its text and AppButton's sizes do. */
class AppLinkButtonTest {
    @Test
    fun aLargerLinkButtonIsTallerAndHasTheLargerIcon() {
        val types = AppLinkButtonType.values().toList()
        assertEquals(listOf(AppLinkButtonType.Small, AppLinkButtonType.Medium, AppLinkButtonType.Large), types.sortedBy { it.buttonHeight() })
        assertEquals(types.sortedBy { it.buttonHeight() }, types.sortedBy { it.iconSize() })
    }
}
