package app.firestore

/**
 * Where the account's country is kept, so the country-code sync can be given it without the rest
 * of the account.
 */
interface SpeakerGroupRepo {
    suspend fun setCountryCodeAlpha2(countryCode: String)
}
