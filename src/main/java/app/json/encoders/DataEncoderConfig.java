/*
 * Holds the encoder tables and options that JsonObjectEncoderContext's constructor takes: value
 * encoders for String, Boolean and Date, object encoders added through registerEncoder, a type-0
 * MapEntryEncoder fallback, and a null-skipping flag that starts off.
 */
package app.json.encoders;

import encoderconfig.EncoderConfig;
import encoders.ObjectEncoder;

import java.util.Date;
import java.util.HashMap;

public final class DataEncoderConfig implements EncoderConfig {
    public static final MapEntryEncoder mapEntryEncoder = new MapEntryEncoder(0);
    public static final PrimitiveValueEncoder stringEncoder = new PrimitiveValueEncoder(0);
    public static final PrimitiveValueEncoder booleanEncoder = new PrimitiveValueEncoder(1);
    public static final DateEncoder dateEncoder = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final MapEntryEncoder fallbackEncoder = mapEntryEncoder;
    public boolean ignoreNullValues = false;

    public DataEncoderConfig() {
        // Each put is paired with a remove from the other map, so a class sits in only one table;
        // objectEncoders is still empty here, so these removes change nothing yet.
        this.valueEncoders.put(String.class, stringEncoder);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    /**
     * A registration replaces any value encoder for the same class, so registering String.class
     * drops stringEncoder. It returns this so calls can be chained.
     */
    public final EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder) {
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}
