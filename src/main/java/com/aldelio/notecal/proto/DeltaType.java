package com.aldelio.notecal.proto;

import com.google.protobuf.Internal;

/** Kind of one delta of the changelog diff, as the diff library names them. */
public enum DeltaType implements Internal.EnumLite {
    CHANGE(0),
    DELETE(1),
    INSERT(2);

    private final int number;

    DeltaType(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    public static DeltaType forNumber(int number) {
        for (DeltaType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return null;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return number -> forNumber(number) != null;
    }
}
