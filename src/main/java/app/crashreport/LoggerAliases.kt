/*
 * Two more names for logging.Logger, and both mean the same type.
 */
package app.crashreport

typealias Logger2 = logging.Logger
typealias Logger3 = logging.Logger
