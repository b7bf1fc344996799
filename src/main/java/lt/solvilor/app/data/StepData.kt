/*
 * Describes one questionnaire step field, decoded from JSON: its key, data type, optional choices,
 * nested equipment fields and limits, plus a mutable JSON answer. Readers turn that answer into an
 * int or string with a fallback, selectChoice marks matching choices as selected, and getIcon maps
 * the key to a drawable.
 */
package lt.solvilor.app.data

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import lt.solvilor.app.R

/**
 * equipment holds further StepData items of the same shape; value starts null until an answer is
 * set or decoded.
 */
@Serializable
data class StepData(
    val name: String,
    val key: String,
    val data_type: String,
    val is_required: Boolean? = null,
    val possible_values: List<StepDataPossibleValue>? = null,
    val equipment: List<StepData>? = null,
    val limits: StepDataLimit? = null,
    var value: JsonElement? = null
) {
    /**
     * A missing is_required flag counts as not required.
     */
    fun isRequired() = is_required ?: false
    /**
     * requireChoices and requireEquipment throw NullPointerException when the list is absent, so
     * call them only for steps that have it.
     */
    fun requireChoices() = possible_values!!
    fun requireEquipment() = equipment!!

    fun isMultipleChoices(): Boolean {
        return data_type == "multiple_select"
    }

    fun getIntValue(defaultValue: Int = 0): Int {
        // A non-primitive value or non-integer content (such as "abc") yields defaultValue.
        return (value as? JsonPrimitive)?.intOrNull ?: defaultValue
    }

    fun getStringValue(defaultValue: String = ""): String {
        // JsonNull has no content, so it also falls back to defaultValue.
        return (value as? JsonPrimitive)?.contentOrNull ?: defaultValue
    }

    fun setIntValue(v: Int) {
        value = JsonPrimitive(v)
    }

    /**
     * The parameter shadows the value property, which stays unchanged; only the selected flags
     * update. With ["a","c"], choices a and c become selected and b is cleared.
     */
    fun selectChoice(value: JsonElement) {
        val values = requireStringValues(value)
        possible_values?.forEach { possibleValue ->
            possibleValue.selected = values.contains(possibleValue.value)
        }
    }

    fun requireStringValues(value: JsonElement): Array<String> {
        return when {
            value is JsonPrimitive -> arrayOf(value.content)
            // Each array element must be a JsonPrimitive or the cast throws; any other element,
            // such as a JsonObject, gives an empty array, which clears every choice.
            value is JsonArray -> value.map { (it as JsonPrimitive).content }.toTypedArray()
            else -> arrayOf()
        }
    }

    fun getIcon(context: Context): Drawable? {
        // Several keys share one icon; any unlisted key returns null.
        return when (key) {
            "gas_stoves", "electric_ovens", "gas_ovens", "electric_stoves", "cooking" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_oven)

            "washing_machines" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_washing_machine)

            "extras" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_electric_car)

            "persons" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_peaple)

            "appliances" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_tv)

            "tv" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_tv)

            "heating_type_other" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_heating)

            "hotwater_type" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_water)

            "fridges_and_freezers" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_fridge)

            "living_area" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_house_element)

            "house_type" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_house_element)

            "heating_type_primary" ->
                AppCompatResources.getDrawable(context, R.drawable.ic_heating)

            else ->
                null
        }
    }
}
