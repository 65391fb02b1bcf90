/*
 * Hosts the simulation view in an applet and links it to two other applets on the same page that
 * act as message peers. init builds the view inside a layout panel and then waits in connectPeers
 * until both named peers can be found. The send methods wrap values in Object arrays and pass them
 * to a peer's receive, while incoming Boolean triples set the view's three states.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

public class SimulationApplet extends Applet implements Peer
{
    protected Peer firstPeer;
    protected Peer secondPeer;
    protected Peer S;
    private SimulationView view;
    /**
     * Single-element message {true}; sendStartMessage passes this same array to the second peer on
     * every call.
     */
    private Object[] cmd = {new Boolean(true)};
//--------------------------------------------------------------------------
    public void init()
    {
        setBackground(Color.white);
        setLayout(new BorderLayout());
	view = new SimulationView(this);
	Container c = new AppletLayoutPanel();
	c.setLayout(new BorderLayout());
	c.add(view, "Center");
	add(c, "Center");
	connectPeers();
    }
//--------------------------------------------------------------------------
    public void receive(Object[] attribute) 
    {
        // Messages whose first element is not a Boolean are ignored; a Boolean one must carry
        // three Booleans, in the order handed to setStates.
        if (!(attribute[0] instanceof Boolean)) 
        {
            return;
        }
        boolean roter = ((Boolean) attribute[0]).booleanValue();
        boolean gruen = ((Boolean) attribute[1]).booleanValue();
        boolean blau = ((Boolean) attribute[2]).booleanValue();
        view.setStates(roter, gruen, blau);
    }
//--------------------------------------------------------------------------
    protected void connectPeers() 
    {
        // Peer names come from the applet parameters empfanger1 and empfanger2. Each loop repeats
        // until getApplet returns an applet that is also a Peer, so init does not return until
        // both are present; a null result or a failed cast just leads to another try.
        String n = getParameter("empfanger1");
        firstPeer = null;
        while (firstPeer == null) 
        {
            try 
            {
                // The pause comes before each attempt, so retries, also those that fail the cast,
                // are spaced 100 ms here and 110 ms below.
                Thread.sleep(100);
                firstPeer = (Peer) getAppletContext().getApplet(n);
            } 
            catch (Exception e) {}
        }
        n = getParameter("empfanger2");
        secondPeer = null;
        while (secondPeer == null) 
        {
            try 
            {
                Thread.sleep(110);
                secondPeer = (Peer) getAppletContext().getApplet(n);
            } 
            catch (Exception e) {}
        }
    }
//--------------------------------------------------------------------------
    public void sendToFirst(int integer) 
    {
        // Sending is skipped while the peer is still null, as it is before connectPeers has found
        // it.
        if (firstPeer == null) 
        {
            return;
        }
        Object[] msg = new Object[] {new Integer(integer)};
        firstPeer.receive(msg);
    }
//--------------------------------------------------------------------------
    public void sendPairToSecond(Series series1, Series series2) 
    {
        if (secondPeer == null) 
        {
            return;
        }
        Object[] msg = new Object[] {series1, series2};
        secondPeer.receive(msg);
    }
//--------------------------------------------------------------------------
    public void sendValueToSecond(int value) 
    {
        if (secondPeer == null) 
        {
            return;
        }
        Object[] msg = new Object[] {new Integer(value)};
        secondPeer.receive(msg);
    }
//--------------------------------------------------------------------------
    public void sendStartMessage() 
    {
        if (secondPeer == null) 
        {
            return;
        }
        secondPeer.receive(cmd);
    }
}
