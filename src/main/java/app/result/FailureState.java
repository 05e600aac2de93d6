/*
 * Abstract ResultState base that failure results such as WrongPasswordError extend.
 */
package app.result;

public abstract class FailureState extends ResultState {
}
