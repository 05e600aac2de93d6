/*
 * Declares j_2, the type returned by getContext in SafeContinuation; its four methods take i_2
 * keys, j_2 values, or an initial value with a Function2.
 */
package app.coro;

import kk.Function2;

public interface j_2 {
    h_2 K(i_2 key);

    j_2 S(j_2 context);

    j_2 e0(i_2 key);

    Object m(Object initial, Function2 operation);
}
