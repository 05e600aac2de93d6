/*
 * Groups country code records into fixed lists by region and checks whether a given code belongs
 * to one of them. Each list is a read-only value built once, when the object is first used.
 * Callers pass one of these lists to containsRegionCode together with a code in any of the three
 * formats.
 */
package ui

internal object CountryRegions {
    val chinaCountries = listOf(
        CountryCodes("China", "CN", "CHN", "156")
    )

    val usCountries = listOf(
        CountryCodes("United States of America (the)", "US", "USA", "840")
    )

    val mixedCountries = listOf(
        CountryCodes("Hong Kong", "HK", "HKG", "344"),
        CountryCodes("Ukraine", "UA", "UKR", "804"),
        CountryCodes("Vietnam", "VN", "VNM", "704")
    )

    val ukCountries = listOf(
        CountryCodes("United Kingdom of Great Britain and Northern Ireland (the)", "GB", "GBR", "826")
    )

    val euCountries = listOf(
        CountryCodes("Austria", "AT", "AUT", "040"),
        CountryCodes("Belgium", "BE", "BEL", "056"),
        CountryCodes("Bulgaria", "BG", "BGR", "100"),
        CountryCodes("Croatia", "HR", "HRV", "191"),
        CountryCodes("Cyprus", "CY", "CYP", "196"),
        CountryCodes("Czech Republic", "CZ", "CZE", "203"),
        CountryCodes("Denmark", "DK", "DNK", "208"),
        CountryCodes("Estonia", "EE", "EST", "233"),
        CountryCodes("Finland", "FI", "FIN", "246"),
        CountryCodes("France", "FR", "FRA", "250"),
        CountryCodes("Germany", "DE", "DEU", "276"),
        CountryCodes("Greece", "GR", "GRC", "300"),
        CountryCodes("Hungary", "HU", "HUN", "348"),
        CountryCodes("Ireland", "IE", "IRL", "372"),
        CountryCodes("Italy", "IT", "ITA", "380"),
        CountryCodes("Latvia", "LV", "LVA", "428"),
        CountryCodes("Lithuania", "LT", "LTU", "440"),
        CountryCodes("Luxembourg", "LU", "LUX", "442"),
        CountryCodes("Malta", "MT", "MLT", "470"),
        CountryCodes("Netherlands", "NL", "NLD", "528"),
        CountryCodes("Poland", "PL", "POL", "616"),
        CountryCodes("Portugal", "PT", "PRT", "620"),
        CountryCodes("Romania", "RO", "ROU", "642"),
        CountryCodes("Slovakia", "SK", "SVK", "703"),
        CountryCodes("Slovenia", "SI", "SVN", "705"),
        CountryCodes("Spain", "ES", "ESP", "724"),
        CountryCodes("Sweden", "SE", "SWE", "752"),
    )

    /**
     * Compares the code exactly and case-sensitively against all three code forms of each entry,
     * and stops at the first match. Numeric codes are strings, so "040" matches Austria but "40"
     * does not, and "de" matches nothing. A null code or an empty list gives false.
     */
    fun containsRegionCode(code: String?, regionCodes: List<CountryCodes>): Boolean {
        return regionCodes.any { it.alpha2Code == code || it.alpha3Code == code || it.numericCode == code }
    }
}
