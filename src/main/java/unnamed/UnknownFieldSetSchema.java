/*
 * A message schema that works only on a message's unknown-field store. Equality, hashing and
 * merging use that store. The serialized size is computed from the store's entries and cached on
 * it. newInstance builds a fresh message from the held default instance.
 */
package unnamed;

public final class UnknownFieldSetSchema implements MessageCodec {
  public final LiteMessageContract message;
  public final UnknownFieldsHelper messageInfo;

  @SuppressWarnings({"rawtypes", "UnusedVariable"})
  public UnknownFieldSetSchema(UnknownFieldsHelper messageInfo, LiteMessageContract message) {
    this.messageInfo = messageInfo;
    this.message = message;
  }

  @Override
  public boolean messagesEqual(BundledLiteMessage first, BundledLiteMessage second) {
    // Only the unknown-field stores are compared, so two messages are equal whenever their stores
    // are equal.
    UnknownFieldStore firstUnknownFields = first.unknownFields;
    UnknownFieldStore secondUnknownFields = second.unknownFields;
    return firstUnknownFields.equals(secondUnknownFields);
  }

  @Override
  public int hashCodeOf(BundledLiteMessage message) {
    UnknownFieldStore unknownFields = message.unknownFields;
    return unknownFields.hashCode();
  }

  @Override
  public int getSerializedSize(BundledLiteMessage message) {
    UnknownFieldStore unknownFields = message.unknownFields;
    int size = unknownFields.memoizedSerializedSize;
    // A size of -1 means not yet computed; the result is stored afterwards, so later calls skip
    // the loop.
    if (size == -1) {
      // Sums the encoded size of every stored entry and caches the result.
      size = 0;
      for (int index = 0; index < unknownFields.count; index++) {
        // Shifting the tag right by 3 drops the wire-type bits and leaves the field number.
        int fieldNumber = unknownFields.tags[index] >>> 3;
        ByteChunk payload = (ByteChunk) unknownFields.objects[index];
        // The expression (352 - 9 * numberOfLeadingZeros(x)) >>> 6 gives the varint byte count of
        // x. For 8, 352 - 9 * 28 = 100, and 100 >>> 6 = 1. For field number 300, 352 - 9 * 23 =
        // 145, and 145 >>> 6 = 2.
        int tagBits8 = Integer.numberOfLeadingZeros(8) * 9;
        int tagBits16 = Integer.numberOfLeadingZeros(16) * 9;
        int fieldNumberBits = Integer.numberOfLeadingZeros(fieldNumber) * 9;
        int tagBits24 = Integer.numberOfLeadingZeros(24) * 9;
        int payloadSize = payload.size();
        // This adds the payload bytes to a length term computed from the payload size.
        int payloadTotal = (OutlinedArithmetic.varintSizeBits(payloadSize, 9, 352) >>> 6) + payloadSize;
        int groupTagSize = 352 - tagBits8 >>> 6;
        // Each entry contributes the size for tag 24, the payload total, the sizes for tag 16 and
        // the field number, and the size for tag 8 counted twice; all of it is added to the
        // running total.
        size = OutlinedHelpers.sum(352 - tagBits24 >>> 6, payloadTotal,
            (352 - tagBits16 >>> 6) + (352 - fieldNumberBits >>> 6) + (groupTagSize + groupTagSize), size);
      }
      unknownFields.memoizedSerializedSize = size;
      return size;
    }
    return size;
  }

  @Override
  public void writeTo(Object message, FieldWriter writer) {
    throw new ClassCastException();
  }

  @Override
  public void mergeFromReader(Object message, FieldReader reader, BundledExtensionRegistry extensionRegistry) {
    UnknownFieldsHelper.prepareForMerge(message);
    throw new ClassCastException();
  }

  @Override
  public void mergeMessages(Object message, Object cached) {
    SchemaHelpers.mergeUnknownFields(message, cached);
  }

  @Override
  public BundledLiteMessage newInstance() {
    LiteMessageContract defaultInstance = message;
    if (!(defaultInstance instanceof BundledLiteMessage)) {
      BundledMessageBuilder builder = (BundledMessageBuilder) ((BundledLiteMessage)defaultInstance).invokeMethod(5);
      BundledLiteMessage messageNew = builder.instance;
      if (messageNew.isMutable()) {
        BundledLiteMessage message = messageNew;
        SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
        message.markImmutable();
        return builder.instance;
      }
      return messageNew;
    }

    // When the default instance is a BundledLiteMessage, the new message comes from its
    // invokeMethod(4).
    BundledLiteMessage instance = (BundledLiteMessage) defaultInstance;
    return (BundledLiteMessage) (((BundledLiteMessage)instance).invokeMethod(4));
  }

  @Override
  public void makeImmutable(Object message) {
    // Clearing isMutable marks the unknown-field store as frozen, so later writers can tell it
    // must not be changed in place.
    UnknownFieldStore unknownFields = ((BundledLiteMessage) message).unknownFields;
    if (unknownFields.isMutable) {
      unknownFields.isMutable = false;
    }
    throw new ClassCastException();
  }

  @Override
  public boolean isInitialized(Object message) {
    throw new ClassCastException();
  }
}
