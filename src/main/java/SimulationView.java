/*
 * Times the animation: a phase lasts three ticks of 100 ms, so a cycle of 66 phases takes about
 * 19.8 s. frame runs 0, 1, 2, and the phase advances each time frame returns to 0. setState
 * arrives from threads other than the view's own, so it and tick are synchronized over frame,
 * phase and holding. Both end in showPhase, which keeps canvas, series and chart on the same
 * phase.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Panel;
import java.net.URL;

/**
 * The start of the circuit: builds the canvas from the applet's parameters, steps its frames and
 * phases on a thread of its own, and sends the chart the series of one cycle and its index.
 */
public class SimulationView extends Panel implements Controller, Runnable
{
    /**
     * Phases of one cycle; the last one, 66, starts the task workers.
     */
    private static final int PHASES = 66;
    private SimulationApplet applet;
    private SimulationCanvas canvas;
    private Series current;
    private Series voltage;
    /**
     * Starting at 66 makes the first advance wrap to phase 1, so the first cycle begins by sending
     * the pair.
     */
    private int phase = PHASES;
    /**
     * Starting at 2 makes the first active tick bring frame to 0 and advance the phase at once.
     */
    private int frame = 2;
    private boolean holding = false;
//--------------------------------------------------------------------------
    public SimulationView(SimulationApplet applet)
    {
        this.applet = applet;
        setLayout(new BorderLayout());
        // The config's coordinates are twice the screen's.
        canvas = new SimulationCanvas(resolve("config"), resolve("strompfad"),
                                      new Transform(0.5, 0), this);
        // Clear of the INIT/START corner and the two zones.
        canvas.setOnOffPosition(10, 220);
        add(canvas, "Center");
        // The state plane of the oscillation in chart pixels: uC gives x and Z*iL gives y, a
        // circle round the crossing of the axes.
        double[] u = new double[PHASES];
        double[] i = new double[PHASES];
        for (int k = 0; k < PHASES; k++)
        {
            // k = 0 gives uC 225 and Z*iL 125, the point PageTest expects; k = 33 gives the
            // opposite side, 25 and 125.
            u[k] = 125 + 100 * Math.cos(2 * Math.PI * k / PHASES);
            i[k] = 125 - 100 * Math.sin(2 * Math.PI * k / PHASES);
        }
        voltage = new Series(u);
        current = new Series(i);
        // The thread is started from the constructor, and its loop has no exit.
        new Thread(this).start();
    }
//--------------------------------------------------------------------------
    private String resolve(String name)
    {
        // The data files are named relative to the page.
        try
        {
            return new URL(applet.getDocumentBase(), applet.getParameter(name)).toString();
        }
        catch (Exception e)
        {
            return applet.getParameter(name);
        }
    }
//--------------------------------------------------------------------------
    public void run()
    {
        while (true)
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {}
            tick();
            // Repainted also while OFF, so that running workers show.
            canvas.repaint();
        }
    }
//--------------------------------------------------------------------------
    private synchronized void tick()
    {
        // Nothing moves before the host has started the applet, nor while the canvas is OFF.
        if (!applet.isActive() || !canvas.isRunning())
        {
            return;
        }
        frame = (frame + 1) % 3;
        canvas.setFrame(frame);
        if (frame == 0 && !holding)
        {
            // phase % PHASES + 1 steps 1 to 65 up by one and turns 66 back into 1.
            showPhase(phase % PHASES + 1);
        }
    }
//--------------------------------------------------------------------------
    private void showPhase(int ph)
    {
        phase = ph;
        canvas.setPhase(phase);
        // Series indices are zero-based while phases run 1 to 66, so phase 1 is index 0.
        voltage.setCurrentIndex(phase - 1);
        current.setCurrentIndex(phase - 1);
        if (phase == 1)
        {
            // Every cycle starts with both series; setSeries takes the y series, Z*iL, first.
            applet.sendPairToSecond(current, voltage);
            applet.sendStartMessage();
        }
        // Sent on every phase, after the pair and start message at phase 1, so the chart sees the
        // pair, the start and then index 0, in that order.
        applet.sendValueToSecond(phase - 1);
    }
//--------------------------------------------------------------------------
    public synchronized void setState(boolean init, boolean first, boolean second)
    {
        // Every report starts the run over. In INIT, until a zone is clicked, the phase holds.
        holding = init && !first && !second;
        // Frame 0 with phase 1 shows the restart at once; the ticks 1, 2, 0 then advance the phase
        // three ticks later unless holding.
        frame = 0;
        canvas.setFrame(frame);
        showPhase(1);
    }
//--------------------------------------------------------------------------
    public void setStates(boolean roter, boolean gruen, boolean blau)
    {
        setState(roter, gruen, blau);
    }
//--------------------------------------------------------------------------
    public void addPanel(Container panel)
    {
        // Hidden, the panel takes no room from the canvas.
        panel.setVisible(false);
        add(panel, "South");
    }
}
