/*
 * Lite message with an int version (field 1) and a ByteBlock keyValue (field 3). A default
 * instance is created and registered when the class loads. The framework drives it through
 * invokeMethod, which returns, according to the ordinal, an initialized marker, schema info naming
 * both fields, a new instance, a builder, the default instance or a shared parser. The static
 * helpers build, parse and set fields through that default instance.
 */
package unnamed;

public final class VersionedKeyValue extends LiteMessage {
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * volatile makes the double-checked creation in invokeMethod publish a fully built parser to
     * other threads.
     */
    private static volatile MessageParser PARSER;
    private ByteBlock keyValue_;
    private int version_;

    static {
        VersionedKeyValue versionedKeyValue = new VersionedKeyValue();
        DEFAULT_INSTANCE = versionedKeyValue;
        LiteMessage.registerDefault(VersionedKeyValue.class, versionedKeyValue);
    }

    public final int getVersion() {
        return this.version_;
    }

    public final ByteBlock getKeyValue() {
        return this.keyValue_;
    }

    /**
     * keyValue_ starts as ByteBlock.EMPTY and version_ as 0, which are the values the default
     * instance holds.
     */
    public VersionedKeyValue() {
        ByteBlock emptyValue = ByteBlock.EMPTY;
        this.keyValue_ = emptyValue;
    }

    @Override
    public final Object invokeMethod(int i) {
        // The ordinals map to results as follows: 0 gives byte 1, 2 schema info, 3 a new instance,
        // 4 a builder, 5 the default instance and 6 the parser. Ordinal 1 and any other value
        // reach throw null.
        int method = BitFlags.toOrdinal(i);
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        if (method == 6) {
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                // The second read inside the lock stops two threads that both saw
                                // null from each creating a parser.
                                synchronized (VersionedKeyValue.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        PARSER = parser = new DefaultMessageParser();
                                    }
                                }
                            }
                            return parser;
                        }
                        throw null;
                    }
                    return new VersionedKeyValueBuilder(DEFAULT_INSTANCE);
                }
                return new VersionedKeyValue();
            }
            return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
        }
        return (byte) 1;
    }

    /**
     * getClass() makes a null instance throw; keyValue itself is stored without a null check.
     */
    public static void setKeyValue(VersionedKeyValue instance, LiteralByteBlock keyValue) {
        instance.getClass();
        instance.keyValue_ = keyValue;
    }

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    public static MessageParser parserForType() {
        return DEFAULT_INSTANCE.getParser();
    }

    /**
     * Parses with DEFAULT_INSTANCE as the prototype and uses the given extension lookup for
     * extensions.
     */
    public static VersionedKeyValue parseFrom(ByteBlock data, ExtensionLookup extensionRegistry) {
        return (VersionedKeyValue) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
