package app.common

/** Fills rows whose value may be missing. */
object ValueFormatter {
    /** [value], or [default] when it is null or blank. */
    fun orDefault(value: String?, default: String): String = if (value.isNullOrBlank()) default else value
}
