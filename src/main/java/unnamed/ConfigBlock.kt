/*
 * Holds a set of one-argument callbacks in a single class, picked by an integer case id. Each case
 * casts its argument to the type it expects, then does one of several jobs: it configures
 * serialization options, registers serialized fields on a descriptor builder, asks attached nodes
 * or views to redraw or refresh, or formats and parses text. Most cases return Unit, but a few
 * return a Boolean, an Int, a String or a value object. The companion creates one shared instance
 * for each id from 0 to 29, and callers use those instances instead of building new ones.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/**
 * The caseId passed to the constructor chooses the branch that invoke runs on every call. Any id
 * outside 0 to 28, including 29, falls through to the final else branch.
 */
class ConfigBlock(arity: Int, @JvmField val caseId: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * Each branch casts p1 without checking it first, so an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            // Passing 126 and 0L sets the other arguments of the static fill helper, so only the
            // scope and the default color are given here.
            DrawScope2.fill(p1 as DrawScope2, ColorOps.defaultValue, 0L, 126)
            Unit
        }
        1 -> {
            val it = p1 as InspectorInfo
            Unit
        }
        2 -> {
            val it = p1 as ProcessOptions
            val collector = ModuleCollector()
            // Builds the polymorphic serializer for DiscriminatedEntry with four concrete
            // subclasses. A subclass that is not registered here cannot be encoded or decoded
            // through this module.
            val serializer = TaggedDelegate2Other(DiscriminatedEntry::class).apply {
                registerSerializer(EntryOption::class, EntryOption.serializer())
                registerSerializer(EntryChoice::class, EntryChoice.serializer())
                registerSerializer(EntryVariant::class, EntryVariant.serializer())
                registerSerializer(EntryAlternative::class, EntryAlternative.serializer())
                // Copies the registrations into the collector. This must run before the
                // collector's maps are read below, or the new module would be missing these
                // serializers.
                registerSerializersModule(collector)
            }
            it.serializersModule = SerializerRegistry(
                collector.contextualProviders,
                collector.polymorphicSerializers,
                collector.defaultSerializerProviders,
                collector.namedSerializers,
                collector.defaultDeserializerProviders,
                false
            )
            // Encoded objects carry their subtype under the key "discriminator", and decoding
            // looks for that same key.
            it.propertyName = "discriminator"
            it.encodeDefaults = false
            it.ignoreUnknownKeys = true
            Unit
        }
        3 -> {
            val it = p1 as ProcessOptions
            // With these two settings, unknown JSON keys are ignored and null properties are not
            // written out.
            it.ignoreUnknownKeys = true
            it.explicitNulls = false
            Unit
        }
        4 -> {
            val node = p1 as ObserverNode
            // Work is done only while the node is attached and its sink has not been released.
            // Otherwise the call does nothing.
            if (node.isAttached()) {
                val sink = node.sink
                if (!sink.released) {
                    val listener = node.config.listener()
                    val pending = sink.pendingNodes
                    // With no listener, pending tracked nodes are released and the set is emptied.
                    // With a listener, the node is observed and the listener is stored on the
                    // sink.
                    if (listener == null) {
                        if (pending != null) {
                            // Walk the set's metadata groups and release every occupied slot
                            val elements = pending.elements
                            val metadata = pending.metadata
                            // If the metadata array has fewer than 2 entries, lastIndex is
                            // negative and the loop is skipped. The set is still cleared
                            // afterwards.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                        // For any group before the last, i - lastIndex is
                                        // negative, its inverse has the top bit clear, and the
                                        // count is 8. For the last group, i - lastIndex is 0,
                                        // (0).inv() ushr 31 is 1, and the count is 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // Only slot bytes below 128 are released. Shifting the
                                            // slot right by 8 after each step brings the next
                                            // slot's byte into the low bits.
                                            if ((slot and 0xffL) < 128L) {
                                                // Group i covers elements 8i to 8i+7. For example, i
                                                // = 2 and j = 3 gives index 19.
                                                sink.release(elements[(i shl 3) + j] as TrackedNode)
                                            }
                                            slot = slot shr 8
                                        }
                                        // A short count only happens on the last group, so the
                                        // loop ends here after it.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                            pending.clear()
                        }
                    } else {
                        // The constant and 0L are passed to observe without change. The listener
                        // is assigned only after observe returns.
                        sink.observe(node, 9223372034707292159L, 0L)
                        sink.listener = listener
                    }
                }
            }
            Unit
        }
        5 -> {
            val it = p1 as String
            // The string argument is ignored, and the result is always an OptionalValue holding
            // null.
            OptionalValue(null)
        }
        6 -> {
            val it = p1 as Map.Entry<*, *>
            val value = it.value
            // A ByteArray prints as its numbers joined by ", ". For example, bytes 1 and 2 give "
            // name = 1, 2". Any other value uses its toString.
            val join = if (value is ByteArray) {
                value.joinToString(", ")
            } else {
                it.value.toString()
            }
            val separator = " = "
            "  " + (it.key as EntryKey).name + separator + join
        }
        7 -> {
            val node = p1 as TreeNode
            val layer = node.layer
            // A node without a layer is skipped. A layer that is not a RenderLayer throws on the
            // cast.
            if (layer != null) {
                (layer as RenderLayer).invalidate()
            }
            Unit
        }
        8 -> {
            val node = p1 as TreeNode
            // The owner is read before the try block, so it is available in the catch block to
            // report any failure from update.
            val owner = node.owner
            try {
                if (node.isAttached()) {
                    node.update(true)
                }
            } catch (thr: Throwable) {
                // reportFailure never returns normally
                owner.reportFailure(thr)
            }
            Unit
        }
        9 -> {
            val it = p1 as ScopedNode
            if (it.isAttached()) {
                it.target.refresh()
            }
            Unit
        }
        10 -> {
            val it = p1 as Attachable
            // Returns true for a node that is not attached, so this case yields a Boolean instead
            // of Unit.
            it.isAttached().not()
        }
        11 -> {
            val it = p1 as ActiveNode
            // Cases 11 to 17 all skip nodes that are not valid. Case 12 does the same as case 11,
            // and case 14 does the same as case 13.
            if (it.isValid()) {
                it.requestRelayout(false)
            }
            Unit
        }
        12 -> {
            val it = p1 as ActiveNode
            if (it.isValid()) {
                it.requestRelayout(false)
            }
            Unit
        }
        13 -> {
            val it = p1 as ActiveNode
            if (it.isValid()) {
                it.requestRemeasure(false)
            }
            Unit
        }
        14 -> {
            val it = p1 as ActiveNode
            if (it.isValid()) {
                it.requestRemeasure(false)
            }
            Unit
        }
        15 -> {
            val it = p1 as ActiveNode
            if (it.isValid()) {
                // Uses the static helper with false, and 7 fills in the helper's remaining
                // arguments.
                ActiveNode.requestLookaheadRelayout(it, false, 7)
            }
            Unit
        }
        16 -> {
            val it = p1 as ActiveNode
            if (it.isValid()) {
                ActiveNode.requestLookaheadRemeasure(it, false, 7)
            }
            Unit
        }
        17 -> {
            val it = p1 as ActiveNode
            if (it.isValid()) {
                it.invalidateSemantics()
            }
            Unit
        }
        18 -> {
            val builder = p1 as SerialDescriptorBuilder
            val optionalString = PaywallEventSerializers.optionalString
            // Elements get their indices in the order they are added here. That order must match
            // the order the paired serializer reads and writes these fields, or the fields would
            // be mismatched.
            SerialDescriptorBuilder.element(builder, "paywallIdentifier", optionalString.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "presentedOfferingContext", OfferingSerializers.presentedOfferingContextDescriptor, 12)
            ClassHelper.intSerializer(Int.Companion)
            SerialDescriptorBuilder.element(builder, "paywallRevision", IntValueSerializer.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "sessionIdentifier", UuidSerializer.descriptor, 12)
            ClassHelper.stringSerializer(String.Companion)
            val stringDescriptor = StringValueSerializer.descriptor
            SerialDescriptorBuilder.element(builder, "displayMode", stringDescriptor, 12)
            SerialDescriptorBuilder.element(builder, "localeIdentifier", stringDescriptor, 12)
            SerialDescriptorBuilder.element(builder, "darkMode", BooleanValueSerializer.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "exitOfferType", PaywallEventSerializers.exitOfferType.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "exitOfferingIdentifier", optionalString.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "packageIdentifier", optionalString.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "productIdentifier", optionalString.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "errorCode", PaywallEventSerializers.errorCode.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "errorMessage", optionalString.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "offeringIdentifier", stringDescriptor, 12)
            SerialDescriptorBuilder.element(builder, "workflowId", optionalString.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "stepId", optionalString.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "traceId", optionalString.descriptor, 12)
            Unit
        }
        19 -> {
            val it = p1 as String
            // Parse the text without its last character
            val end = it.length - 1
            // When the text is empty, end is -1 and is clamped to 0. For example, "12%" becomes
            // "12", which gives 12. Text that does not parse gives 0.
            NumberText.parseIntOrNull(TextSlices.head(if (end < 0) 0 else end, it)) ?: 0
        }
        20 -> {
            val builder = p1 as SerialDescriptorBuilder
            ClassHelper.intSerializer(Int.Companion)
            // Registers three fields in the order value, unit and iso8601. Both unit and iso8601
            // share the string descriptor.
            SerialDescriptorBuilder.element(builder, "value", IntValueSerializer.descriptor, 12)
            ClassHelper.stringSerializer(String.Companion)
            val stringDescriptor = StringValueSerializer.descriptor
            SerialDescriptorBuilder.element(builder, "unit", stringDescriptor, 12)
            SerialDescriptorBuilder.element(builder, "iso8601", stringDescriptor, 12)
            Unit
        }
        21 -> {
            val it = p1 as UpdateEvent
            Unit
        }
        22 -> {
            val it = p1 as AttachedView
            // The view redraws only while it is attached to a window. A detached view is left
            // alone.
            if (it.isAttachedToWindow) {
                it.redraw()
            }
            Unit
        }
        23 -> {
            val builder = p1 as SerialDescriptorBuilder
            ClassHelper.stringSerializer(String.Companion)
            SerialDescriptorBuilder.element(builder, "offeringIdentifier", StringValueSerializer.descriptor, 12)
            val optionalString = OfferingSerializers.optionalString
            SerialDescriptorBuilder.element(builder, "placementIdentifier", optionalString.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "targetingContext", OfferingSerializers.targetingContext.descriptor, 12)
            // These last two elements pass 4 to the builder, while the others in this case pass
            // 12.
            SerialDescriptorBuilder.element(builder, "checkpointIdentifier", optionalString.descriptor, 4)
            SerialDescriptorBuilder.element(builder, "traceId", optionalString.descriptor, 4)
            Unit
        }
        24 -> {
            val builder = p1 as SerialDescriptorBuilder
            ClassHelper.stringSerializer(String.Companion)
            val stringDescriptor = StringValueSerializer.descriptor
            SerialDescriptorBuilder.element(builder, "formatted", stringDescriptor, 12)
            // This is the only field of this descriptor that uses a Long descriptor. The other two
            // are strings.
            SerialDescriptorBuilder.element(builder, "amount_micros", LongValueSerializer.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "currency_code", stringDescriptor, 12)
            Unit
        }
        25 -> {
            val builder = p1 as SerialDescriptorBuilder
            SerialDescriptorBuilder.element(builder, "billing_period", BillingPeriodSerializer.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "recurrence_mode", RecurrenceModeSerializer.descriptor, 12)
            SerialDescriptorBuilder.element(builder, "billing_cycle_count", PricingPhaseSerializers.billingCycleCount.descriptor, 12)
            // The price element uses PriceSerializer's DESCRIPTOR constant rather than a
            // descriptor property.
            SerialDescriptorBuilder.element(builder, "price", PriceSerializer.DESCRIPTOR, 12)
            Unit
        }
        26 -> {
            val it = p1 as String
            // The string is ignored, and the shared NoValue object is returned for every input.
            NoValue
        }
        27 -> {
            val it = p1 as ScopeHandle
            // The handle is passed straight to HandleProcessor, and this case returns Unit.
            HandleProcessor.process(it)
            Unit
        }
        28 -> {
            (p1 as DescribedItem).toString()
        }
        else -> {
            (p1 as DescribedEntry).toString()
        }
    }

    /**
     * Each field holds one shared instance with arity 1. Its case id matches the number in the
     * field's name.
     */
    companion object {
        @JvmField
        val block0 = ConfigBlock(1, 0)
        @JvmField
        val block1 = ConfigBlock(1, 1)
        @JvmField
        val block2 = ConfigBlock(1, 2)
        @JvmField
        val block3 = ConfigBlock(1, 3)
        @JvmField
        val block4 = ConfigBlock(1, 4)
        @JvmField
        val block5 = ConfigBlock(1, 5)
        @JvmField
        val block6 = ConfigBlock(1, 6)
        @JvmField
        val block7 = ConfigBlock(1, 7)
        @JvmField
        val block8 = ConfigBlock(1, 8)
        @JvmField
        val block9 = ConfigBlock(1, 9)
        @JvmField
        val block10 = ConfigBlock(1, 10)
        @JvmField
        val block11 = ConfigBlock(1, 11)
        @JvmField
        val block12 = ConfigBlock(1, 12)
        @JvmField
        val block13 = ConfigBlock(1, 13)
        @JvmField
        val block14 = ConfigBlock(1, 14)
        @JvmField
        val block15 = ConfigBlock(1, 15)
        @JvmField
        val block16 = ConfigBlock(1, 16)
        @JvmField
        val block17 = ConfigBlock(1, 17)
        @JvmField
        val block18 = ConfigBlock(1, 18)
        @JvmField
        val block19 = ConfigBlock(1, 19)
        @JvmField
        val block20 = ConfigBlock(1, 20)
        @JvmField
        val block21 = ConfigBlock(1, 21)
        @JvmField
        val block22 = ConfigBlock(1, 22)
        @JvmField
        val block23 = ConfigBlock(1, 23)
        @JvmField
        val block24 = ConfigBlock(1, 24)
        @JvmField
        val block25 = ConfigBlock(1, 25)
        @JvmField
        val block26 = ConfigBlock(1, 26)
        @JvmField
        val block27 = ConfigBlock(1, 27)
        @JvmField
        val block28 = ConfigBlock(1, 28)
        @JvmField
        val block29 = ConfigBlock(1, 29)

    }
}
