package com.aldelio.notecal.proto;

import com.google.protobuf.c_2;
import com.google.protobuf.d6_2;
import com.google.protobuf.f7_2;
import com.google.protobuf.h0_2;
import com.google.protobuf.i7_2;
import com.google.protobuf.j6_2;
import com.google.protobuf.k6_2;
import com.google.protobuf.p9_2;
import com.google.protobuf.r0_2;
import com.google.protobuf.s8_2;
import com.google.protobuf.v4_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import s6.ChunkBuilder;

public final class DiffUtilsProtocolBuffers$Chunk extends k6_2 implements s8_2 {
    public static final int LINES_FIELD_NUMBER = 2;
    public static final int POSITION_FIELD_NUMBER = 1;
    private int bitField0_;
    private f7_2 lines_ = k6_2.emptyProtobufList();
    private int position_;
    private byte memoizedIsInitialized = 2;
    public static final DiffUtilsProtocolBuffers$Chunk DEFAULT_INSTANCE = new DiffUtilsProtocolBuffers$Chunk();
    private static volatile p9_2 PARSER = null;

    static {
        k6_2.registerDefaultInstance(DiffUtilsProtocolBuffers$Chunk.class, DEFAULT_INSTANCE);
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

    public static void access$700(DiffUtilsProtocolBuffers$Chunk chunk, h0_2 bytes) {
        chunk.addLinesBytes(bytes);
    }

    private void addAllLines(Iterable<String> iterable) {
        ensureLinesIsMutable();
        c_2.addAll(iterable, this.lines_);
    }

    public final void addLines(String line) {
        line.getClass();
        ensureLinesIsMutable();
        this.lines_.add(line);
    }

    private void addLinesBytes(h0_2 bytes) {
        ensureLinesIsMutable();
        this.lines_.add(bytes.toStringUtf8());
    }

    private void clearLines() {
        this.lines_ = k6_2.emptyProtobufList();
    }

    private void clearPosition() {
        this.bitField0_ &= -2;
        this.position_ = 0;
    }

    private void ensureLinesIsMutable() {
        if (this.lines_.isModifiable()) {
            return;
        }
        this.lines_ = k6_2.mutableCopy(this.lines_);
    }

    public static DiffUtilsProtocolBuffers$Chunk getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ChunkBuilder newBuilder() {
        return (ChunkBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DiffUtilsProtocolBuffers$Chunk parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(ByteBuffer byteBuffer) throws i7_2 {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static p9_2 parser() {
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

    @Override // com.google.protobuf.k6_2
    public final Object dynamicMethod(j6_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DiffUtilsProtocolBuffers$Chunk();
            case NEW_BUILDER:
                return new ChunkBuilder();
            case BUILD_MESSAGE_INFO:
                return k6_2.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0001\u0001\u1504\u0000\u0002\u001a", new Object[]{"bitField0_", "position_", "lines_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                p9_2 parser = PARSER;
                if (parser == null) {
                    synchronized (DiffUtilsProtocolBuffers$Chunk.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new d6_2(DEFAULT_INSTANCE);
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
        return (String) this.lines_.get(index);
    }

    public h0_2 getLinesBytes(int index) {
        return h0_2.copyFromUtf8((String) this.lines_.get(index));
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
        return (ChunkBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseDelimitedFrom(InputStream inputStream, v4_2 extensionRegistry) throws IOException {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(ByteBuffer byteBuffer, v4_2 extensionRegistry) throws i7_2 {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(h0_2 bytes) throws i7_2 {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(h0_2 bytes, v4_2 extensionRegistry) throws i7_2 {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(byte[] data) throws i7_2 {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(byte[] data, v4_2 extensionRegistry) throws i7_2 {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(InputStream inputStream) throws IOException {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(InputStream inputStream, v4_2 extensionRegistry) throws IOException {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(r0_2 input) throws IOException {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiffUtilsProtocolBuffers$Chunk parseFrom(r0_2 input, v4_2 extensionRegistry) throws IOException {
        return (DiffUtilsProtocolBuffers$Chunk) k6_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
