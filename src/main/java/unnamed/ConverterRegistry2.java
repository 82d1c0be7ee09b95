/*
 * Pairs int-tagged instances zero through four with four PrimitiveFactory constants, each built
 * from PrimitiveKeyManager, a primitive class and a numbered helper. Static fields initialize in
 * textual order, so the factories and tagged instances are created interleaved when the class
 * first loads.
 */
package unnamed;

public final class ConverterRegistry2 {
	public final int value;

	public ConverterRegistry2(int value) {
		this.value = value;
	}

	public static final ConverterRegistry2 zero = new ConverterRegistry2(0);
	/**
	 * Each factory pairs the shared key manager class with a different primitive class.
	 */
	public static final PrimitiveFactory aeadFactory = new PrimitiveFactory(PrimitiveKeyManager.class, AeadPrimitive.class, new Assertions2(22));
	public static final ConverterRegistry2 one = new ConverterRegistry2(1);
	public static final ConverterRegistry2 two = new ConverterRegistry2(2);

	public static final PrimitiveFactory macFactory = new PrimitiveFactory(PrimitiveKeyManager.class, MacPrimitive.class, new KeyFunction(17));
	public static final ConverterRegistry2 three = new ConverterRegistry2(3);

	public static final PrimitiveFactory signFactory = new PrimitiveFactory(PrimitiveKeyManager.class, SignPrimitive.class, new Checks(16));

	public static final ConverterRegistry2 four = new ConverterRegistry2(4);

	public static final PrimitiveFactory verifyFactory = new PrimitiveFactory(PrimitiveKeyManager.class, VerifyPrimitive.class, new Checks(17));
}
