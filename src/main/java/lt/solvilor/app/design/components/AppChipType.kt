/*
 * Fourteen chip variants named by colour, some in light, dark or saturated forms.
 */
package lt.solvilor.app.design.components

enum class AppChipType {
    Green,
    Yellow,
    YellowDarkText,
    DarkYellow,
    Red,
    Blue,
    GreyLight,
    Grey,
    DarkGrey,
    DarkGreen,
    Lilac,
    DeepBlueSaturated,
    CyanDark,
    Cyan,
}
