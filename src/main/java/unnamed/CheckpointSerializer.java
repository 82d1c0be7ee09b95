/*
 * Converts a Checkpoint record to and from an encoder or decoder through a fixed table of thirteen
 * named elements. The static block builds that table once. Its element order defines the indices
 * used by childSerializers, deserialize and serialize, so all three must change together. Elements
 * 4, 8 and 9 to 12 are nullable, and the rest are required. deserialize records which elements it
 * read in a bit mask and passes that mask to the Checkpoint constructor.
 */
package unnamed;

import kotlin.Lazy;

public final class CheckpointSerializer implements GeneratedSerializer {
   
	public static final CheckpointSerializer INSTANCE;
   /**
    * Element table shared by every call. The true flag is passed for exactly those elements that
    * serialize may leave out when their value is null.
    */
   private static final ClassSerialDescriptorBuilder descriptor;

   static {
      CheckpointSerializer instance = new CheckpointSerializer();
      INSTANCE = instance;
      ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("checkpoint", (GeneratedSerializer)instance, 13);
      builder.addElement("id", false);
      builder.addElement("version", false);
      builder.addElement("type", false);
      builder.addElement("identifier", false);
      builder.addElement("checkpoint_type", true);
      builder.addElement("app_user_id", false);
      builder.addElement("app_session_id", false);
      builder.addElement("timestamp", false);
      builder.addElement("result", true);
      builder.addElement("workflow_id", true);
      builder.addElement("offering_id", true);
      builder.addElement("checkpoint_rule_id", true);
      builder.addElement("trace_id", true);
      descriptor = builder;
   }

   @Override
   public final Serializer[] childSerializers() {
      // Entries 4 and 8 of Checkpoint.lazySerializers supply the serializers for the checkpoint
      // type and the result. They are resolved through Lazy.getValue on each call.
      Lazy[] serializers = Checkpoint.lazySerializers;
      Serializer targetSer = StringSerializer.INSTANCE;
      Serializer checkpointSer = ClassHelper.nullable((Serializer) serializers[4].getValue());
      Serializer resultSer = ClassHelper.nullable((Serializer) serializers[8].getValue());
      Serializer workflowIdSer = ClassHelper.nullable((Serializer) targetSer);
      Serializer offeringIdSer = ClassHelper.nullable((Serializer) targetSer);
      Serializer checkpointRuleIdSer = ClassHelper.nullable((Serializer) targetSer);
      Serializer traceIdSer = ClassHelper.nullable((Serializer) targetSer);
      // Array position equals element index. Position 1 is the int version and position 7 is the
      // long timestamp, and every other required element is a string.
      return new Serializer[]{
              targetSer,
              IntSerializer.INSTANCE,
              targetSer,
              targetSer,
              checkpointSer,
              targetSer,
              targetSer,
              LongSerializer.INSTANCE,
              resultSer,
              workflowIdSer,
              offeringIdSer,
              checkpointRuleIdSer,
              traceIdSer
      };
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      ClassSerialDescriptorBuilder descriptor = CheckpointSerializer.descriptor;
      FieldReader reader = decoder.beginStructure(descriptor);
      Lazy[] serializers = Checkpoint.lazySerializers;
      boolean reading = true;

      // Bit n is set when element n is read. For example, reading only id, version and timestamp
      // gives 1 | 2 | 128 = 131.
      int seenMask = 0;
      long timestamp = 0L;
      String workflowId = null;
      String offeringId = null;
      String checkpointRuleId = null;
      String traceId = null;
      String id = null;
      String type = null;
      String identifier = null;
      CheckpointType checkpointType = null;
      String appUserId = null;
      String appSessionId = null;
      int version = 0;
      CheckpointResult result = null;

      while (reading) {
         // readTag yields the index of the next element present, or -1 when none remain. The
         // switch accepts indices in any order.
         int bytesRead = reader.readTag(descriptor);
         switch (bytesRead) {
            case -1:
               reading = false;
               break;

            case 0:
               id = reader.readString(descriptor, 0);
               seenMask |= 1;
               break;

            case 1:
               version = reader.readInt(descriptor, 1);
               seenMask |= 2;
               break;

            case 2:
               type = reader.readString(descriptor, 2);
               seenMask |= 4;
               break;

            case 3:
               identifier = reader.readString(descriptor, 3);
               seenMask |= 8;
               break;

            case 4:
               checkpointType = (CheckpointType) reader.readMessage(descriptor, 4, (Serializer) serializers[4].getValue(), checkpointType);
               seenMask |= 16;
               break;

            case 5:
               appUserId = reader.readString(descriptor, 5);
               seenMask |= 32;
               break;

            case 6:
               appSessionId = reader.readString(descriptor, 6);
               seenMask |= 64;
               break;

            case 7:
               timestamp = reader.readLong(descriptor, 7);
               seenMask |= 128;
               break;

            case 8:
               result = (CheckpointResult) reader.readMessage(descriptor, 8, (Serializer) serializers[8].getValue(), result);
               seenMask |= 256;
               break;

            case 9:
               workflowId = (String) reader.readMessage(descriptor, 9, StringSerializer.INSTANCE, workflowId);
               seenMask |= 512;
               break;

            case 10:
               offeringId = (String) reader.readMessage(descriptor, 10, StringSerializer.INSTANCE, offeringId);
               seenMask |= 1024;
               break;

            case 11:
               checkpointRuleId = (String) reader.readMessage(descriptor, 11, StringSerializer.INSTANCE, checkpointRuleId);
               seenMask |= 2048;
               break;

            case 12:
               traceId = (String) reader.readMessage(descriptor, 12, StringSerializer.INSTANCE, traceId);
               seenMask |= 4096;
               break;

            // An index outside 0 to 12 goes to Assertions.unknownField, and deserialize then
            // returns null rather than a partly filled Checkpoint.
            default:
               Assertions.unknownField(bytesRead);
               return null;
         }
      }

      // Reached only after tag -1, so the early return above never gets here.
      reader.skipField(descriptor);
      // Elements that were never read stay at null, 0 or 0L, and seenMask goes to the constructor
      // alongside them.
      return new Checkpoint(
              seenMask, id, version, type, identifier, checkpointType, appUserId, appSessionId, timestamp, result, workflowId, offeringId, checkpointRuleId, traceId
      );
   }

