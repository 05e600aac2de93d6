/*
 * Shows the selected country's name in four region fields and fills the phone-code field from the
 * country's region code.
 */
package app.support

import android.widget.TextView
import app.support.model.Country

class RegionDetailsBinder(private val viewModel: SupportContactFragment) {
    suspend fun bind(details: Country?) {
        val binding = viewModel.binding!!

        // A null country or a null name shows " - " in every field.
        val detailsName = if (details?.name != null) details.name else " - "
        binding.countryRegion.value.text = detailsName
        binding.countryRegionLogin.value.text = detailsName
        binding.supportGiveSuggestionCountryRegion.value.text = detailsName
        binding.supportGeneralEnquiryCountry.value.text = detailsName

        val detailsCode = if (details?.code != null) details.code else null
        // The numeric calling code gets a "+" prefix, so 49 becomes "+49". A null region code sets
        // the field to null.
        val phoneCode = detailsCode?.let {
            viewModel.phoneNumberUtil.getCountryCodeForRegion(it)
        }?.let {
            "+$it"
        }
        binding.supportContactInfo.userPhoneCodeEt.setText(phoneCode)
    }
}
