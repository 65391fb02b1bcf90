import java.awt.Panel;

/**
 * The container SimulationApplet wraps its view in.
 */
public class AppletLayoutPanel extends Panel
{
}