   @Override
   public final MessageNode getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(ValueSlot encoder, Object objectToSerialize) {
      // The cast throws ClassCastException for anything but a Checkpoint, and the getClass call
      // that follows throws NullPointerException on null.
      Checkpoint value = (Checkpoint) objectToSerialize;
      Checkpoint checkpoint = value;
      checkpoint.getClass();

	  ClassSerialDescriptorBuilder descriptor = CheckpointSerializer.descriptor;
      ValueWriter writer = encoder.beginStructure(descriptor);
      Lazy[] serializers = Checkpoint.lazySerializers;
      // Required elements are written unconditionally in index order. Note that writeInt takes the
      // index first and the descriptor last, unlike the other writers.
      writer.writeString(descriptor, 0, checkpoint.id);
      writer.writeInt(1, ((Checkpoint)checkpoint).version, (MessageNode)descriptor);
      writer.writeString(descriptor, 2, ((Checkpoint)checkpoint).type);
      writer.writeString(descriptor, 3, ((Checkpoint)checkpoint).identifier);
      // A nullable element is written when its value is non-null or when
      // writer.shouldSkip(descriptor) returns true. Otherwise it is left out, which deserialize
      // tolerates because its local starts as null.
      if(writer.shouldSkip((MessageNode)descriptor) || checkpoint.checkpointType != null) {
         writer.writeObjectField(descriptor, 4, (Serializer)serializers[4].getValue(), ((Checkpoint)checkpoint).checkpointType);
      }

      writer.writeString(descriptor, 5, ((Checkpoint)checkpoint).appUserId);
      writer.writeString(descriptor, 6, ((Checkpoint)checkpoint).appSessionId);
      writer.writeLong(descriptor, 7, ((Checkpoint)checkpoint).timestamp);
      if(writer.shouldSkip((MessageNode)descriptor) || checkpoint.result != null) {
         writer.writeObjectField(descriptor, 8, (Serializer)serializers[8].getValue(), ((Checkpoint)checkpoint).result);
      }

      if(writer.shouldSkip((MessageNode)descriptor) || checkpoint.workflowId != null) {
         writer.writeObjectField(descriptor, 9, StringSerializer.INSTANCE, ((Checkpoint)checkpoint).workflowId);
      }

      if(writer.shouldSkip((MessageNode)descriptor) || checkpoint.offeringId != null) {
         writer.writeObjectField(descriptor, 10, StringSerializer.INSTANCE, ((Checkpoint)checkpoint).offeringId);
      }

      if(writer.shouldSkip((MessageNode)descriptor) || checkpoint.checkpointRuleId != null) {
         writer.writeObjectField(descriptor, 11, StringSerializer.INSTANCE, ((Checkpoint)checkpoint).checkpointRuleId);
      }

      if(writer.shouldSkip((MessageNode)descriptor) || checkpoint.traceId != null) {
         writer.writeObjectField(descriptor, 12, StringSerializer.INSTANCE, ((Checkpoint)checkpoint).traceId);
      }

      // Called once, after all thirteen elements have been considered.
      writer.flush((MessageNode)descriptor);
   }

   @Override
   public final Serializer[] typeParametersSerializers() {
      // There are no type parameters, so a shared empty array is returned.
      return MatrixHelper.EMPTY_SERIALIZERS;
   }
}
