/*
 * Encodes a StorageMetricsContainer by adding its storageMetrics under one field descriptor named
 * storageMetrics and tagged as protobuf field 1.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ObjectEncoder {

    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final FieldDescriptor storageMetricsKey;

    static {
        ProtoFieldTag tag = new ProtoFieldTag(1);
        HashMap properties = new HashMap<>();
        properties.put(ProtoField.class, tag);
        // The descriptor is built once, and its property map is a read-only copy.
        storageMetricsKey = new FieldDescriptor("storageMetrics", Collections.unmodifiableMap(new HashMap<>(properties)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Values of any other type fail this cast with ClassCastException.
        StorageMetricsContainer container = (StorageMetricsContainer) value;
        ((ObjectEncoderContext) context).add(storageMetricsKey, container.storageMetrics);
    }
}
