package com.aldelio.notecal.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DiffUtilsProtocolBuffers$Chunk extends GeneratedMessageLite<DiffUtilsProtocolBuffers$Chunk, ChunkBuilder> implements MessageLiteOrBuilder {
    public static final int LINES_FIELD_NUMBER = 2;
    public static final int POSITION_FIELD_NUMBER = 1;
    private int bitField0_;
    private Internal.ProtobufList<String> lines_ = GeneratedMessageLite.emptyProtobufList();
    private int position_;
    private byte memoizedIsInitialized = 2;
    public static final DiffUtilsProtocolBuffers$Chunk DEFAULT_INSTANCE = new DiffUtilsProtocolBuffers$Chunk();
    private static volatile Parser PARSER = null;

    static {
        GeneratedMessageLite.registerDefaultInstance(DiffUtilsProtocolBuffers$Chunk.class, DEFAULT_INSTANCE);
    }

    private DiffUtilsProtocolBuffers$Chunk() {
    }

    // Accessors used by the builder
    public static void access$200(DiffUtilsProtocolBuffers$Chunk chunk) {
        chunk.clearPosition();
    }

    public static void access$300(DiffUtilsProtocolBuffers$Chunk chunk, int index, String line) {
        chunk.setLines(index, line);
    }

    public static void access$500(DiffUtilsProtocolBuffers$Chunk chunk, Iterable lines) {
        chunk.addAllLines(lines);
    }

    public static void access$600(DiffUtilsProtocolBuffers$Chunk chunk) {
        chunk.clearLines();
    }

    public static void access$700(DiffUtilsProtocolBuffers$Chunk chunk, ByteString bytes) {
        chunk.addLinesBytes(bytes);
    }

    private void addAllLines(Iterable<String> iterable) {
        ensureLinesIsMutable();
        AbstractMessageLite.addAll(iterable, this.lines_);
    }

    public final void addLines(String line) {
        line.getClass();
        ensureLinesIsMutable();
        this.lines_.add(line);
    }

    private void addLinesBytes(ByteString bytes) {
        ensureLinesIsMutable();
        this.lines_.add(bytes.toStringUtf8());
    }

    private void clearLines() {
        this.lines_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearPosition() {
        this.bitField0_ &= -2;
        this.position_ = 0;
    }

    private void ensureLinesIsMutable() {
        if (this.lines_.isModifiable()) {
            return;
        }
        this.lines_ = GeneratedMessageLite.mutableCopy(this.lines_);
    }

    public static DiffUtilsProtocolBuffers$Chunk getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ChunkBuilder newBuilder() {
        return (ChunkBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DiffUtilsProtocolBuffers$Chunk parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setLines(int index, String line) {
        line.getClass();
        ensureLinesIsMutable();
        this.lines_.set(index, line);
    }

    public final void setPosition(int value) {
        this.bitField0_ |= 1;
        this.position_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DiffUtilsProtocolBuffers$Chunk();
            case NEW_BUILDER:
                return new ChunkBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0001\u0001\u1504\u0000\u0002\u001a", new Object[]{"bitField0_", "position_", "lines_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DiffUtilsProtocolBuffers$Chunk.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return this.memoizedIsInitialized;
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getLines(int index) {
        return this.lines_.get(index);
    }

    public ByteString getLinesBytes(int index) {
        return ByteString.copyFromUtf8(this.lines_.get(index));
    }

    public int getLinesCount() {
        return this.lines_.size();
    }

    public List<String> getLinesList() {
        return this.lines_;
    }

    public int getPosition() {
        return this.position_;
    }

    public boolean hasPosition() {
        return (this.bitField0_ & 1) != 0;
    }

    public static ChunkBuilder newBuilder(DiffUtilsProtocolBuffers$Chunk prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
