/*
 * Success variant of Result carrying any value, including null.
 */
package result

data class ResultData(val data: Any?) : Result() {
    override fun toString() = "Data(data=$data)"
}
