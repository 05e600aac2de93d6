package util

import android.os.SystemClock

/** Milliseconds on the monotonic clock, for timing work that must not jump with the wall clock. */
fun now(): Long = SystemClock.elapsedRealtime()

/** Milliseconds passed since [start], a value taken from [now]. */
fun since(start: Long): Long = now() - start
