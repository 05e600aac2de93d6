package app.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import app.support.SupportFragment
import com.dravovex.connect.R
import f4.q_2
import g.d_2
import o8.b_2
import java.util.Locale

class SelectCountryDialog : q_2() {

    companion object {
        val TAG: String = SelectCountryDialog::class.java.name
    }

    override fun R0(savedInstanceState: Bundle?): Dialog {
        return b_2(F0(), 0).apply {
            j(R.string.support_select_country_region_title)

            val defaultLocale: Locale = Locale.getDefault()
            // Locales without a country give a blank display name and are dropped. Each country
            // code is kept once, for its first locale.
            val countryList = Locale.getAvailableLocales().map { locale ->
                CountryItem(
                    locale.getDisplayCountry(defaultLocale),
                    locale.getDisplayCountry(Locale.ENGLISH),
                    locale.country
                )
            }.filterNot {
                it.localizedName.isBlank()
            }.distinctBy {
                it.countryCode
            }.sortedBy {
                // Sorting by English name keeps the same order whatever the device language is.
                it.englishName
            }
            val itemsList = countryList.map { it.localizedName }.toTypedArray()
            val params = c as d_2
            params.p = itemsList
            // which indexes countryList directly, so itemsList must keep the same order and
            // length.
            params.r = DialogInterface.OnClickListener { dialog, which ->
                (this@SelectCountryDialog.E as? SupportFragment)?.onCountrySelected(countryList[which])
            }

        }.c()
    }
}
