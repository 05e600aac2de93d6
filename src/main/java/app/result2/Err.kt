/*
 * Failure case of Result. It holds a nullable error and always reports a null value.
 */
package app.result2

data class Err<out E>(val term: E?) : Result<Nothing, E>() {
    override val valueOrNull: Nothing?
        get() = null
    override val errorOrNull: E?
        get() = term
    val error: E?
        get() = term

    override fun toString(): String = "Err($term)"
}
