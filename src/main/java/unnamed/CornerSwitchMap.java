/*
 * Maps Corner ordinals to switch case labels: ordinals 0, 3, 2 and 1 get cases 1 to 4, and any
 * other entry stays 0.
 */
package unnamed;

public abstract class CornerSwitchMap
{
    // maps Corner ordinals to the case numbers of a switch statement
    public static final int[] $SwitchMap$unnamed$Corner;

    /**
     * Each assignment is guarded on its own, so a NoSuchFieldError skips only that entry.
     */
    static
    {
        int[] map = new int[Corner.values().length];
        try
        {
            map[0] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            map[3] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            map[2] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            map[1] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        $SwitchMap$unnamed$Corner = map;
    }
}
