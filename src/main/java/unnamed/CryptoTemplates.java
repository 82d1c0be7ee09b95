/*
 * Builds a fixed set of shared parameter objects once, when the class is initialized, and stores
 * them in static fields for other code to read. Seven CipherParameters come from builders that
 * each receive an icon content, a variant, a session and an outcome. Three KeyPairParameters
 * receive a hash, a modulus size, the default exponent and a variant. Two SaltedParameters add a
 * salt length, a mask hash and an output prefix type.
 */
package unnamed;

public abstract class CryptoTemplates {
    public static KeyPairParameters rsa3072Params;
    public static KeyPairParameters rsa3072AltParams;
    public static KeyPairParameters rsa4096Params;
    public static CipherParameters chaChaSpec;
    public static CipherParameters aesRawSpec;
    public static CipherParameters tertiarySpec;
    public static CipherParameters secondarySpec;
    public static CipherParameters primarySpec;
    public static CipherParameters streamSpec;
    public static CipherParameters noPaddingSpec;
    public static SaltedParameters tag32Params;
    public static SaltedParameters tag64Params;

    static {
        // Shared enum values and sizes are read once into locals and reused by the builders below.
        OutputPrefixType outputPrefixType = OutputPrefixType.STANDARD;
        Integer valueOf = Integer.valueOf(4096);
        KeyPairVariant keyPairVariant = KeyPairVariant.STANDARD;
        KeyPairHash keyPairHash = KeyPairHash.SHORT;
        Integer valueOf2 = Integer.valueOf(3072);
        SessionInfo primarySession = SessionInfo.PRIMARY;
        InfoIconContent infoIconContent = InfoIconContent.PRIMARY;
        SessionInfo secondarySession = SessionInfo.SECONDARY;
        InfoIconContent infoIconContent2 = InfoIconContent.SECONDARY;
        FlowOutcome flowOutcome = FlowOutcome.STANDARD;
        try {
            VariantOption variantOption = VariantOption.PRIMARY;
            // The first three specs use the primary session and differ by variant (primary,
            // secondary, tertiary); the first takes the primary icon content and the other two
            // take the secondary.
            AdSelector adSelector = CipherParameters.builder();
            adSelector.iconContent = infoIconContent;
            adSelector.variant = variantOption;
            adSelector.session = primarySession;
            adSelector.outcome = flowOutcome;
            primarySpec = adSelector.build();
            VariantOption variantOption2 = VariantOption.SECONDARY;
            AdSelector adSelector2 = CipherParameters.builder();
            adSelector2.iconContent = infoIconContent2;
            adSelector2.variant = variantOption2;
            adSelector2.session = primarySession;
            adSelector2.outcome = flowOutcome;
            secondarySpec = adSelector2.build();
            VariantOption variantOption3 = VariantOption.TERTIARY;
            AdSelector adSelector3 = CipherParameters.builder();
            adSelector3.iconContent = infoIconContent2;
            adSelector3.variant = variantOption3;
            adSelector3.session = primarySession;
            adSelector3.outcome = flowOutcome;
            tertiarySpec = adSelector3.build();
            // aesRawSpec and noPaddingSpec use the secondary session with the primary variant and
            // icon content; they differ only in outcome, which is ALTERNATE for noPaddingSpec.
            AdSelector adSelector4 = CipherParameters.builder();
            adSelector4.session = secondarySession;
            adSelector4.variant = variantOption;
            adSelector4.iconContent = infoIconContent;
            adSelector4.outcome = flowOutcome;
            aesRawSpec = adSelector4.build();
            // chaChaSpec and streamSpec repeat the variant and icon content of secondarySpec and
            // tertiarySpec, but use the secondary session.
            AdSelector adSelector5 = CipherParameters.builder();
            adSelector5.session = secondarySession;
            adSelector5.variant = variantOption2;
            adSelector5.iconContent = infoIconContent2;
            adSelector5.outcome = flowOutcome;
            chaChaSpec = adSelector5.build();
            AdSelector adSelector6 = CipherParameters.builder();
            adSelector6.session = secondarySession;
            adSelector6.variant = variantOption;
            adSelector6.iconContent = infoIconContent;
            adSelector6.outcome = FlowOutcome.ALTERNATE;
            noPaddingSpec = adSelector6.build();
            AdSelector adSelector7 = CipherParameters.builder();
            adSelector7.iconContent = infoIconContent2;
            adSelector7.variant = variantOption3;
            adSelector7.session = secondarySession;
            adSelector7.outcome = flowOutcome;
            streamSpec = adSelector7.build();
            // rsa3072Params and rsa3072AltParams differ only in variant; rsa4096Params switches
            // the hash to LONG and the modulus size to 4096.
            KeyPairParametersBuilder keyPairBuilder = KeyPairParameters.builder();
            keyPairBuilder.hash = keyPairHash;
            keyPairBuilder.modulusSize = valueOf2;
            keyPairBuilder.exponent = KeyPairParameters.DEFAULT_EXPONENT;
            keyPairBuilder.variant = keyPairVariant;
            rsa3072Params = keyPairBuilder.build();
            KeyPairParametersBuilder keyPairBuilder2 = KeyPairParameters.builder();
            keyPairBuilder2.hash = keyPairHash;
            keyPairBuilder2.modulusSize = valueOf2;
            keyPairBuilder2.exponent = KeyPairParameters.DEFAULT_EXPONENT;
            keyPairBuilder2.variant = KeyPairVariant.ALTERNATE;
            rsa3072AltParams = keyPairBuilder2.build();
            KeyPairParametersBuilder keyPairBuilder3 = KeyPairParameters.builder();
            keyPairBuilder3.hash = KeyPairHash.LONG;
            keyPairBuilder3.modulusSize = valueOf;
            keyPairBuilder3.exponent = KeyPairParameters.DEFAULT_EXPONENT;
            keyPairBuilder3.variant = keyPairVariant;
            rsa4096Params = keyPairBuilder3.build();
            SaltedHash saltedHash = SaltedHash.SHORT;
            SaltedParametersBuilder saltedBuilder = SaltedParameters.builder();
            // The chained assignment gives hash and maskHash the same SHORT value; this set pairs
            // it with salt length 32 and modulus size 3072.
            saltedBuilder.maskHash = saltedBuilder.hash = saltedHash;
            saltedBuilder.saltLength(32);
            saltedBuilder.modulusSize = valueOf2;
            saltedBuilder.exponent = SaltedParameters.DEFAULT_EXPONENT;
            saltedBuilder.prefixType = outputPrefixType;
            tag32Params = saltedBuilder.build();
            // The second salted set mirrors the first with the LONG hash, salt length 64 and
            // modulus size 4096.
            SaltedHash saltedHash2 = SaltedHash.LONG;
            SaltedParametersBuilder saltedBuilder2 = SaltedParameters.builder();
            saltedBuilder2.maskHash = saltedBuilder2.hash = saltedHash2;
            saltedBuilder2.saltLength(64);
            saltedBuilder2.modulusSize = valueOf;
            saltedBuilder2.exponent = SaltedParameters.DEFAULT_EXPONENT;
            saltedBuilder2.prefixType = outputPrefixType;
            tag64Params = saltedBuilder2.build();
        } catch (Exception e) {
            // The builds run in order, so an exception leaves the field being built and every
            // later field null while earlier fields keep their values.
            ErrorReporter2.handle(e);
        }
    }
}
