/*
 * Evaluates a damped spring in closed form. Given an offset from equilibrium, a velocity and
 * elapsed milliseconds, it returns the new position and velocity. It uses the overdamped,
 * underdamped or critically damped formula according to the damping ratio, and packs both floats
 * into one long.
 */
package unnamed;

public final class SpringSolver {
    public float dampingRatio;
    public float equilibrium;
    public double naturalFrequency;

    // Returns the new position in the high 32 bits and the new velocity in the low 32 bits, both as float bits.
    public final long init(float pos, float vel, long elapsedTime) {
        float lp = pos - this.equilibrium;
        // Elapsed time arrives in milliseconds and is converted to seconds.
        double t = elapsedTime / 1000.0;
        float dampingRatio = this.dampingRatio;
        double dampingSquared = (double) dampingRatio * dampingRatio;
        double naturalFrequency = this.naturalFrequency;
        // Exponential decay rate, minus damping ratio times natural frequency, used by the
        // non-critical cases.
        double decay = -dampingRatio * naturalFrequency;
        double position;
        double term1;
        double term2;
        double velocity;
        if (dampingRatio > 1.0F) {
            // overdamped
            double root = Math.sqrt(dampingSquared - 1.0) * naturalFrequency;
            double gammaPlus = decay + root;
            double gammaMinus = decay - root;
            double x0 = lp;
            // The constants fit x(0) = x0 and x'(0) = vel for the two real exponents: c1 + c2 = x0
            // and c1*gammaMinus + c2*gammaPlus = vel.
            double c2 = (gammaMinus * x0 - vel) / (gammaMinus - gammaPlus);
            double c1 = x0 - c2;
            double minusArg = gammaMinus * t;
            double minusTerm = Math.exp(minusArg) * c1;
            double plusArg = t * gammaPlus;
            position = Math.exp(plusArg) * c2 + minusTerm;
            term1 = Math.exp(minusArg) * (c1 * gammaMinus);
            term2 = Math.exp(plusArg) * (c2 * gammaPlus);
            velocity = term2 + term1;
        } else if (dampingRatio != 1.0F) {
            // underdamped
            double dampedFrequency = Math.sqrt(1.0 - dampingSquared) * naturalFrequency;
            double x0 = lp;
            // Fits x'(0) = vel for x = e^(decay t)(x0 cos + B sin), giving B = (vel -
            // decay*x0)/dampedFrequency.
            double sinCoefficient = (-decay * x0 + vel) * (1.0 / dampedFrequency);
            double angle = dampedFrequency * t;
            double decayArg = t * decay;
            double exp = Math.exp(decayArg);
            double cosTerm = Math.cos(angle) * x0;
            position = (Math.sin(angle) * sinCoefficient + cosTerm) * exp;
            double exp1 = Math.exp(decayArg);
            double sinTerm = Math.sin(angle) * (-dampedFrequency * x0);
            velocity = (Math.cos(angle) * (dampedFrequency * sinCoefficient) + sinTerm) * exp1 + decay * position;
        } else {
            // critically damped
            double x0 = lp;
            // At zero time this gives position x0 and velocity c1 - ω x0 = vel; e.g. ω = 10, x0 =
            // 1 and vel = 0 give c1 = 10, position 1 and velocity 10 - 10 = 0.
            double c1 = naturalFrequency * x0 + vel;
            double decayArg = -naturalFrequency * t;
            double c3 = t * c1 + x0;
            position = Math.exp(decayArg) * c3;
            term1 = Math.exp(decayArg) * c3 * -this.naturalFrequency;
            term2 = Math.exp(decayArg) * c1;
            velocity = term2 + term1;
        }
        // Equilibrium is added back only to the position, since the velocity has no offset;
        // masking the velocity bits to 32 stops its sign from filling the high half.
        long positionBits = Float.floatToRawIntBits((float) (position + this.equilibrium));
        return Float.floatToRawIntBits((float) velocity) & 0xffffffffL | positionBits << 32;
    }
}
