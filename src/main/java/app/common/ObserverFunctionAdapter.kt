package app.common

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to a LiveData Observer. Equality and hash come from the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
internal class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        var isEqual = false
        // Only another Observer that is also a FunctionAdapter can be equal, and it is compared by
        // its delegate.
        if (other is Observer<*> && other is FunctionAdapter) {
            isEqual = function == other.getFunctionDelegate()
        }
        return isEqual
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
