/*
 * Five color variants, each choosing one background, border, dot and text color set for the badge.
 */
package lt.solvilor.app.design.components

enum class AppStatusBadgeType {
    Green,
    Yellow,
    Red,
    Blue,
    Grey
}
