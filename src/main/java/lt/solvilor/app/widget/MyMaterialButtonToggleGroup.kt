package lt.solvilor.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class MyMaterialButtonToggleGroup(context: Context, attrs: AttributeSet) :
    MaterialButtonToggleGroup(context, attrs) {

    // Each button's border width as inflated, keyed by view id.
    private val strokeWidths = mutableMapOf<Int, Int>()

    /**
     * The checked button drops its border and the others get theirs back, so only the selected
     * segment reads as filled.
     */
    fun updateButtonBorders(checkedId: Int) {
        children.filterIsInstance<MaterialButton>().forEach { button ->
            val width = strokeWidths.getOrPut(button.id) { button.strokeWidth }
            button.strokeWidth = if (button.id == checkedId) 0 else width
        }
    }
}
