/*
 * Implements h_2 with a ReentrantMutexContextKey given as its key.
 */
package app.common

import app.coro.h_2

class KeyedContextElement(
    override val key: ReentrantMutexContextKey
) : h_2
