package unnamed;

public final class ChangeRecord extends Message2
        implements MessageBuilderOwner {
    private int bitField0_;
    public static final int ORIGINAL_FIELD_NUMBER = 1;
    private ChangeSnapshot original_;
    public static final int REVISED_FIELD_NUMBER = 2;
    private ChangeSnapshot revised_;
    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;
    private static final ChangeRecord DEFAULT_INSTANCE;
    private static volatile MessageChecker PARSER;

    static {
        DEFAULT_INSTANCE = new ChangeRecord();
        Message2.registerDefaultInstance(ChangeRecord.class, DEFAULT_INSTANCE);
    }

    private byte memoizedIsInitialized = 2;

    public static void setOriginal(ChangeRecord record, ChangeSnapshot original) {
        original.getClass();
        record.original_ = original;
        record.bitField0_ |= 1;
    }

    public static void setRevised(ChangeRecord record, ChangeSnapshot revised) {
        revised.getClass();
        record.revised_ = revised;
        record.bitField0_ |= 2;
    }

    public static void setType(ChangeRecord record, ChangeType type) {
        record.type_ = type.number;
        record.bitField0_ |= 4;
    }

    public static ChangeRecordBuilder newBuilder() {
        return (ChangeRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MessageMethod method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0 -> {
                return memoizedIsInitialized;
            }
            case 1 -> {
                memoizedIsInitialized = (byte) (arg1 == null ? 0 : 1);
                return null;
            }
            case 2 -> {
                return Message2.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u1509\u0000\u0002\u1509\u0001\u0003\u1d0c\u0002",
                        new Object[]{"bitField0_", "original_", "revised_", "type_", ChangeTypeVerifier.INSTANCE});
            }
            case 3 -> {
                return new ChangeRecord();
            }
            case 4 -> {
                return new ChangeRecordBuilder(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            case 6 -> {
                MessageChecker parser = PARSER;
                if (parser == null) {
                    synchronized (ChangeRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageValidator(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }

        Assertions.unreachable();
        return null;
    }

    public final ChangeSnapshot getOriginal() {
        ChangeSnapshot original = this.original_;
        return original == null ? ChangeSnapshot.defaultInstance() : original;
    }

    public final ChangeSnapshot getRevised() {
        ChangeSnapshot revised = this.revised_;
        return revised == null ? ChangeSnapshot.defaultInstance() : revised;
    }

    public final ChangeType getType() {
        ChangeType type = ChangeType.forNumber(this.type_);
        return type == null ? ChangeType.CHANGE : type;
    }
}
