/*
 * Groups an animation scope and an interaction source with a float animatable starting at 0 and a
 * spring config built from the default easing spec. All four are fixed at construction.
 */
package unnamed;

public final class SpringAnimationState {
    public final AnimationScope scope;
    public final InteractionTracker interactionSource;
    public final AnimatedFloat offsetAnimatable;
    public final SpringConfig springSpec;

    public SpringAnimationState(AnimationScope scope, InteractionTracker interactionSource) {
        EasingSpec animationSpec = EasingSpec.DEFAULT;
        SpringConfig springSpec = new SpringConfig(animationSpec);
        this.scope = scope;
        this.interactionSource = interactionSource;
        AnimatedFloat offsetAnimatable = new AnimatedFloat(0.0f);
        this.offsetAnimatable = offsetAnimatable;
        this.springSpec = springSpec;
    }
}
