/*
 * A callback contract that receives an integer code and an object for each message.
 */
package unnamed;

public interface MessageHandler {
    void handleMessage(int what, Object obj);
}
