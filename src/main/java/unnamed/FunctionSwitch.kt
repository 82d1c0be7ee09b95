/*
 * Packs many unrelated one-argument functions into a single Lambda subclass, where the `kind`
 * fixed at construction picks which branch of `invoke` runs. The companion object creates one
 * shared instance for each kind from 0 to 29, and callers use those instances instead of building
 * their own. Each branch casts its argument to the type it expects, so passing the wrong type
 * throws ClassCastException. The branches keep no state between calls, except kind 23, which
 * writes into the options object it receives.
 */
package unnamed

import android.net.Uri
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import org.json.JSONObject

/**
 * `arity` goes to the Lambda superclass, and `kind` decides the behaviour of every call to this
 * instance.
 */
internal class FunctionSwitch(
    arity: Int,
    val kind: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Dispatches on `kind`, and the cast in each branch is the only type check on `p1`.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Any node is accepted, but an error is reported only when it is an ActiveNode
                // flagged as deactivated, and the result is Unit either way.
                val node = p1 as ModifierNode
                val activeNode = node as? ActiveNode
                if (activeNode != null && activeNode.isDeactivated) {
                    Logger2.reportError("Apply is called on deactivated node $node")
                }
                Unit
            }
            // Returns a Boolean that is true for any element that is not a FilterNode.
            1 -> (p1 as ModifierElement) !is FilterNode
            2 -> {
                // The cast only requires a String, since EmptyValue is returned whatever its
                // content.
                p1 as String
                EmptyValue
            }
            // toByte keeps the low 8 bits and the 0xff mask makes them unsigned, so 300 becomes
            // byte 44 and prints "2c", while 255 becomes -1, then 255, and prints "ff", and 5 is
            // padded to "05".
            3 -> "%02x".format((p1 as Number).toByte().toInt() and 0xff)
            4 -> p1
            5 -> {
                val values = (p1 as FloatArrayHolder).values
                Unit
            }
            6 -> {
                val values = (p1 as FloatArrayHolder).values
                Unit
            }
            7 -> {
                // Arrays are printed through contentToString so their elements appear, for example
                // key "a" with arrayOf(1, 2) gives "a : [1, 2]".
                val entry = p1 as Map.Entry<String, Any?>
                val key = entry.key
                val value = entry.value
                "$key : ${if (value is Array<*>) value.contentToString() else value}"
            }
            // The `when` is exhaustive, so a new MatchMode constant will not compile until it gets
            // a branch here.
            8 -> when (p1 as MatchMode) {
                MatchMode.GREEDY -> "greedy"
                MatchMode.LAZY -> "lazy"
            }
            9 -> widgetId(p1)
            10 -> {
                val localeTag = p1 as LocaleTag
                // Locale.ROOT keeps lowercasing the same on every device locale, for example in
                // Turkish, where "I" would otherwise lower to a dotless i.
                localeTag.value.lowercase(Locale.ROOT)
            }
            // Percent-encodes everything except unreserved characters, so "a b" becomes "a%20b".
            11 -> Uri.encode(p1 as String)
            12 -> {
                // The high 32 bits hold the raw float bits of x and the low 32 bits those of y, so
                // 0x3F80000040000000 gives x = 1.0 and y = 2.0.
                val packed = (p1 as PackedOffset).packedValue
                OffsetValue(
                    x = Float.fromBits((packed shr 32).toInt()),
                    y = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
                )
            }
            13 -> {
                val offset = p1 as OffsetValue
                // The bit layout is left to OffsetPacker.pack, and this branch only wraps its
                // Long.
                val packed = OffsetPacker.pack(offset.x, offset.y)
                PackedOffset(packed)
            }
            14 -> {
                val input = p1 as SizeInput
                // The input is not read, and a fresh default spec built from fixed arguments is
                // returned.
                DefaultValues.defaultSpec(0.0F, 0.0F, null, 7)
            }
            15 -> {
                p1 as InsetsHolder
                // Returns a new InsetsHolder(0L) whatever the argument holds.
                InsetsHolder(0L)
            }
            16 -> {
                val input = p1 as SizeInput
                EmptyNode.EMPTY
            }
            17 -> {
                val e = p1 as Enum<*>
                // Uses the constant's declared name, so BOLD gives "bold".
                e.name.lowercase(Locale.ROOT)
            }
            // The JSONObject constructor throws JSONException on malformed text.
            18 -> JSONObject(p1 as String)
            // Kinds 21 and 22 repeat this encode and the decode below with the same codec and
            // serializer.
            19 -> JsonCodec.Default.encodeToString(Payload.serializer(), p1 as Payload)
            20 -> JsonCodec.Default.decodeFromString(Payload.serializer(), p1 as String)
            21 -> JsonCodec.Default.encodeToString(Payload.serializer(), p1 as Payload)
            22 -> JsonCodec.Default.decodeFromString(Payload.serializer(), p1 as String)
            23 -> {
                val options = p1 as ProcessOptions
                // Registers every Payload subtype for polymorphic serialization
                val moduleBuilder = ModuleBuilder()
                // Collects the concrete serializers under Payload as the polymorphic base.
                val polymorphicBuilder = TaggedDelegate2Other(
                    Reflection.getOrCreateKotlinClass(Payload::class.java)
                )
                polymorphicBuilder.registerSerializer(
                    Reflection.getOrCreateKotlinClass(ProtoBufParser2::class.java), ProtoBufParser2.serializer())
                polymorphicBuilder.registerSerializer(
                    Reflection.getOrCreateKotlinClass(Interval3::class.java), Interval3.serializer())
                polymorphicBuilder.registerSerializer(
                    Reflection.getOrCreateKotlinClass(ProtoBufParser3::class.java), ProtoBufParser3.serializer())
                polymorphicBuilder.registerSerializer(
                    Reflection.getOrCreateKotlinClass(ProtoBufParser4::class.java), ProtoBufParser4.serializer())
                polymorphicBuilder.registerSerializer(
                    Reflection.getOrCreateKotlinClass(Hash1::class.java), Hash1.serializer())
                polymorphicBuilder.registerSerializer(
                    Reflection.getOrCreateKotlinClass(AnotherSerializerParams::class.java),
                    AnotherSerializerParams.serializer())
                // Copies the registrations into moduleBuilder, which has to happen before its maps
                // are read to build the module below.
                polymorphicBuilder.registerSerializersModule(moduleBuilder)

                options.serializersModule = BuiltSerializersModule(
                    moduleBuilder.contextualProviders,
                    moduleBuilder.polymorphicSerializers,
                    moduleBuilder.polymorphicNames,
                    moduleBuilder.defaultSerializerProviders,
                    moduleBuilder.defaultDeserializerProviders,
                    false
                )
                options.explicitNulls = false
                Unit
            }
            24 -> {
                val file = p1 as File
                // canonicalFile resolves "." and ".." segments and symlinks, and it can throw
                // IOException.
                val absolutePath = file.canonicalFile.absolutePath
                CanonicalFileHandle(absolutePath)
            }
            25 -> {
                val holder = p1 as StateHolder
                Unit
            }
            26 -> {
                val holder = p1 as StateHolder
                Unit
            }
            27 -> when (p1 as FontStyle) {
                FontStyle.NORMAL -> "normal"
                FontStyle.ITALIC -> "italic"
            }
            28 -> when (p1 as FontWeight) {
                // The strings are spelled out one by one, and SEMI_BOLD maps to "semibold" without
                // an underscore, unlike the other multi-word weights.
                FontWeight.EXTRA_LIGHT -> "extra_light"
                FontWeight.THIN -> "thin"
                FontWeight.LIGHT -> "light"
                FontWeight.REGULAR -> "regular"
                FontWeight.MEDIUM -> "medium"
                FontWeight.SEMI_BOLD -> "semibold"
                FontWeight.BOLD -> "bold"
                FontWeight.EXTRA_BOLD -> "extra_bold"
                FontWeight.BLACK -> "black"
            }
            else -> {
                // The else branch serves kind 29 and any other unlisted kind, requiring a
                // DrawScope2 and returning Unit.
                val scope = p1 as DrawScope2
                Unit
            }
        }
    }

    /**
     * Every instance has arity 1, and each is created once and shared by all callers.
     */
    companion object {
        val applyNodeCheck = FunctionSwitch(1, 0)
        val notFilterNode = FunctionSwitch(1, 1)
        val stringClassCheck = FunctionSwitch(1, 2)
        val formatHexByte = FunctionSwitch(1, 3)
        val identityFunction = FunctionSwitch(1, 4)
        val floatArrayReset = FunctionSwitch(1, 5)
        val floatArrayReset2 = FunctionSwitch(1, 6)
        val entryToString = FunctionSwitch(1, 7)
        val matchModeName = FunctionSwitch(1, 8)
        val toSnakeLiteral = FunctionSwitch(1, 9)
        val lowerCaseTag = FunctionSwitch(1, 10)
        val uriEncode = FunctionSwitch(1, 11)
        val packedToOffset = FunctionSwitch(1, 12)
        val offsetToPacked = FunctionSwitch(1, 13)
        val emptyInsets = FunctionSwitch(1, 14)
        val emptyOffsetFactory = FunctionSwitch(1, 15)
        val unitFunction = FunctionSwitch(1, 16)
        val enumLowerName = FunctionSwitch(1, 17)
        val parseJsonObject = FunctionSwitch(1, 18)
        val encodePayload = FunctionSwitch(1, 19)
        val decodePayload = FunctionSwitch(1, 20)
        val encodePayloadCopy = FunctionSwitch(1, 21)
        val decodePayloadCopy = FunctionSwitch(1, 22)
        val configureJsonModule = FunctionSwitch(1, 23)
        val canonicalFileHandle = FunctionSwitch(1, 24)
        val unitFunction2 = FunctionSwitch(1, 25)
        val unitFunction3 = FunctionSwitch(1, 26)
        val fontStyleName = FunctionSwitch(1, 27)
        val fontWeightName = FunctionSwitch(1, 28)
        val unitFunction4 = FunctionSwitch(1, 29)
    }
}
