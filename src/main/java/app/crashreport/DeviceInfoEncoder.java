/*
 * Serializes a RolloutVariant as two fields, rolloutId and then variantId, read straight from its
 * public fields. INSTANCE carries no state and is shared.
 */
package app.crashreport;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class DeviceInfoEncoder implements ObjectEncoder {
    public static final FieldDescriptor rolloutIdDescriptor = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor variantIdDescriptor = FieldDescriptor.of("variantId");

    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();
    @Override public void encode(Object value, Object encoderContext) throws IOException {
        // Any value that is not a RolloutVariant makes this cast throw ClassCastException before
        // either field is added.
        RolloutVariant rolloutVariant = (RolloutVariant) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        context.add(rolloutIdDescriptor, rolloutVariant.rolloutId);
        context.add(variantIdDescriptor, rolloutVariant.variantId);
    }
}
