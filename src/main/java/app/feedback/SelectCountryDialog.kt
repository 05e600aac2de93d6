/*
 * Builds a country picker from the JVM's available locales and passes the chosen CountryItem to
 * the parent, when the parent is a SupportContactFragment.
 */
package app.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.support.SupportContactFragment
import com.dravovex.connect.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

class SelectCountryDialog : DialogFragment() {

    companion object {
        val TAG: String = SelectCountryDialog::class.java.name

        fun show(manager: FragmentManager) = SelectCountryDialog().show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext(), 0).apply {
            setTitle(R.string.support_select_country_region_title)

            val defaultLocale: Locale = Locale.getDefault()
            // Many locales share a country, and locales with a language only have an empty
            // country, so the raw list needs filtering.
            val countryList = Locale.getAvailableLocales().map { locale ->
                CountryItem(
                    locale.getDisplayCountry(defaultLocale),
                    locale.getDisplayCountry(Locale.ENGLISH),
                    locale.country
                )
            }.filterNot {
                // Drops locales with no country, whose display country is blank.
                it.localizedName.isBlank()
            }.distinctBy {
                // Keeps the first locale for each code. For example, en_US and es_US give one US
                // entry.
                it.countryCode
            }.sortedBy {
                // Sorting by English name keeps the same order on every device language, even
                // though the labels shown are localized.
                it.englishName
            }
            val itemsList = countryList.map { it.localizedName }.toTypedArray()
            // which indexes countryList directly. This is valid because itemsList was mapped from
            // countryList in the same order.
            setItems(itemsList, DialogInterface.OnClickListener { dialog, which ->
                (this@SelectCountryDialog.parentFragment as? SupportContactFragment)?.onCountrySelected(countryList[which])
            })

        }.create()
    }
}
