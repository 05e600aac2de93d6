/*
 * Writes an object graph as JSON through an Android JsonWriter. encodeValue tests each value in a
 * fixed order: null, Number, array, Collection, Map, an object encoder for its exact class, a
 * value encoder for its exact class, enum, and then the fallback. Encoders get this context and
 * call back into add or encodeField, which write a name and recurse into encodeValue, so nested
 * data unfolds depth first into one writer.
 */
package app.json.encoders;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonObjectEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    public final boolean active = true;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final JsonWriter writer;

    public JsonObjectEncoderContext(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Writes the name and then the raw value. Unlike the Object overload, this never consults
     * ignoreNullValues, because a primitive cannot be null.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        String str = field.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        String str = field.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        String str = field.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        String str = field.name;
        ensureOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureOpen();
        jsonWriter.value(value);
        return this;
    }

    /**
     * Routes through encodeField, so a null follows ignoreNullValues and any other value gets the
     * full encodeValue dispatch.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encodeField(value, field.name);
        return this;
    }

    /**
     * Writes a bare value with no name, because encodeField has already written the name before a
     * value encoder runs.
     */
    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        ensureOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        ensureOpen();
        this.writer.value(value);
        return this;
    }

    /**
     * Writes exactly one JSON value and returns this; containers recurse, so a List of two Maps
     * becomes an array of two objects.
     */
    public final JsonObjectEncoderContext encodeValue(Object value) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value.getClass().isArray()) {
            // A byte[] becomes a single Base64 string, not an array of numbers.
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                ensureOpen();
                // 2 is Base64.NO_WRAP
                jsonWriter.value(Base64.encodeToString(bytes, 2));
            } else {
                jsonWriter.beginArray();
                // Primitive arrays are written element by element, so int[] {1, 2} gives [1,2].
                if (value instanceof int[]) {
                    for (int i : (int[]) value) {
                        jsonWriter.value(i);
                    }
                } else if (value instanceof long[]) {
                    for (long j : (long[]) value) {
                        ensureOpen();
                        jsonWriter.value(j);
                    }
                } else if (value instanceof double[]) {
                    for (double d : (double[]) value) {
                        jsonWriter.value(d);
                    }
                } else if (value instanceof boolean[]) {
                    for (boolean flag : (boolean[]) value) {
                        jsonWriter.value(flag);
                    }
                } else if (value instanceof Number[]) {
                    for (Number number : (Number[]) value) {
                        encodeValue(number);
                    }
                } else {
                    for (Object element : (Object[]) value) {
                        encodeValue(element);
                    }
                }
                jsonWriter.endArray();
            }
        } else if (value instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection) value) {
                encodeValue(item);
            }
            jsonWriter.endArray();
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            // Each entry becomes a field through encodeField. A non-String key fails the cast and
            // is rethrown as EncodingException naming the key and its class.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
        } else {
            Class<?> objectClass = value.getClass();
            // Lookup uses the exact runtime class, so a subclass of a registered class falls
            // through. Object encoders write fields, which is why this branch wraps them in
            // beginObject and endObject.
            ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(objectClass);
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                objectEncoder.encode(value, this);
                jsonWriter.endObject();
            } else {
                Class<?> valueClass = value.getClass();
                ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(valueClass);
                if (valueEncoder != null) {
                    // A value encoder writes one bare value with no object around it; for example,
                    // a Boolean handled by booleanEncoder becomes true.
                    valueEncoder.encode(value, this);
                } else if (value instanceof Enum) {
                    // A NumberedEnum writes its number, and any other enum writes its constant
                    // name, so a constant FOO becomes "FOO".
                    if (value instanceof NumberedEnum) {
                        int intValue = ((NumberedEnum) value).getNumber();
                        ensureOpen();
                        jsonWriter.value(intValue);
                    } else {
                        String name = ((Enum) value).name();
                        ensureOpen();
                        jsonWriter.value(name);
                    }
                } else {
                    // With a type-0 MapEntryEncoder as the fallback, this throws EncodingException
                    // naming the class after beginObject has already been written.
                    jsonWriter.beginObject();
                    this.fallbackEncoder.encode(value, this);
                    jsonWriter.endObject();
                }
            }
        }
        return this;
    }

    public final JsonObjectEncoderContext encodeField(Object value, String name) throws IOException {
        // With nulls kept, the name is always written and null becomes JSON null; with nulls
        // skipped, nothing is written for null, not even the name. So field x = null gives either
        // "x":null or no field at all.
        if (!this.ignoreNullValues) {
            ensureOpen();
            JsonWriter jsonWriter = this.writer;
            jsonWriter.name(name);
            if (value == null) {
                jsonWriter.nullValue();
                return this;
            }
            return encodeValue(value);
        } else if (value != null) {
            ensureOpen();
            this.writer.name(name);
            encodeValue(value);
            return this;
        } else {
            return this;
        }
    }

    /**
     * Throws IllegalStateException when active is false; the add overloads and encodeField call it
     * before writing.
     */
    public final void ensureOpen() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
