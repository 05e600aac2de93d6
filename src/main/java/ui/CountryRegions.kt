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
        CountryCodes("Austria", "AT", "AUT", "43"),
        CountryCodes("Belgium", "BE", "BEL", "32"),
        CountryCodes("Bulgaria", "BG", "BGR", "359"),
        CountryCodes("Croatia", "HR", "HRV", "385"),
        CountryCodes("Cyprus", "CY", "CYP", "357"),
        CountryCodes("Czech Republic", "CZ", "CZE", "420"),
        CountryCodes("Denmark", "DK", "DNK", "45"),
        CountryCodes("Estonia", "EE", "EST", "372"),
        CountryCodes("Finland", "FI", "FIN", "358"),
        CountryCodes("France", "FR", "FRA", "33"),
        CountryCodes("Germany", "DE", "DEU", "49"),
        CountryCodes("Greece", "GR", "GRC", "30"),
        CountryCodes("Hungary", "HU", "HUN", "36"),
        CountryCodes("Ireland", "IE", "IRL", "353"),
        CountryCodes("Italy", "IT", "ITA", "39"),
        CountryCodes("Latvia", "LV", "LVA", "371"),
        CountryCodes("Lithuania", "LT", "LTU", "370"),
        CountryCodes("Luxembourg", "LU", "LUX", "352"),
        CountryCodes("Malta", "MT", "MLT", "356"),
        CountryCodes("Netherlands", "NL", "NLD", "31"),
        CountryCodes("Poland", "PL", "POL", "48"),
        CountryCodes("Portugal", "PT", "PRT", "351"),
        CountryCodes("Romania", "RO", "ROU", "40"),
        CountryCodes("Slovakia", "SK", "SVK", "421"),
        CountryCodes("Slovenia", "SI", "SVN", "386"),
        CountryCodes("Spain", "ES", "ESP", "34"),
        CountryCodes("Sweden", "SE", "SWE", "46"),
    )

    fun containsRegionCode(code: String?, regionCodes: List<CountryCodes>): Boolean {
        return regionCodes.any { it.alpha2Code == code || it.alpha3Code == code || it.numericCode == code }
    }
}
