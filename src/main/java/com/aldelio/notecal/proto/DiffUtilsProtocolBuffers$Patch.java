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

public final class DiffUtilsProtocolBuffers$Patch extends GeneratedMessageLite<DiffUtilsProtocolBuffers$Patch, PatchBuilder> implements MessageLiteOrBuilder {
    public static final int DELTAS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<DiffUtilsProtocolBuffers$Delta> deltas_ = GeneratedMessageLite.emptyProtobufList();
    private byte memoizedIsInitialized = 2;
    public static final DiffUtilsProtocolBuffers$Patch DEFAULT_INSTANCE = new DiffUtilsProtocolBuffers$Patch();
    private static volatile Parser PARSER = null;

    static {
        GeneratedMessageLite.registerDefaultInstance(DiffUtilsProtocolBuffers$Patch.class, DEFAULT_INSTANCE);
    }

    private DiffUtilsProtocolBuffers$Patch() {
    }

    // Accessors used by the builder
    public static void access$2000(DiffUtilsProtocolBuffers$Patch patch, int index, DiffUtilsProtocolBuffers$Delta delta) {
        patch.setDeltas(index, delta);
    }

    public static void access$2200(DiffUtilsProtocolBuffers$Patch patch, int index, DiffUtilsProtocolBuffers$Delta delta) {
        patch.addDeltas(index, delta);
    }

    public static void access$2300(DiffUtilsProtocolBuffers$Patch patch, Iterable deltas) {
        patch.addAllDeltas(deltas);
    }

    public static void access$2400(DiffUtilsProtocolBuffers$Patch patch) {
        patch.clearDeltas();
    }

    public static void access$2500(DiffUtilsProtocolBuffers$Patch patch, int index) {
        patch.removeDeltas(index);
    }

    private void addAllDeltas(Iterable<? extends DiffUtilsProtocolBuffers$Delta> iterable) {
        ensureDeltasIsMutable();
        AbstractMessageLite.addAll(iterable, this.deltas_);
    }

    public final void addDeltas(DiffUtilsProtocolBuffers$Delta delta) {
        delta.getClass();
        ensureDeltasIsMutable();
        this.deltas_.add(delta);
    }

    private void addDeltas(int index, DiffUtilsProtocolBuffers$Delta delta) {
        delta.getClass();
        ensureDeltasIsMutable();
        this.deltas_.add(index, delta);
    }

    private void clearDeltas() {
        this.deltas_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureDeltasIsMutable() {
        if (this.deltas_.isModifiable()) {
            return;
        }
        this.deltas_ = GeneratedMessageLite.mutableCopy(this.deltas_);
    }

    public static DiffUtilsProtocolBuffers$Patch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PatchBuilder newBuilder() {
        return (PatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DiffUtilsProtocolBuffers$Patch parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeDeltas(int index) {
        ensureDeltasIsMutable();
        this.deltas_.remove(index);
    }

    private void setDeltas(int index, DiffUtilsProtocolBuffers$Delta delta) {
        delta.getClass();
        ensureDeltasIsMutable();
        this.deltas_.set(index, delta);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DiffUtilsProtocolBuffers$Patch();
            case NEW_BUILDER:
                return new PatchBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001\u041b", new Object[]{"deltas_", DiffUtilsProtocolBuffers$Delta.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DiffUtilsProtocolBuffers$Patch.class) {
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

    public DiffUtilsProtocolBuffers$Delta getDeltas(int index) {
        return this.deltas_.get(index);
    }

    public int getDeltasCount() {
        return this.deltas_.size();
    }

    public List<DiffUtilsProtocolBuffers$Delta> getDeltasList() {
        return this.deltas_;
    }

    public DeltaOrBuilder getDeltasOrBuilder(int index) {
        return (DeltaOrBuilder) this.deltas_.get(index);
    }

    public List<? extends DeltaOrBuilder> getDeltasOrBuilderList() {
        return this.deltas_;
    }

    public static PatchBuilder newBuilder(DiffUtilsProtocolBuffers$Patch prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DiffUtilsProtocolBuffers$Patch parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiffUtilsProtocolBuffers$Patch parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
