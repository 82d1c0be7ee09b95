package unnamed;

/**
 * What FloatingButtonView holds of its service (weakly): the FloatingService that owns it.
 */
public interface ServiceCallback {
}
