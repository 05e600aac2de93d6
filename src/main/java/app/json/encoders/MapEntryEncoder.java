/*
 * An object encoder whose behaviour is chosen by a type number. Type 1 writes a Map.Entry as two
 * fields under the protobuf map key and value descriptors. Type 0 and every other number throw
 * EncodingException naming the object's canonical class.
 */
package app.json.encoders;

import com.google.firebase.encoders.EncodingException;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import protoencoders.ProtobufDataEncoderContext;

public final class MapEntryEncoder implements ObjectEncoder {
    // 1 writes a map entry as its key and value fields; any other value rejects the object
    public final int type;

    public MapEntryEncoder(int i) {
        this.type = i;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        Map.Entry entry;
        switch (this.type) {
            case 0:
                ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                // The value must be a Map.Entry, or the cast throws ClassCastException. The key
                // and value go through add(FieldDescriptor, Object), so each gets the context's
                // full dispatch and null rules.
                entry = (Map.Entry) value;
                ObjectEncoderContext entryContext = (ObjectEncoderContext) context;
                Charset charset = ProtobufDataEncoderContext.CHARSET;
                entryContext.add(ProtobufDataEncoderContext.MAP_KEY_DESC, entry.getKey());
                entryContext.add(ProtobufDataEncoderContext.MAP_VALUE_DESC, entry.getValue());
                return;
            default:
                ObjectEncoderContext fallbackContext = (ObjectEncoderContext) context;
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
