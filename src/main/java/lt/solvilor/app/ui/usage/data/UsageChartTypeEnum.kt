/*
 * Lists the two chart styles usage data can be drawn in; COLUMN is the default.
 */
package lt.solvilor.app.ui.usage.data

enum class UsageChartTypeEnum {

    /**
     * Line graph
     */
    LINEAR,

    /**
     * Column graph
     */
    COLUMN;

    companion object {
        fun getDefault() = COLUMN
    }
}
