/*
 * Gives logging.Logger a second name, Logger3; both name one type.
 */
package app.utils

typealias Logger3 = logging.Logger
