/*
 * Lets code in package md use Logger for logging.Logger.
 */
package md

typealias Logger = logging.Logger
