/*
 * Four priority levels, declared from IMMEDIATE down to LOW, so a higher ordinal means a lower
 * priority.
 */
package unnamed;

public enum TaskPriority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
