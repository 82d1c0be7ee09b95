package com.aldelio.notecal.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DiffUtilsProtocolBuffers$Delta extends GeneratedMessageLite<DiffUtilsProtocolBuffers$Delta, DeltaBuilder> implements DeltaOrBuilder {
    public static final DiffUtilsProtocolBuffers$Delta DEFAULT_INSTANCE = new DiffUtilsProtocolBuffers$Delta();
    public static final int ORIGINAL_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    public static final int REVISED_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    private int bitField0_;
    private DiffUtilsProtocolBuffers$Chunk original_;
    private DiffUtilsProtocolBuffers$Chunk revised_;
    private int type_;
    private byte memoizedIsInitialized = 2;

    static {
        GeneratedMessageLite.registerDefaultInstance(DiffUtilsProtocolBuffers$Delta.class, DEFAULT_INSTANCE);
    }

    private DiffUtilsProtocolBuffers$Delta() {
    }

    // Accessors used by the builder
    public static void access$1100(DiffUtilsProtocolBuffers$Delta delta, DiffUtilsProtocolBuffers$Chunk chunk) {
        delta.mergeOriginal(chunk);
    }

    public static void access$1200(DiffUtilsProtocolBuffers$Delta delta) {
        delta.clearOriginal();
    }

    public static void access$1400(DiffUtilsProtocolBuffers$Delta delta, DiffUtilsProtocolBuffers$Chunk chunk) {
        delta.mergeRevised(chunk);
    }

    public static void access$1500(DiffUtilsProtocolBuffers$Delta delta) {
        delta.clearRevised();
    }

    public static void access$1700(DiffUtilsProtocolBuffers$Delta delta) {
        delta.clearType();
    }

    private void clearOriginal() {
        this.original_ = null;
        this.bitField0_ &= -2;
    }

    private void clearRevised() {
        this.revised_ = null;
        this.bitField0_ &= -3;
    }

    private void clearType() {
        this.bitField0_ &= -5;
        this.type_ = 0;
    }

    public static DiffUtilsProtocolBuffers$Delta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeOriginal(DiffUtilsProtocolBuffers$Chunk value) {
        value.getClass();
        DiffUtilsProtocolBuffers$Chunk current = this.original_;
        if (current != null && current != DiffUtilsProtocolBuffers$Chunk.getDefaultInstance()) {
            this.original_ = DiffUtilsProtocolBuffers$Chunk.newBuilder(this.original_).mergeFrom(value).buildPartial();
        } else {
            this.original_ = value;
        }
        this.bitField0_ |= 1;
    }

    private void mergeRevised(DiffUtilsProtocolBuffers$Chunk value) {
        value.getClass();
        DiffUtilsProtocolBuffers$Chunk current = this.revised_;
        if (current != null && current != DiffUtilsProtocolBuffers$Chunk.getDefaultInstance()) {
            this.revised_ = DiffUtilsProtocolBuffers$Chunk.newBuilder(this.revised_).mergeFrom(value).buildPartial();
        } else {
            this.revised_ = value;
        }
        this.bitField0_ |= 2;
    }

    public static DeltaBuilder newBuilder() {
        return (DeltaBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DiffUtilsProtocolBuffers$Delta parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void setOriginal(DiffUtilsProtocolBuffers$Chunk value) {
        value.getClass();
        this.original_ = value;
        this.bitField0_ |= 1;
    }

    public final void setRevised(DiffUtilsProtocolBuffers$Chunk value) {
        value.getClass();
        this.revised_ = value;
        this.bitField0_ |= 2;
    }

    public final void setType(DeltaType deltaType) {
        this.type_ = deltaType.getNumber();
        this.bitField0_ |= 4;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DiffUtilsProtocolBuffers$Delta();
            case NEW_BUILDER:
                return new DeltaBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u1509\u0000\u0002\u1509\u0001\u0003\u1d0c\u0002", new Object[]{"bitField0_", "original_", "revised_", "type_", DeltaType.internalGetVerifier()});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DiffUtilsProtocolBuffers$Delta.class) {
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

    public DiffUtilsProtocolBuffers$Chunk getOriginal() {
        DiffUtilsProtocolBuffers$Chunk original = this.original_;
        return original == null ? DiffUtilsProtocolBuffers$Chunk.getDefaultInstance() : original;
    }

    public DiffUtilsProtocolBuffers$Chunk getRevised() {
        DiffUtilsProtocolBuffers$Chunk revised = this.revised_;
        return revised == null ? DiffUtilsProtocolBuffers$Chunk.getDefaultInstance() : revised;
    }

    public DeltaType getType() {
        DeltaType forNumber = DeltaType.forNumber(this.type_);
        return forNumber == null ? DeltaType.CHANGE : forNumber;
    }

    public boolean hasOriginal() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasRevised() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasType() {
        return (this.bitField0_ & 4) != 0;
    }

    public static DeltaBuilder newBuilder(DiffUtilsProtocolBuffers$Delta prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DiffUtilsProtocolBuffers$Delta parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiffUtilsProtocolBuffers$Delta parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
