/*
 * An IOException signalling a lost connection, carrying no message or cause.
 */
package com.dravovex.bleapi.exceptions

import java.io.IOException

class ConnectionLostException : IOException()
