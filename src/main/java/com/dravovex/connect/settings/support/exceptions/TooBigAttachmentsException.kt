/*
 * Exception carrying only an optional message, which is handed straight to Exception.
 */
package com.dravovex.connect.settings.support.exceptions

class TooBigAttachmentsException(message: String?) : Exception(message)
