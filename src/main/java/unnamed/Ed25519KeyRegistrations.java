/*
 * Builds, when the class loads, the static objects that tie Ed25519 keys to Tink's type URLs for
 * Ed25519 private and public keys and to their primitives. It also creates a registry builder and
 * a registrar for use elsewhere.
 */
package unnamed;

public abstract class Ed25519KeyRegistrations {
    public static final PrimitiveFactory primitivePrivateKeyMapping;
    public static final PrimitiveFactory primitivePublicKeyMapping;
    public static final PrivateKeyTypeManager ed25519PrivateKeyFormat;
    public static final PublicKeyTypeManager ed25519PublicKeyFormat;
    public static final KeyRegistryBuilder registryBuilder;
    public static final KeyRegistrar keyRegistrar;

    static {
        // Signing (private) keys map to signer primitives, and verification (public) keys map to
        // verifier primitives.
        primitivePrivateKeyMapping = new PrimitiveFactory(Ed25519SigningKey.class, SignerPrimitive.class, new KeyFunction(9));
        primitivePublicKeyMapping = new PrimitiveFactory(Ed25519VerificationKey.class, VerifierPrimitive.class, new KeyFunction(10));
        Ed25519PrivateKeyProto.getDefaultInstance();
        // The private-key manager is tagged ASYMMETRIC_PRIVATE and the public one
        // ASYMMETRIC_PUBLIC, so each type URL carries its key material kind.
        ed25519PrivateKeyFormat = new PrivateKeyTypeManager("type.googleapis.com/google.crypto.tink.Ed25519PrivateKey", SignerPrimitive.class, KeyMaterialKind.ASYMMETRIC_PRIVATE);
        Ed25519PublicKeyProto.getDefaultInstance();
        ed25519PublicKeyFormat = new PublicKeyTypeManager("type.googleapis.com/google.crypto.tink.Ed25519PublicKey", VerifierPrimitive.class, KeyMaterialKind.ASYMMETRIC_PUBLIC);
        registryBuilder = new KeyRegistryBuilder();
        keyRegistrar = new KeyRegistrar(7);
    }
}
