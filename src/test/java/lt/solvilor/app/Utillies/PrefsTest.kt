/*
 * Checks Prefs against a real SharedPreferences file under Robolectric. It covers which values a
 * new Prefs built on the same file reads back, how the current user object is picked when user
 * data changes, and that the usage and home solar time displays are stored apart. FirebaseApp is
 * set up before every test, because assigning userData reaches Firebase.
 */
package lt.solvilor.app.Utillies

import android.content.Context
import android.os.Looper
import com.google.firebase.FirebaseApp
import lt.solvilor.app.data.ObjectData
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What Prefs keeps across a restart, and which object it makes current. */
@RunWith(RobolectricTestRunner::class)
class PrefsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks for the file again by name. Within a test, every Prefs built from
     * it shares the same stored values.
     */
    private val file get() = app.getSharedPreferences("prefs-test", Context.MODE_PRIVATE)

    @Before
    fun firebase() {
        // As Firebase's init provider does when the process starts (the user setter subscribes topics).
        FirebaseApp.initializeApp(app)
    }

    /**
     * Each given number becomes the id, uoid and object id of one confirmed object, kept in
     * argument order.
     */
    private fun user(vararg uoids: Int) = UserData(id = 1, objects = uoids.map {
        UserObjectData(id = it, uoid = it, `object` = ObjectData(id = it), status = "confirmed")
    }.toMutableList())

    @Test
    fun theSessionTokenAndChosenObjectOutliveARestartButTheUserIsFetchedAgain() {
        Prefs(file).apply {
            userToken = "token-jonas"
            userData = user(12, 13)
            // Index 1 is the object with uoid 13, so 13 is the id that should be stored.
            currentUserObject.value = userData!!.objects[1]
        }
        // A second Prefs on the same file acts as the app after a restart.
        val restarted = Prefs(file)
        assertEquals("token-jonas", restarted.userToken)
        assertEquals(13, restarted.currentUserObjectId)
        // User data is not read back from the file, so it stays null until the user is fetched
        // again.
        assertNull(restarted.userData)
    }

    @Test
    fun theStoredObjectStaysCurrentWhileTheUserHasItElseTheFirstOneIs() {
        val prefs = Prefs(file)
        // Setting the id before the user stands for a choice stored by an earlier run.
        prefs.currentUserObjectId = 13
        prefs.userData = user(12, 13)
        // The current object is read only after queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(13, prefs.currentUserObject.value?.uoid)

        // 13 is gone from the list, so the first object, 14, becomes current; 12 comes second and
        // is not picked.
        prefs.userData = user(14, 12)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(14, prefs.currentUserObject.value?.uoid)
    }

    @Test
    fun theUsageAndHomeSolarTimeDisplaysAreKeptApart() {
        val prefs = Prefs(file)
        // Setting the usage display to Quarter must leave the home solar display at Hour.
        prefs.usageTimeDisplay = TimeDisplayParameter.Quarter.parameter
        assertEquals(TimeDisplayParameter.Hour.parameter, prefs.homeSolarPowerSystemUsageTimeDisplay)
    }
}
