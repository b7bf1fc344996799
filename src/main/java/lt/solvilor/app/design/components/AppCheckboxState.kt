/*
 * Three states, for which AppCheckbox shows a check icon, a minus icon or nothing.
 */
package lt.solvilor.app.design.components

enum class AppCheckboxState {
    Checked,
    Unchecked,
    Mixed,
}
