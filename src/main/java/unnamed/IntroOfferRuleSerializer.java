/*
 * Converts IntroOfferRule to and from a two-field structure. Field 0, operator, goes through the
 * first lazily held serializer in IntroOfferRule.SERIALIZERS, and field 1, value, is a boolean.
 * Decoding reads tagged fields in any order until the reader returns -1 and records which fields
 * arrived in a bitmask passed to the IntroOfferRule constructor. Encoding writes both fields in
 * order. One static descriptor serves every call.
 */
package unnamed;

import kotlin.Lazy;

public final class IntroOfferRuleSerializer implements GeneratedSerializer {
   public static final IntroOfferRuleSerializer INSTANCE = new IntroOfferRuleSerializer();
   private static final ClassSerialDescriptorBuilder descriptor;

   static {
      // INSTANCE is initialized above this block, so the builder gets a non-null serializer; the 2
      // matches the two fields added below.
      ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("com.revenuecat.purchases.paywalls.components.common.ComponentOverride.Condition.IntroOfferRule", INSTANCE, 2);
      builder.k("operator", false);
      builder.k("value", false);
      descriptor = builder;
   }

   @Override
   public final Serializer[] childSerializers() {
      return new Serializer[]{(Serializer)IntroOfferRule.SERIALIZERS[0].getValue(), BooleanSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      ClassSerialDescriptorBuilder desc = descriptor;
      FieldReader reader = decoder.beginStructure(desc);
      Lazy[] serializers = IntroOfferRule.SERIALIZERS;
      boolean reading = true;
      ConditionOperator operator = null;
      boolean value = false;
      // Bit 0 is set when operator arrives and bit 1 when value arrives; input holding only value
      // leaves seen = 2.
      int seen = 0;

      while (reading) {
         int index = reader.readTag(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  // Any index other than -1, 0 or 1 goes to unknownFieldIndex, and null is
                  // returned if that call returns.
                  Assertions.unknownFieldIndex(index);
                  return null;
               }

               value = reader.readBool(desc, 1);
               seen |= 2;
            } else {
               // The operator read so far is passed back in, null on the first read.
               operator = (ConditionOperator)reader.readGroup(desc, 0, (Serializer)serializers[0].getValue(), operator);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      reader.skipField(desc);
      return new IntroOfferRule(seen, operator, value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(ValueSlot encoder, Object obj) {
      IntroOfferRule rule = (IntroOfferRule)obj;
      ClassSerialDescriptorBuilder desc = descriptor;
      ValueWriter writer = encoder.beginStructure(desc);
      // Both fields are always written, whichever of them were present when the rule was decoded.
      writer.writeElement(desc, 0, (Serializer)IntroOfferRule.SERIALIZERS[0].getValue(), rule.operator);
      writer.writeBoolean(desc, 1, rule.value);
      writer.finish(desc);
   }

   @Override
   public final Serializer[] typeParametersSerializers() {
      return MatrixHelper.EMPTY_SERIALIZERS;
   }
}
