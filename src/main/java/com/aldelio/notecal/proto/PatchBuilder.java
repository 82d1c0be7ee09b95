package com.aldelio.notecal.proto;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of the changelog diff's Patch message (a list of deltas). */
public final class PatchBuilder extends GeneratedMessageLite.Builder<DiffUtilsProtocolBuffers$Patch, PatchBuilder> {
    public PatchBuilder() {
        super(DiffUtilsProtocolBuffers$Patch.DEFAULT_INSTANCE);
    }

    public PatchBuilder addDeltas(DiffUtilsProtocolBuffers$Delta delta) {
        copyOnWrite();
        instance.addDeltas(delta);
        return this;
    }
}
