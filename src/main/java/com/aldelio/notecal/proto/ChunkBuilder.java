package com.aldelio.notecal.proto;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of the changelog diff's Chunk message (position and lines of one side of a delta). */
public final class ChunkBuilder extends GeneratedMessageLite.Builder<DiffUtilsProtocolBuffers$Chunk, ChunkBuilder> {
    public ChunkBuilder() {
        super(DiffUtilsProtocolBuffers$Chunk.DEFAULT_INSTANCE);
    }

    public ChunkBuilder setPosition(int position) {
        copyOnWrite();
        instance.setPosition(position);
        return this;
    }

    public ChunkBuilder addAllLines(Iterable<String> lines) {
        copyOnWrite();
        DiffUtilsProtocolBuffers$Chunk.access$500(instance, lines);
        return this;
    }
}
