/*
 * Three button sizes, each mapped to dimensions by AppLinkButton extensions.
 */
package lt.solvilor.app.design.components

enum class AppLinkButtonType {
    Small, Medium, Large
}
