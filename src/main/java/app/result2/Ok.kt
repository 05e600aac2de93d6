/*
 * Success case of Result. It holds a nullable value and always reports a null error.
 */
package app.result2

data class Ok<out V>(private val x: V?) : Result<V, Nothing>() {
    override val valueOrNull: V?
        get() = x
    override val errorOrNull: Nothing?
        get() = null
    val value: V?
        get() = x

    override fun toString(): String = "Ok($x)"
}
