/*
 * IllegalStateException for missing permissions; the cause string serves only as the message.
 */
package com.dravovex.bleapi.exceptions

class NotEnoughPermissionsExceptions(cause: String) : IllegalStateException(cause)
