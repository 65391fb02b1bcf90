/*
 * Builds the canvas from web/config.xml and web/strompfad.xml. It is checked by painting into a
 * 250 by 250 image and reading single pixels, or by dispatching mouse events and reading what
 * reached a Recorder. Positions are screen pixels, half the config's through the Transform; the
 * pool test waits on real worker threads for up to 2.5 s.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import org.junit.Test;

/**
 * The canvas built from the page's data files, as SimulationView builds it.
 */
public class CircuitTest
{
    static final int BLACK = 0x000000, BLUE = 0x0000ff, RED = 0xff0000;

    /**
     * Records the states the canvas reports and the worker panels it hands on.
     */
    static class Recorder implements Controller
    {
        /**
         * One string per report, e.g. "true false false", so the whole history compares as a
         * single toString.
         */
        Vector states = new Vector();
        int panels;

        public void setState(boolean init, boolean first, boolean second)
        {
            states.addElement(init + " " + first + " " + second);
        }
        public synchronized void addPanel(Container panel)
        {
            panels++;
        }
    }

    static SimulationCanvas canvas(Controller controller) throws Exception
    {
        // The paths are relative to the working directory, so these tests must run from the
        // project root.
        return new SimulationCanvas(new File("web/config.xml").toURI().toString(),
                                    new File("web/strompfad.xml").toURI().toString(),
                                    new Transform(0.5, 0), controller);
    }

    static BufferedImage render(Component c)
    {
        BufferedImage image = new BufferedImage(250, 250, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 250, 250);
        // paint is called directly on an image's Graphics, so no window or screen is needed, and
        // anything paint leaves untouched stays white.
        c.paint(g);
        return image;
    }

    static int rgb(Component c, int x, int y)
    {
        return render(c).getRGB(x, y) & 0xffffff;
    }

    static void send(Component c, int id, int x, int y)
    {
        // dispatchEvent hands the event to the listeners before returning, so its effect is
        // visible on the next line; the event carries no modifiers and a click count of 1.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false));
    }

    @Test
    public void sceneAndDotsOfTheCurrentPhaseAreDrawn() throws Exception
    {
        SimulationCanvas c = canvas(new Recorder());
        c.setFrame(0);
        assertEquals(BLACK, rgb(c, 30, 60));
        assertEquals(BLACK, rgb(c, 205, 115));
        // Phase 1 shows the charging path's dots, phase 23 the other path's.
        assertEquals(BLUE, rgb(c, 32, 98));
        assertEquals(0xffffff, rgb(c, 212, 89));
        c.setPhase(23);
        assertEquals(RED, rgb(c, 212, 89));
        assertEquals(0xffffff, rgb(c, 32, 98));
        c.setRunning(false);
        assertEquals(0xffffff, rgb(c, 212, 89));
    }

    @Test
    public void clicksReportStatesAndZonesStartWorkersOnlyInInit() throws Exception
    {
        Recorder r = new Recorder();
        SimulationCanvas c = canvas(r);
        send(c, MouseEvent.MOUSE_CLICKED, 90, 40);
        assertEquals(0, r.states.size());
        send(c, MouseEvent.MOUSE_CLICKED, 10, 10);
        send(c, MouseEvent.MOUSE_CLICKED, 90, 40);
        send(c, MouseEvent.MOUSE_CLICKED, 130, 80);
        // x = 110 lies in neither zone.
        send(c, MouseEvent.MOUSE_CLICKED, 110, 80);
        send(c, MouseEvent.MOUSE_CLICKED, 10, 10);
        // The corner, two zones and the corner again give four reports; the miss between the zones
        // adds none, and the second corner click turns init off.
        assertEquals("[true false false, true true false, true false true, false false false]",
                     r.states.toString());
        assertEquals(2, r.panels);
        c.setOnOffPosition(10, 220);
        send(c, MouseEvent.MOUSE_CLICKED, 20, 215);
        // (20, 215) lies 10 right of and 5 above the on/off position, and clicking there switches
        // the run off.
        assertFalse(c.isRunning());
    }

    @Test
    public void phasesStepTheSwitchAndPhase66StartsTwoTasks() throws Exception
    {
        Recorder r = new Recorder();
        SimulationCanvas c = canvas(r);
        // The first two steps trigger nothing, even a trigger phase.
        c.setPhase(1);
        c.setPhase(2);
        assertEquals(0, r.panels);
        assertEquals(BLUE, rgb(c, 89, 50));
        c.setPhase(23);
        // Phase 23 is the first trigger that counts, adding one panel; phase 66 then adds two
        // more, hence 3.
        assertEquals(1, r.panels);
        assertEquals(RED, rgb(c, 100, 78));
        assertEquals(0xffffff, rgb(c, 89, 50));
        c.setPhase(66);
        assertEquals(3, r.panels);
    }

    @Test
    public void workerPoolDropsRequestsWhenFullAndReusesFreedIds() throws Exception
    {
        Recorder r = new Recorder();
        WorkerPanel pool = new WorkerPanel(2, new Transform(0.5, 0), r);
        pool.startWorker(10, 20);
        pool.startWorker(10, 20);
        // The third request finds no free id in a pool of two and is dropped without a panel.
        pool.startWorker(10, 20);
        assertEquals(2, r.panels);
        Worker first = (Worker) pool.active.elementAt(0);
        assertEquals(1, first.getId());
        // Polls up to 50 times, every 50 ms, until both workers have done their five 100 ms steps
        // and stopped.
        for (int i = 0; i < 50 && !pool.active.isEmpty(); i++)
        {
            Thread.sleep(50);
        }
        assertTrue(pool.active.isEmpty());
        // Stopping an id that is not active does not free it twice.
        pool.stopWorker(1);
        assertEquals(2, pool.freeIds.size());
        pool.startWorker(10, 20);
        pool.startWorker(10, 20);
        assertEquals(4, r.panels);
    }

    @Test
    public void draggingOverTheSmallLabelShowsTheNotice() throws Exception
    {
        SimulationCanvas c = canvas(new Recorder());
        assertFalse(notice(c));
        send(c, MouseEvent.MOUSE_DRAGGED, 5, 5);
        assertTrue(notice(c));
        send(c, MouseEvent.MOUSE_DRAGGED, 40, 5);
        assertFalse(notice(c));
        send(c, MouseEvent.MOUSE_DRAGGED, 5, 5);
        send(c, MouseEvent.MOUSE_MOVED, 5, 5);
        assertFalse(notice(c));
    }

    static boolean notice(Component c)
    {
        BufferedImage image = render(c);
        // Searches the strip right of the small label, x 70 to 249 and rows 2 to 15, for any red
        // pixel; one is enough to count the notice as shown.
        for (int x = 70; x < 250; x++)
        {
            for (int y = 2; y < 16; y++)
            {
                if ((image.getRGB(x, y) & 0xffffff) == RED) return true;
            }
        }
        return false;
    }
}
