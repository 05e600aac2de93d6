package sleeptimer

/**
 * Formats a number as text of at least two characters
 */
object PadTwoDigits : (Int) -> String {
    /**
     * This is the same call the running-timer display uses for its hours, minutes and seconds, so
     * both format alike.
     */
    override fun invoke(value: Int): String {
        return value.toString().padStart(2, '0')
    }
}
