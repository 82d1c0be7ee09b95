package com.aldelio.notecal.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/** Read side of the changelog diff's Delta message. */
public interface DeltaOrBuilder extends MessageLiteOrBuilder {
    DiffUtilsProtocolBuffers$Chunk getOriginal();

    DiffUtilsProtocolBuffers$Chunk getRevised();

    DeltaType getType();
}
