package unnamed;

/**
 * The result of an animation when it is finished.
 */
public final class AnimationResult {
    /**
     * The reason that the animation was finished.
     */
    public final EndReason endReason;

    /**
     * The value of the animation when it ended.
     */
    public final EndState endState;

    /**
     * The constructor takes endState first, while toString prints endReason first.
     */
    public AnimationResult(EndState val, EndReason endReason) {
        this.endState = val;
        this.endReason = endReason;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnimationResult(endReason=");
        sb.append(endReason);
        sb.append(", endState=");
        sb.append(endState);
        sb.append(')');
        return sb.toString();
    }
}
