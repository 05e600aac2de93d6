package com.dravovex.connect.mediabrowser

/**
 * A value handed to the screen once, such as a one-off flag.
 */
class Event<T>(val content: T)
