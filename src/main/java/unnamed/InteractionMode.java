/*
 * Names three interaction modes: default, user input and prevented user input.
 */
package unnamed;

public enum InteractionMode {
    Default,
    UserInput,
    PreventUserInput;
}
