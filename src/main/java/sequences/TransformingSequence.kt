package sequences

/**
 * A sequence which returns the results of applying the given [transformer] function to
 * the values in the underlying [sequence]
 */
class TransformingSequence(
    val sequence: Sequence<Any?>,
    val transformer: (Any?) -> Any?
) : Sequence<Any?> {

    /**
     * Each call returns a new iterator, so separate iterations never share position.
     */
    override fun iterator(): Iterator<Any?> = TransformingIterator(this)
}
