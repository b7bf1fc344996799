/*
 * Five named button style variants, ranging from Primary to TertiaryText.
 */
package lt.solvilor.app.design.components

enum class AppButtonType {
    Primary,
    Secondary,
    Elevated,
    Toned,
    TertiaryText,
}
