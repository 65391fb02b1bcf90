/**
 * Takes the states the canvas reports from its INIT/START corner and its two zones.
 */
public interface Controller extends Host
{
    /**
     * Each click on the corner or on a zone reports all three flags together.
     */
    void setState(boolean init, boolean first, boolean second);
}
