/*
 * Enumerates the action kinds a payload can name, encoded and decoded through
 * ActionTypeSerializer.
 */
package unnamed;

@Serializable(with = ActionTypeSerializer.class)
public enum ActionType {
  restore_purchases,
  navigate_back,
  navigate_to,
  workflow,
  close_workflow,
  unknown;

  public static final SerializerAccess Companion = new SerializerAccess();
}
