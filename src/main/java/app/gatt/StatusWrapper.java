/*
 * Carries a single RawResult value in a final field.
 */
package app.gatt;

public final class StatusWrapper {
    public final RawResult code;

    public StatusWrapper(RawResult code) {
        this.code = code;
    }
}
