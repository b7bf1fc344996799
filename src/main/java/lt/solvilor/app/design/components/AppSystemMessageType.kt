/*
 * Five named color variants for system messages, declared apart from the badge variants.
 */
package lt.solvilor.app.design.components

enum class AppSystemMessageType {
    Yellow,
    Green,
    Red,
    Blue,
    Gray
}
