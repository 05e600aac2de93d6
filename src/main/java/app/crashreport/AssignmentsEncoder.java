/*
 * Serializes an AssignmentList by writing its assignments value under the single field named
 * assignments. The shared INSTANCE holds no state of its own, so one object can serve every encode
 * call.
 */
package app.crashreport;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class AssignmentsEncoder implements ObjectEncoder {
    public static final FieldDescriptor assignmentsDescriptor = FieldDescriptor.of("assignments");

    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();
    @Override public void encode(Object value, Object encoderContext) throws IOException {
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        // The cast throws ClassCastException for any value that is not an AssignmentList, before
        // anything is written.
        context.add(assignmentsDescriptor, ((AssignmentList) value).assignments);
    }
}
