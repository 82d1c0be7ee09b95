/*
 * Builds a Delta protobuf-lite message. Each setter calls copyOnWrite first, so a message already
 * built from this builder is not altered, then returns the builder so calls can be chained.
 */
package com.aldelio.notecal.proto;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of the changelog diff's Delta message (original chunk, revised chunk, type). */
public final class DeltaBuilder extends GeneratedMessageLite.Builder<DiffUtilsProtocolBuffers$Delta, DeltaBuilder> {
    public DeltaBuilder() {
        // Starts from the default instance: every field stays unset until its setter runs.
        super(DiffUtilsProtocolBuffers$Delta.DEFAULT_INSTANCE);
    }

    public DeltaBuilder setOriginal(DiffUtilsProtocolBuffers$Chunk original) {
        copyOnWrite();
        instance.setOriginal(original);
        return this;
    }

    public DeltaBuilder setRevised(DiffUtilsProtocolBuffers$Chunk revised) {
        copyOnWrite();
        instance.setRevised(revised);
        return this;
    }

    public DeltaBuilder setType(DeltaType type) {
        copyOnWrite();
        instance.setType(type);
        return this;
    }
}
