/*
 * Exception type that only passes an optional, nullable message to Exception.
 */
package com.dravovex.connect.logging

class NoSpeakerConnectedException : Exception {
    constructor(message: String?) : super(message)
}
