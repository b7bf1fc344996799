/*
 * A compound view that joins a country code picker and a phone field into one international
 * number. Init sets the picker dialog's texts from string resources and ties the field's length
 * limit to the selected country. getText joins the code and the digits, and setText splits a
 * number back into a country and local digits.
 */
package lt.solvilor.app.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import lt.solvilor.app.R
import lt.solvilor.app.databinding.ComponentPhoneEditTextBinding

class PhoneEditText(context: Context, attrs: AttributeSet)
    : RelativeLayout(context, attrs) {

    private val binding = ComponentPhoneEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    val countryCodeList: Array<String> = arrayOf("+370","+371","+372")

    init {
        binding.ccp.setCustomDialogTextProvider(object : CountryCodePicker.CustomDialogTextProvider {
            override fun getCCPDialogTitle(language: CountryCodePicker.Language, defaultTitle: String): String {
                return context.getString(R.string.ccp_search_title)
            }

            override fun getCCPDialogSearchHintText(language: CountryCodePicker.Language, defaultSearchHintText: String): String{
                return context.getString(R.string.ccp_search_hint)
            }

            override fun getCCPDialogNoResultACK(language: CountryCodePicker.Language, defaultNoResultACK: String): String{
                return context.getString(R.string.ccp_search_no_result)
            }
        })
        binding.ccp.setOnCountryChangeListener(object : CountryCodePicker.OnCountryChangeListener {
            override fun onCountrySelected() {
                updatePhoneLength()
            }
        })
        // Applies the limit for the starting country, since the listener handles only later
        // changes.
        updatePhoneLength()
    }

    fun getText(): String? {
        // Returns null unless both a code and digits are present; "+370" with "61234567" gives
        // "+37061234567".
        if (binding.ccp.selectedCountryCode.isBlank() || binding.etPhone.text.isBlank()) return null
        return binding.ccp.selectedCountryCodeWithPlus + binding.etPhone.text
    }

    fun setText(value: String?) {
        if (value == null) return
        // Numbers starting with "8" are treated as local Lithuanian numbers
        if (value.startsWith("8")) {
            binding.ccp.setCountryForNameCode("LT")
            binding.etPhone.setText(value.substring(1))
        } else {
            val country = CCPCountry.getCountryForNumber(context, CountryCodePicker.Language.ENGLISH, value)
            country?.let {
                binding.ccp.setCountryForNameCode(country.nameCode)
                // Drops one character plus the phone code's length, which fits a value like
                // "+37161234567" and leaves "61234567".
                binding.etPhone.setText(value.substring(country.phoneCode.length + 1))
            } ?: run {
                // With no matching country, the whole value goes into the field and the picker
                // keeps its current country.
                binding.etPhone.setText(value)
            }
        }
    }

    fun setError(error: String?) {
        binding.etPhone.error = error
    }

    fun updatePhoneLength() {
        // Only +370 gets the 8-digit limit and every other code allows 14; each call replaces any
        // filters the field had.
        val shouldLimit = binding.ccp.selectedCountryCodeWithPlus == "+370"
        if (shouldLimit) {
            binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(8))
        } else {
            binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(14))
        }
    }
}
