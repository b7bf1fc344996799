/*
 * Navigation targets for user-details state; Back is the only value.
 */
package lt.solvilor.app.ui.profile.userDetails

enum class UserDetailsNavigateAction {
    Back,
}
