/*
 * A value encoder that hands a String or a Boolean to the context as a bare value, with the type
 * number choosing which cast runs.
 */
package app.json.encoders;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveValueEncoder implements ValueEncoder {
    // 0 writes a String; any other value writes a Boolean
    public final int type;

    public PrimitiveValueEncoder(int i) {
        this.type = i;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A null Boolean throws NullPointerException on unboxing, and a value of the wrong class
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                ((ValueEncoderContext) context).add((String) value);
                return;
            default:
                ((ValueEncoderContext) context).add(((Boolean) value).booleanValue());
                return;
        }
    }
}
