package config

/** Build-wide switches of this flavour of the app. */
object BuildConfig {
    /**
     * False in this development build: QA screens, QA feature toggles and connecting by IP
     * address are offered; a production build turns them off.
     */
    const val IS_PRODUCTION: Boolean = false

    /** False here: this build shows the QA feature toggles row in settings instead of log upload. */
    const val SHOW_DROPBOX_LOGS: Boolean = false
}
