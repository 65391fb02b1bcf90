/**
 * An applet on the same page that takes messages from another one.
 */
public interface Peer
{
    /**
     * The array's length and its first element's type select the message.
     */
    void receive(Object[] attribute);
}
