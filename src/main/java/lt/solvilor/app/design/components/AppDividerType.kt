/*
 * Divider weights: AppDivider draws Default at 1 dp and others at 2 dp.
 */
package lt.solvilor.app.design.components

enum class AppDividerType {
    Default,
    Bold
}
