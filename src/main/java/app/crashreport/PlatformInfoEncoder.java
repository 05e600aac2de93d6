/*
 * Serializes a PlatformBase as four named fields: platform, version, buildVersion and jailbroken.
 * It reads them from the value's public fields and adds each one to the encoder context in that
 * order. The shared INSTANCE holds only the constant descriptors.
 */
package app.crashreport;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class PlatformInfoEncoder implements ObjectEncoder {
    public static final FieldDescriptor platformDescriptor = FieldDescriptor.of("platform");
    public static final FieldDescriptor versionDescriptor = FieldDescriptor.of("version");
    public static final FieldDescriptor buildVersionDescriptor = FieldDescriptor.of("buildVersion");
    public static final FieldDescriptor jailbrokenDescriptor = FieldDescriptor.of("jailbroken");

    public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();

    @Override public void encode(Object value, Object encoderContext) throws IOException {
        // A value of any other type makes this cast throw ClassCastException, so no field is
        // written.
        PlatformBase platformBase = (PlatformBase) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        context.add(platformDescriptor, platformBase.platform);
        context.add(versionDescriptor, platformBase.version);
        context.add(buildVersionDescriptor, platformBase.buildVersion);
        context.add(jailbrokenDescriptor, platformBase.jailbroken);
    }
}
