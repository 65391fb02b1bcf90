/*
 * Implemented by SimulationView, which adds each panel hidden at South.
 */
import java.awt.Container;

/**
 * Holds the panel of each new worker, so that the worker has a displayable parent and can create
 * its image.
 */
public interface Host
{
    void addPanel(Container panel);
}
