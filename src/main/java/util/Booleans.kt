package util

/** An unknown answer counts as no. */
fun Boolean?.orFalse(): Boolean = this ?: false
