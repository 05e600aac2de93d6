package com.dravovex.connect.mediabrowser

/**
 * A navigation message a browse screen leaves for the browser host: open a directory, or close
 * back to the landing.
 */
abstract class ConfigurationStore
