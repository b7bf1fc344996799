/*
 * Visual variants an app icon button can be drawn in.
 */
package lt.solvilor.app.design.components

enum class AppIconButtonType {
    Simple,
    Elevated,
    Toned,
    Blue,
    Selected,
    Grey,
}
