/*
 * Extra names for logging.Logger; each is that same object.
 */
package logging

typealias Logger2 = logging.Logger
typealias Logger3 = logging.Logger
typealias Log = logging.Logger
typealias Logging = logging.Logger
typealias AppLog = logging.Logger
typealias Ln = logging.Logger
typealias LogUtils = logging.Logger
