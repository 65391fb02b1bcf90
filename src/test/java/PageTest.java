/*
 * Runs SimulationApplet with one dynamic proxy as both its AppletStub and AppletContext.
 * getParameter answers with the two file names, getDocumentBase with web/index.html and getApplet
 * from the applets map. isActive answers with the active field, which lets a test choose when the
 * view's ticks start doing anything. Results are read after fixed sleeps lasting several 100 ms
 * ticks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

/**
 * SimulationApplet on web/index.html's parameters, with its receivers found by name as a browser
 * finds them.
 */
public class PageTest
{
    Map<String, Applet> applets = new HashMap<>();
    boolean active = false;
    Object page = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
            switch (method.getName())
            {
                // Any other name gets "chart", the key circuit() registers the chart applet under.
                case "getParameter": return args[0].equals("config") ? "config.xml"
                    : args[0].equals("strompfad") ? "strompfad.xml" : "chart";
                case "getDocumentBase": return new File("web/index.html").toURI().toURL();
                case "getAppletContext": return proxy;
                case "getApplet": return applets.get(args[0]);
                case "isActive": return active;
                default: return null;
            }
        });

    /**
     * Records what it receives.
     */
    static class Receiver extends Applet implements Peer
    {
        Vector received = new Vector();

        public void receive(Object[] attribute)
        {
            // A two-element message is recorded as "pair", any other as its first element, e.g.
            // true or 0.
            received.addElement(attribute.length == 2 ? "pair" : attribute[0]);
        }
    }

    SimulationApplet circuit(Applet chart)
    {
        SimulationApplet circuit = new SimulationApplet();
        circuit.setStub((AppletStub) page);
        applets.put("chart", chart);
        return circuit;
    }

    @Test
    public void peerTripleStartsTheRunOverAndInitHoldsThePhase() throws Exception
    {
        Receiver chart = new Receiver();
        SimulationApplet circuit = circuit(chart);
        circuit.init();
        // Set only after init, so until now every tick returned early.
        active = true;
        circuit.receive(new Object[] {Boolean.TRUE, Boolean.FALSE, Boolean.FALSE});
        Thread.sleep(700);
        // INIT alone holds phase 1, so in 700 ms only the restart's pair, start message and index
        // 0 arrive.
        assertEquals("[pair, true, 0]", chart.received.toString());
        chart.received.removeAllElements();
        circuit.receive(new Object[] {Boolean.TRUE, Boolean.TRUE, Boolean.FALSE});
        Thread.sleep(700);
        // With a zone set the hold ends, and the ticks after the restart send index 1 onward.
        assertTrue(chart.received.toString(), chart.received.toString().startsWith("[pair, true, 0, 1"));
    }

    @Test
    public void sendsAreDroppedUntilConnectedThenReachTheChart() throws Exception
    {
        ChartApplet chart = new ChartApplet();
        chart.init();
        SimulationApplet circuit = circuit(chart);
        // Delivered, a start message before any series would fail in the chart.
        circuit.sendStartMessage();
        circuit.sendValueToSecond(3);
        circuit.init();
        // active is still false, yet setState sends phase 1 itself without waiting for a tick.
        circuit.receive(new Object[] {Boolean.FALSE, Boolean.FALSE, Boolean.FALSE});
        ChartView view = (ChartView) chart.getComponent(0);
        assertEquals(3, view.plotItems.size());
        // Index 0: uC = 225 and Z*iL = 125.
        assertEquals(0, CircuitTest.rgb(view, 225, 125));
    }
}
