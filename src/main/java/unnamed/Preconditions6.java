package unnamed;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Chance checks: randomChance(n) is true about once in n calls.
 */
public final class Preconditions6 {

    private Preconditions6() {
    }

    public static boolean randomChance(int n) {
        return ThreadLocalRandom.current().nextInt(n) == 0;
    }
}
