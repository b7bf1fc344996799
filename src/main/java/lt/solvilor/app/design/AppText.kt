package lt.solvilor.app.design

/**
 * Label text handed to AppActionTile.
 */
data class AppText(val text: String)
