/*
 * Lists field kinds with each kind's default value: zero, false, an empty string or
 * ByteSequence.EMPTY, and null for ENUM and MESSAGE, which have no fixed default here.
 */
package unnamed;

import java.io.Serializable;

public enum ProtoFieldType {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(ByteSequence.EMPTY),
    ENUM(null),
    MESSAGE(null);
    
    public final Object defaultValue;

    ProtoFieldType(Serializable serializable) {
        this.defaultValue = serializable;
    }
}
