/*
 * Failure for a wrong password carrying no data: any two instances are equal, each hashes to the
 * WRONG_PASSWORD type's hash to match, and toString prints that type.
 */
package app.result;

public final class WrongPasswordError extends FailureState {
    public WrongPasswordError() {
        super();
        ErrorType errorType = ErrorType.WRONG_PASSWORD;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WrongPasswordError)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return ErrorType.WRONG_PASSWORD.hashCode();
    }

    public final String toString() {
        return "Error(type=" + ErrorType.WRONG_PASSWORD + ")";
    }
}
