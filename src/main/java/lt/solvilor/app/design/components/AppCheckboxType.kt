/*
 * Colour variants that backgroundColor maps to fills for enabled, checked or mixed boxes.
 */
package lt.solvilor.app.design.components

enum class AppCheckboxType {
    Default,
    Error,
    Cyan,
    Lilac,
    Yellow,
    DeepBlue,
}
