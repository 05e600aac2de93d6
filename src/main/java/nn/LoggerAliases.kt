/*
 * Three local names in package nn, all for logging.Logger.
 */
package nn

typealias Logger = logging.Logger
typealias Logger3 = logging.Logger
typealias Log = logging.Logger
