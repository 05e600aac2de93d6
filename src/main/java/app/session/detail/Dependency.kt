/*
 * Pairs a required mutex with a subscriber that starts as null.
 */
package app.session.detail

import dl.a_2
import ga.j_2

data class Dependency (
    val mutex: a_2,
    var subscriber : j_2? = null
)
