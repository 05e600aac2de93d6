package app.firmware2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** Pairs each value with the latest of [other], so a new value of either flow emits again. */
fun <A, B> Flow<A>.combineToPair(other: Flow<B>): Flow<Pair<A, B>> = combine(this, other) { a, b -> a to b }
