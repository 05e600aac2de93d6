/*
 * Six local names for logging.Logger, each interchangeable with the others.
 */
package app.logging

typealias Logger = logging.Logger
typealias Logger3 = logging.Logger
typealias AppLogger = logging.Logger
typealias AppLog = logging.Logger
typealias Loggers = logging.Logger
typealias LoggerDelegate = logging.Logger
