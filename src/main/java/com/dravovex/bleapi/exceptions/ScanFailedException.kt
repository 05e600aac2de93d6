/*
 * IllegalStateException for a failed scan; the cause string serves only as the message.
 */
package com.dravovex.bleapi.exceptions

class ScanFailedException(cause: String) : IllegalStateException(cause)
