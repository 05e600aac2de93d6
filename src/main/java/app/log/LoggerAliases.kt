/*
 * Three local names for logging.Logger, each the same type.
 */
package app.log

typealias Logger = logging.Logger
typealias Logger2 = logging.Logger
typealias Logger3 = logging.Logger
