/*
 * Holds the signed-in user's session state, partly in memory and partly in SharedPreferences, and
 * exposes typed accessors over it. Assigning userData chooses the current user object and posts it
 * through currentUserObject, whose setValue writes the chosen uoid back to storage. The same
 * assignment also sets the Sentry user and the Firebase Messaging topic subscriptions. Time-based
 * checks store a future timestamp under a "check_" key prefix, so shouldCheck turns true once that
 * moment passes. cleanupUserData wipes storage and then writes the first-run defaults back.
 */
package lt.solvilor.app.Utillies

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import io.sentry.Sentry
import io.sentry.protocol.User
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import lt.solvilor.app.data.AgreementType
import lt.solvilor.app.data.ModalData
import lt.solvilor.app.data.NotificationType
import lt.solvilor.app.data.SettingsData
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.ui.common.data.TimeDisplayParameter

@Singleton
class Prefs @Inject
constructor(val mPrefs: SharedPreferences) {
    // Wall-clock millis of the last appSettings assignment; 0 means never set, so
    // shouldUpdayteAppSettings stays true until the first assignment.
    var appSettingsUpdatedAt: Long = 0
    var appSettings: SettingsData? = null
        set(value) {
            field = value
            // Assigning null also refreshes the timestamp, so even a null assignment holds off the
            // next refresh for a minute.
            appSettingsUpdatedAt = System.currentTimeMillis()
        }

    var userData: UserData? = null
        set(value) {
            if (value != null) {
                if (value.objects.isNotEmpty()) {
                    val currentId = currentUserObjectId

                    // With no persisted id the lookup is skipped, which falls through to picking
                    // the first object.
                    val newCurrentUserObject = if (currentId == null) null else
                        value.objects.firstOrNull { it.uoid == currentId }

                    if (newCurrentUserObject != null) {
                        // Posts only when the data differs from the held value, so observers are
                        // not notified for an unchanged object.
                        if (currentUserObject.value != newCurrentUserObject) {
                            currentUserObject.postValue(newCurrentUserObject)
                        }
                    } else {
                        // The stored id is not in the new list, so it is cleared and the first
                        // object takes over. Example: stored 5, uoids [3, 7]; the id is removed,
                        // object 3 is posted, and its uoid is persisted once setValue runs.
                        currentUserObjectId = null

                        val firstUserObject = value.objects.firstOrNull()
                        if (firstUserObject != null) {

                            val lastUserObject = currentUserObject.value

                            // Skipped when the object already held has the same id as the first
                            // one.
                            if (lastUserObject == null || lastUserObject.id != firstUserObject.id) {
                                currentUserObject.postValue(firstUserObject)
                            }
                        }
                    }



                    // The Sentry user carries only the numeric user id.
                    val userWithoutObject = User()
                    userWithoutObject.id = value.id.toString()

                    Sentry.setUser(userWithoutObject)
                } else {

                    currentUserObjectId = null
                    Sentry.setUser(null)
                }

                // Each NotificationType is a topic; it is subscribed only when the "<value>_PUSH"
                // setting is exactly true, and a false or missing setting unsubscribes it.
                for (notificationType in NotificationType.values()) {
                    if (value.getBoolSetting(notificationType.value + "_PUSH") == true) {
                        FirebaseMessaging.getInstance().subscribeToTopic(notificationType.value)
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(notificationType.value)
                    }
                }
            }

            // The field is written after the side effects; a null value skips all of them and
            // leaves Sentry and the topic subscriptions as they were.
            field = value
        }

    // Setting a value also persists its uoid as the current object id
    var currentUserObject = object : MutableLiveData<UserObjectData>(null) {
        // Runs for direct sets and for postValue deliveries, which LiveData routes through
        // setValue on the main thread, so the persisted id always follows the held object.
        public override fun setValue(value: UserObjectData?) {
            super.setValue(value)
            currentUserObjectId = value?.uoid
        }
    }

    var userToken: String?
        get() {
            // The contains check tells an absent token (null) apart from a stored one.
            return if (mPrefs.contains(USERTOKEN)) {
                mPrefs.getString(USERTOKEN, "")
            } else {
                null
            }
        }
        set(value) {
            if (value != null) {
                mPrefs.edit().putString(USERTOKEN, value).apply()
            } else {
                mPrefs.edit().remove(USERTOKEN).apply()
            }
        }

    var currentUserObjectId: Int?
        get() {
            if (mPrefs.contains(CURRENTOBJECTID)) {
                // getInt throws ClassCastException if the key holds another type; that case is
                // treated as no id.
                try {
                    return mPrefs.getInt(CURRENTOBJECTID, 0)
                } catch (e: ClassCastException) {
                    return null
                }

            }
            return null
        }
        set(value) {
            if (value != null) {
                mPrefs.edit().putInt(CURRENTOBJECTID, value).apply()
            } else {
                mPrefs.edit().remove(CURRENTOBJECTID).apply()
            }
        }


    var isFirstRun: Boolean
        get() = mPrefs.getBoolean(ISFIRSTRUN, true)
        set(bFirstRun) = mPrefs.edit().putBoolean(ISFIRSTRUN, bFirstRun).apply()

    var isAnon: Boolean
        get() = mPrefs.getBoolean(ISANON, false)
        set(value) = mPrefs.edit().putBoolean(ISANON, value).apply()

    var userModals: List<ModalData>? = null

    var fcmToken: String?
        get() = mPrefs.getString(FCMTOKEN, null)
        set(token) {
            if (token != null) {
                // Skips the write when the token is unchanged.
                if (token != fcmToken) {
                    mPrefs.edit().putString(FCMTOKEN, token).apply()
                }
            } else {
                mPrefs.edit().remove(FCMTOKEN).apply()
            }
        }

    fun shouldUpdayteAppSettings(): Boolean {
        // 60000 ms is one minute. Example: updated at 1000, now 62000 gives a difference of 61000,
        // so this returns true.
        return System.currentTimeMillis() - this.appSettingsUpdatedAt > 60000
    }

    fun cleanupUserData() {
        // The clear runs first, so the writes below land on an empty store. Assigning userData
        // null then triggers none of its Sentry or topic side effects.
        mPrefs.edit().clear().apply()

        isFirstRun = true
        isAnon = false

        userToken = null
        userData = null
        // LiveData.setValue must be called on the main thread; the override also removes the
        // stored object id.
        currentUserObject.value = null
    }

    // General put, get methods
    fun putPref(key: String, value: Boolean) {
        mPrefs.edit().putBoolean(key, value).apply()
    }

    fun putPref(key: String, value: String) {
        mPrefs.edit().putString(key, value).apply()
    }

    fun putPref(key: String, value: Long) {
        mPrefs.edit().putLong(key, value).apply()
    }

    fun getBooleanPref(key: String, defValue: Boolean = false): Boolean {
        return mPrefs.getBoolean(key, defValue)
    }

    fun getStringPref(key: String, defValue: String? = null): String? {
        return mPrefs.getString(key, defValue)
    }

    fun getLongPref(key: String, defValue: Long? = null): Long? {
        // Returns defValue, not 0, when the key is absent.
        return if (mPrefs.contains(key)) {
            mPrefs.getLong(key, 0)
        } else {
            defValue
        }
    }

    // Checks caching methods
    fun shouldDoAnalytics(): Boolean {
        // False when there is no user data or the agreement setting is missing.
        return userData?.getBoolSetting(AgreementType.ANALYTICS.value) ?: false
    }

    fun shouldCheckForUserObjectProfileStatus(userObjectData: UserObjectData?): Boolean {
        if (userObjectData == null) {
            return false
        }

        // Unconfirmed objects are never due for a profile check.
        if (!userObjectData.isConfirmed) {
            return false
        }

        return shouldCheck("user_object_" + userObjectData.uoid + "_profile_update_remind_after")
    }

    fun logUserObjectProfileStatusCheck(
        userObjectData: UserObjectData?,
        isoDuration: String = "P30D"
    ) {
        if (userObjectData == null) {
            return
        }

        // The default "P30D" is 30 days; Duration.parseIsoString throws on a malformed string.
        logCheck("user_object_" + userObjectData.uoid + "_profile_update_remind_after", Duration.parseIsoString(isoDuration))
    }

    fun shouldCheck(key: String): Boolean {
        // A missing key reads as 0, so a check that was never logged is due at once.
        val whenCheck = getLongPref("check_" + key) ?: 0L
        return whenCheck < System.currentTimeMillis()
    }

    fun logCheck(key: String, duration: Duration) {
        // Stores the moment the check becomes due. Example: now 1000 with a 5000 ms duration
        // stores 6000, and shouldCheck is false until the clock passes 6000.
        putPref("check_" + key, System.currentTimeMillis() + duration.inWholeMilliseconds)
    }

    fun resetChecks() {
        // Iterates the map returned by getAll and removes each "check_" key with its own edit.
        mPrefs.all.forEach { key, _ ->
            if (key.startsWith("check_")) {
                mPrefs.edit().remove(key).apply()
            }
        }
    }

    fun requireUserData(): UserData {
        // Throws a plain Exception when no user data has been assigned.
        return userData ?: throw Exception("User data is not set!")
    }

    var priceTimeDisplay: String
        get() = mPrefs.getString(PRICE_TIME_DISPLAY, null) ?: TimeDisplayParameter.Hour.parameter
        set(parameter) {
            val editor = mPrefs.edit()
            editor.putString(PRICE_TIME_DISPLAY, parameter)
            editor.apply()
        }

    var usageTimeDisplay: String
        get() = mPrefs.getString(USAGE_TIME_DISPLAY, null) ?: TimeDisplayParameter.Hour.parameter
        set(parameter) {
            val editor = mPrefs.edit()
            editor.putString(USAGE_TIME_DISPLAY, parameter)
            editor.apply()
        }


    var smartChargeTimeDisplay: String
        get() = mPrefs.getString(SMART_CHARGE_TIME_DISPLAY, null) ?: TimeDisplayParameter.Hour.parameter
        set(parameter) {
            val editor = mPrefs.edit()
            editor.putString(SMART_CHARGE_TIME_DISPLAY, parameter)
            editor.apply()
        }

    var homeSolarPowerSystemUsageTimeDisplay: String
        get() = mPrefs.getString(HOME_SOLAR_POWER_SYSTEM_USAGE_TIME_DISPLAY, null) ?: TimeDisplayParameter.Hour.parameter
        set(parameter) {
            val editor = mPrefs.edit()
            editor.putString(HOME_SOLAR_POWER_SYSTEM_USAGE_TIME_DISPLAY, parameter)
            editor.apply()
        }

    val smartChargingChargerOfferDelay : Int
        get() = appSettings?.smartChargingChargerOfferDelay ?: 7

    val smartChargingInverterOfferDelay : Int
        get() = appSettings?.smartChargingInverterOfferDelay ?: 7


    companion object {
        const val SMART_CHARGING_ADD_CHARGER_SUGGESTION_DISMISSED = "smart_charging_add_charger_suggestion_dismissed_v3"
        const val SMART_CHARGING_ADD_INVERTER_SUGGESTION_DISMISSED = "smart_charging_add_inverter_suggestion_dismissed"

        private const val CURRENTOBJECTID = "CURRENTOBJECTID"
        private const val USERTOKEN = "USERTOKEN"
        private const val ISFIRSTRUN = "isFirstRun"
        private const val ISANON = "isAnon"
        private const val FCMTOKEN = "fcmToken"
        private const val PRICE_TIME_DISPLAY = "price_filter"
        private const val USAGE_TIME_DISPLAY = "usage_filter"
        private const val SMART_CHARGE_TIME_DISPLAY = "smart_charge_filter"
        private const val HOME_SOLAR_POWER_SYSTEM_USAGE_TIME_DISPLAY = "home_solar_power_system_usage_filter"

        var compareThreshold = 0.01f
    }
}
