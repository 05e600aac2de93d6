/*
 * Holds one shared Timeout built from the value 1.
 */
package app.gatt;

import app.timing.Timeout;

public abstract class TimeoutHolder {
    public static final Timeout timeout = new Timeout(1);
}
