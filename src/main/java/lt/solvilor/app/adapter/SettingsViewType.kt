/*
 * Integer row-kind ids that the settings adapter uses to choose holders.
 */
package lt.solvilor.app.adapter

enum class SettingsViewType(val id: Int) {

    VIEW_TYPE_AGREEMENT(1),
    VIEW_TYPE_SETTINGS(2)

}
