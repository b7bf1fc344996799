/*
 * Immutable screen state for one user object, holding flags for menus, dialogs and loading plus a
 * derived check of whether the survey banner should appear.
 */
package lt.solvilor.app.ui.profile.userObject

import lt.solvilor.app.data.UserObjectData

data class UserObjectState(
    val objectUOID: Int = 0,
    val userObject: UserObjectData? = null,
    val objectTitle: String = "",
    val isSurveyInfoClosed: Boolean = false,
    val showObjectMenu: Boolean = false,
    val showEditObjectNameModal: Boolean = false,
    val showDeleteObjectDialog: Boolean = false,
    val isLoading: Boolean = false
) {
    /**
     * True only when an object is loaded, any of the four survey keys is missing or blank, and the
     * user has not closed the banner; for example, a blank living_area with isSurveyInfoClosed
     * false gives true.
     */
    val shouldShowSurveyBanner: Boolean
        get() {
            val currentObject = userObject ?: return false
            val hasCompleteSurvey = hasProfileValue(currentObject, "house_type") &&
                hasProfileValue(currentObject, "living_area") &&
                hasProfileValue(currentObject, "persons") &&
                hasProfileValue(currentObject, "heating_type_primary")
            return !hasCompleteSurvey && !isSurveyInfoClosed
        }

    private fun hasProfileValue(data: UserObjectData, key: String): Boolean {
        // A null profile value, or one whose text is empty or whitespace, counts as missing.
        return !data.getProfile(key)?.toString().isNullOrBlank()
    }
}
