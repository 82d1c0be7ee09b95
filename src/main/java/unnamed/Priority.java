/*
 * Three priority levels: DEFAULT, VERY_LOW and HIGHEST.
 */
package unnamed;

public enum Priority
{
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    private Priority()
    {
    }
}
