package unnamed;

/**
 * Shared spec instances, built once at class load and reused by every caller.
 */
public abstract class InterpolatorConstants {
    public static final NoOpConsumerB TRANSLATION_SPEC = new NoOpConsumerB(4);
    public static final AlphaSpecFactory ALPHA_SPEC = new AlphaSpecFactory(1);
    public static final Logger2 SCALE_SPEC = new Logger2(4);
    public static final RotationSpecFactory ROTATION_SPEC = new RotationSpecFactory(4);
    public static final NoOpConsumerD ELEVATION_SPEC = new NoOpConsumerD(4);
}
