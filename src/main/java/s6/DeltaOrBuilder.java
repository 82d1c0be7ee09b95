package s6;

import com.aldelio.notecal.proto.DiffUtilsProtocolBuffers$Chunk;
import com.google.protobuf.MessageLiteOrBuilder;

/** Read side of the changelog diff's Delta message. */
public interface DeltaOrBuilder extends MessageLiteOrBuilder {
    DiffUtilsProtocolBuffers$Chunk getOriginal();

    DiffUtilsProtocolBuffers$Chunk getRevised();

    DeltaType getType();
}
