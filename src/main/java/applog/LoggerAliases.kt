/*
 * Logger3 is a second name for logging.Logger, the same type.
 */
package applog

typealias Logger3 = logging.Logger
