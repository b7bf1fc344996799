/*
 * Lists the four states a text field can be shown in.
 */
package lt.solvilor.app.design.components

enum class AppTextFieldState {
    Default,
    Focused,
    Error,
    Disabled
}
