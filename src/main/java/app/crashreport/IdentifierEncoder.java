/*
 * Serializes an IdentifierValue by writing its identifier field under the name identifier. The
 * single shared INSTANCE is stateless.
 */
package app.crashreport;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder {
    public static final FieldDescriptor identifierDescriptor = FieldDescriptor.of("identifier");

    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

    @Override public void encode(Object value, Object encoderContext) throws IOException {
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        // Only the identifier is handed to the context, so it is the one field this encoder
        // contributes.
        context.add(identifierDescriptor, ((IdentifierValue) value).identifier);
    }
}
