/*
 * Holds the text, optional units and icon, and interaction flags for one grid block; a null
 * onClick is passed on as null.
 */
package lt.solvilor.app.design.components.appdatablock

import lt.solvilor.app.design.style.AppIcon

data class AppDataBlockModel(
    val title: String,
    val subtitle: String,
    val value: String,
    val units: String? = null,
    val trailingIcon: AppIcon? = null,
    val showIcon: Boolean = true,
    val isDisabled: Boolean = false,
    val onClick: (() -> Unit)? = null
)
