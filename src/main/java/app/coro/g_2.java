/*
 * Declares an interface that extends h_2 and adds the constant h, equal to zero.
 */
package app.coro;

public interface g_2 extends h_2 {
    int h = 0;
}
