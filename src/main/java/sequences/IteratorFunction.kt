/*
 * Singleton function reference to Sequence.iterator; invoking it returns p0.iterator() for the
 * given sequence.
 */
package sequences

import kotlin.jvm.internal.FunctionReferenceImpl

object IteratorFunction : FunctionReferenceImpl(
    1,
    Sequence::class.java,
    "iterator",
    "iterator()Ljava/util/Iterator;",
    0,
), (Sequence<Any?>) -> Iterator<Any?> {
    override fun invoke(p0: Sequence<Any?>) = p0.iterator()
}
