/*
 * Draws an animated scene read from a configuration resource and reacts to mouse input on it. The
 * constructor loads the scene through loadConfig, which turns tagged blocks into drawable items
 * and state elements via parseValues, and sets up a PathOverlay from a second resource. paint
 * layers the worker images, the scene items, the current frame of path points and the labels.
 * setPhase and setFrame advance the animation, and each phase lets state elements swap their
 * visible polygons and start workers. Mouse clicks toggle running and the INIT/START mode and, in
 * INIT mode, start workers and report states to the Controller.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimulationCanvas extends Component implements MouseListener, MouseMotionListener
{
    private Transform transform;
    protected PathOverlay pathOverlay;
    private Controller controller;
    private WorkerPanel workers;
    private ThreadedWorkerPanel taskPanel;
    private Vector paintables = new Vector();
    private Vector stateElements = new Vector();
    private Vector draggables = new Vector();
    /**
     * Current phase; paint passes it as the path id to the overlay, and StateElements keep it to
     * choose their polygons.
     */
    protected int phase;
    protected CopyrightLabel copyright;
    private DragHandler dragHandler;
    protected boolean busy = false;
    /**
     * Baseline position of the ON/OFF label, also the anchor of its click box.
     */
    protected int onOffX, onOffY;
    protected boolean running = true;
    /**
     * Animation frame passed to the path overlay; while running it must be 0, 1 or 2, since other
     * values end the program during paint.
     */
    protected int frame = 0;
    /**
     * True in INIT mode; shown as INIT or START, and required before the worker click boxes
     * respond.
     */
    private boolean needsInit = false;
//--------------------------------------------------------------------------
    public void setOnOffPosition(int x, int y) {
        onOffX = x;
        onOffY = y;
    }
//--------------------------------------------------------------------------
    public void setRunning(boolean val) {
        running = val;
    }
//--------------------------------------------------------------------------
    public boolean isRunning() {
        return running;
    }
//--------------------------------------------------------------------------
    public void setFrame(int f) {
        // Only the frame changes here; repaint schedules the redraw that shows it.
        frame = f;
        repaint();
    }
//--------------------------------------------------------------------------
    public void setPhase(int ph) 
    {
        phase = ph;
        // Every state element gets every phase, in load order; the first two calls an element
        // receives only record the phase without starting workers.
        for (int i = 0; i < stateElements.size(); i++) 
        {
            ((StateElement) stateElements.elementAt(i)).step(phase);    
        }
        // Each time phase 66 arrives, a new two-worker ThreadedWorkerPanel replaces the previous
        // reference, and paint draws only the newest one.
        if (phase == 66)
        {
            taskPanel = new ThreadedWorkerPanel(2, transform, controller);
            taskPanel.startWorker(90, 40); 
            taskPanel.startWorker(130, 80);
        }
    }
//--------------------------------------------------------------------------
    public SimulationCanvas(String config, String strompfad, Transform transf, Controller cont) 
    {
        addMouseListener(this);
        addMouseMotionListener(this);
        copyright = new CopyrightLabel();
	// Both this canvas and the DragHandler listen for mouse motion; the handler is linked to the
	// label here, before any paint can reach drawCopyright.
	dragHandler = new DragHandler(copyright, this);
	copyright.setStatus(dragHandler);
	addMouseMotionListener(dragHandler);
        workers = new WorkerPanel(7, transf, cont);
        // The phase starts at 1 without stepping any state element.
        phase = 1;
        // transform must be set before loadConfig, because the item classes built there are inner
        // classes that read it from this canvas.
        transform = transf;
        controller = cont;
        pathOverlay = new PathOverlay(strompfad, transf, 4);
        loadConfig(config);
    }
//--------------------------------------------------------------------------
    public void paint(Graphics g) 
    {
        // Drawing order sets the stacking: workers first, then the scene items over them, then
        // path dots, then the labels.
        workers.paintWorkers(g);
        if (taskPanel != null) 
        {
            taskPanel.paintWorkers(g);
        }
        g.setColor(Color.black);
        paintElements(g);
        // While stopped, the path dots are hidden but the rest of the scene is still drawn.
        if (running)
        {
            pathOverlay.drawPoints(g, frame, phase);
        }
        copyright.drawCopyright(g);
        g.setColor(Color.red);
        g.setFont(new Font("Arial", Font.PLAIN, 9));
        g.drawString("ON/OFF", onOffX, onOffY);
        // The INIT/START label at (2, 25) lies inside the 30×30 click box that toggles needsInit.
        if (needsInit) 
        {
            g.drawString("INIT", 2, 25); 
        } 
        else 
        {
            g.drawString("START", 2, 25);
        }  
    }
//--------------------------------------------------------------------------
    public void mouseClicked(MouseEvent e)   
    {
        int x = e.getX();
        int y = e.getY();
        // The ON/OFF box spans 50 pixels right of the label and 10 above its baseline; with the
        // label at (200, 100), a click at (220, 95) toggles running, while one at (220, 100) does
        // not, since all bounds are strict.
        if ((onOffX < x) &&       
            (x < onOffX + 50) &&  
            (onOffY - 10 < y) &&  
            (y < onOffY)) 
        {
            running = !running;
            repaint();
        } 
        else if ((x > 0) && (x < 30) && (y > 0) && (y < 30)) 
        {
            // Toggling reports the new mode with both worker flags false.
            needsInit = !needsInit; 
            controller.setState(needsInit, false, false);
        }
        // Only INIT mode goes on to the worker boxes; the top-left box cannot overlap them, so one
        // click never both toggles and starts a worker.
        if (!needsInit) 
        {
            return;
        }
        // Two strict 40×40 boxes: (70..110, 20..60) starts a worker at (90, 20), (110..150,
        // 60..100) one at (110, 80); a click at x = 110 falls in neither. Each also tells the
        // Controller which of the two was hit.
        if ((70 < x) && 
            (x < 110) &&
            (20 < y) &&
            (y < 60)) 
        {
            workers.startWorker(90, 20);
            controller.setState(needsInit, true, false);
        } 
        else if ((110 < x) &&
                (x < 150) &&
                (60 < y) &&
                (y < 100)) 
        {
            workers.startWorker(110, 80);
            controller.setState(needsInit, false, true);
        }
    }  
//--------------------------------------------------------------------------
    public void mousePressed(MouseEvent e)
    //Called if a mouseButton is pressed into a mouselistened component
    {
        int x = e.getX();
        int y = e.getY();
        Draggable d;
        // Only the first draggable under the pointer is pressed, so among overlapping ones the
        // earlier in the list wins.
        for (int i = 0; i < draggables.size(); i++) 
        {
            d = (Draggable) draggables.elementAt(i);
            if (d.contains(x, y)) 
            {
		if (!d.isPressed()) 
                {
                    d.setPressed(true);
		}
                break;
            }
        }
    }
//--------------------------------------------------------------------------
    public void mouseEntered(MouseEvent e)
    //Must be implemented for interface MouseListener, is only a dummy
    {
    }
//--------------------------------------------------------------------------
    public void mouseExited(MouseEvent e)
    //Must be implemented for interface MouseListener, is only a dummy
    {
    }
//--------------------------------------------------------------------------
    public void mouseReleased(MouseEvent e) 
    {
        Draggable d;
        // Releases only the first pressed draggable in list order.
        for (int i = 0; i < draggables.size(); i++) 
        {
            d = (Draggable) draggables.elementAt(i);
            if (d.isPressed()) 
            {
                d.setPressed(false);
                break;
            }
        }
    }
//--------------------------------------------------------------------------
    public void mouseMoved(MouseEvent e) 
    {
    }
//--------------------------------------------------------------------------
    public void mouseDragged(MouseEvent e) 
    {
        Draggable d;
        for (int i = 0; i < draggables.size(); i++) 
        {
            d = (Draggable) draggables.elementAt(i);
            // Only the first pressed draggable follows the pointer.
            if (d.isPressed()) 
            {
                d.dragTo(e.getX(), e.getY());
                break;
            }
        }
    }  
//--------------------------------------------------------------------------  
    protected void paintElements(Graphics g) 
    {
        // Items draw in the order loadConfig added them, so later entries cover earlier ones;
        // items that set no color themselves use whatever color the previous item left.
        for (int i = 0; i < paintables.size(); i++) 
        {
            ((Paintable) paintables.elementAt(i)).draw(g);
        }
    }
//==========================================================================
    public interface Paintable 
    {
        void draw(Graphics g); //draws the element
    }
//==========================================================================
    public interface Steppable extends Paintable 
    {
        void step(int i); //signal a step
    }
//==========================================================================
    class PolygonGroup 
    {
        /**
         * Phase values for which this group is shown, and the ColoredPolygons it then fills.
         */
        private int[] ids;
        private Vector zones = new Vector();
//--------------------------------------------------------------------------
        public PolygonGroup(int[] ids, Vector zones) 
        {
            this.ids = ids;
            this.zones = zones;
        }
//--------------------------------------------------------------------------
        public boolean containsId(int id) 
        {
            for (int j = 0; j < ids.length; j++) 
            {
                if (ids[j] == id) 
                {
                    return true;
                }
            }
            return false;
        } 
//--------------------------------------------------------------------------
        public Vector getZones() 
        {
            return zones;
        }
    }
//==========================================================================
    class StateElement implements Paintable, Steppable 
    {
        private int skipSteps = 2; //number of initial steps that trigger nothing
        /**
         * Phase from the last step call; draw uses it to pick a group.
         */
        private int lastValue = 0;
        private int id;
        private int[] triggerValues;
        private Vector groups = new Vector();
        /**
         * Worker start point, converted once in the constructor.
         */
        private int targetX, targetY;
//--------------------------------------------------------------------------
        public StateElement(int id, Vector groups, int[] triggerValues, int targetX, int targetY) 
        {
            this.id = id;
            this.groups = groups;
            this.targetX = transform.transform(new int[] {targetX}, 0)[0];
            this.targetY = transform.transform(new int[] {targetY}, 0)[0];
            this.triggerValues = triggerValues;
        }
//--------------------------------------------------------------------------
        public void draw(Graphics g) 
        {
            // Only the first group whose ids contain the last phase is drawn; if none match, this
            // element draws nothing.
            for (int i = 0; i < groups.size(); i++) 
            {
                PolygonGroup group = (PolygonGroup) groups.elementAt(i);
                if (group.containsId(lastValue)) 
                {
                    for (int j = 0; j < group.getZones().size(); j++) 
                    {
                        ((ColoredPolygon) group.getZones().elementAt(j)).draw(g);
                    }
                    break;
                }
            }
            g.setColor(Color.black);
        }
//--------------------------------------------------------------------------
        public void step(int phase) 
        {
            if (this.skipSteps > 0) 
            {
                this.skipSteps--;
            } 
            else 
            {
                // There is no break, so a phase listed twice among the trigger values starts two
                // workers, as far as the pool has free ids.
                for (int i = 0; i < triggerValues.length; i++) 
                {
                    if (phase == triggerValues[i]) 
                    {
                        workers.startWorker(this.targetX, this.targetY);
                    }
                }
            }
            // Recorded even during the skipped steps, so the visible group follows the phase from
            // the first call on.
            this.lastValue = phase;
        }
    }    
//==========================================================================
    class ColoredPolygon 
    {
        private String colorHex;
        private int[] xs, ys; //scaled polygon coordinates (screen)
//--------------------------------------------------------------------------
        public ColoredPolygon(String color, int[] xs, int[] ys) 
        {
            colorHex = color;
            this.xs = transform.transform(transform.transform(xs, 0));
            this.ys = transform.transform(this.xs, transform.transform(ys, transform.offset));
        }
//--------------------------------------------------------------------------
        public void draw(Graphics g) 
        {
            // colorHex must be in a form Color.decode accepts, or decoding throws during paint.
            g.setColor(Color.decode(colorHex));
            g.fillPolygon(xs, ys, xs.length);
        }
//--------------------------------------------------------------------------
        public String getColor() 
        {
            return colorHex;
        }
//--------------------------------------------------------------------------
        public int[] getXs() 
        {
            return xs;
        }
//--------------------------------------------------------------------------
        public int[] getYs() 
        {
            return ys;
        }
    }
//==========================================================================
    class PolylineItem implements Paintable 
    {
        private int[] xs, ys; //scaled polygon coordinates (screen)
//--------------------------------------------------------------------------
        public PolylineItem(int[] xs, int[] ys) 
        {
            this.xs = transform.transform(transform.transform(xs, 0));
            this.ys = transform.transform(this.xs, transform.transform(ys, transform.offset));
        }
//--------------------------------------------------------------------------
        public void draw(Graphics g) 
        {
            g.drawPolyline(xs, ys, xs.length);
        }
    }
//==========================================================================
    class FilledPolygon implements Paintable 
    {
        private int[] xs, ys; //scaled polygon coordinates (screen)
//--------------------------------------------------------------------------
        public FilledPolygon(int[] xs, int[] ys) 
        {
            this.xs = transform.transform(transform.transform(xs, 0));
            this.ys = transform.transform(this.xs, transform.transform(ys, transform.offset));
        }
//--------------------------------------------------------------------------
        public void draw(Graphics g) 
        {
            g.fillPolygon(xs, ys, xs.length);
        }
    }
//==========================================================================
    class CircleItem implements Paintable 
    {
        private int x, y, width, height;
//--------------------------------------------------------------------------
        public CircleItem(int x, int y, int w, int h) 
        {
            // Coordinates are scaled by transform.scale and truncated by the int cast before the
            // transform; y also gets transform.offset added.
            int[] params = new int[] {(int) (x * transform.scale)};
            this.x = transform.transform(params)[0];
            int[] yParams = new int[] {(int) (y * transform.scale + transform.offset)};
            this.y = transform.transform(params, yParams)[0];
            this.width = (int) (w * transform.scale);
            this.height = (int) (h * transform.scale);
        }    
//--------------------------------------------------------------------------
        public void draw(Graphics g) 
        {
            g.drawOval(x, y, width, height);
        }
    }
//==========================================================================
    class NodeItem implements Paintable 
    {
        private int x, y, width, height;
//--------------------------------------------------------------------------
        public NodeItem(int x, int y, int w, int h) 
        {
            int[] params = new int[] {(int) (x * transform.scale)};
            this.x = transform.transform(params)[0];
            params = new int[] {(int) (y * transform.scale + transform.offset)};
            this.y = transform.transform(new int[] {this.x}, params)[0];
            // Size is only scaled and truncated, not offset or transformed: with scale 1.5, w = 5
            // becomes 7.
            this.width = (int) (w * transform.scale);
            this.height = (int) (h * transform.scale);
        }    
//--------------------------------------------------------------------------
        public void draw(Graphics g) 
        {
            g.fillOval(x, y, width, height);
        }
    }
//==========================================================================
    class TextItem implements Paintable 
    {
        private int x, y, fontSize;
        private String text;
        private Color color;
//--------------------------------------------------------------------------
        public TextItem(String t, String c, int fSize, int[] xy) 
        {
            text = t;
            fontSize = fSize;
            color = Color.decode(c);
            // Text positions skip the transform and are halved with integer division: (101, 40)
            // becomes (50, 20).
            x = xy[0] / 2;
            y = xy[1] / 2;
        }
//--------------------------------------------------------------------------
        public void draw(Graphics g) 
        {
            g.setColor(color);
            g.setFont(new Font("Arial", Font.PLAIN, fontSize));
            g.drawString(text, x, y);
        }
            
    }
//--------------------------------------------------------------------------
    private void loadConfig(String config) 
    {
        // Empty prefix, so tags are matched by their bare names.
        String prefix = "";
        try 
        {
            URL url = new URL(config);
            InputStreamReader inputStream = new InputStreamReader(url.openStream());
            BufferedReader input = new BufferedReader(inputStream);
	    String line;
            while ((line = input.readLine()) != null) 
            {
                // A state element is its start line, three value lines (id, trigger phases, x,y
                // target), then its groups; the line that ends each loop below is consumed, which
                // swallows the closing line of every group and of the element.
                if (line.trim().startsWith("<" + prefix + "Zustandselement")) 
                {
                    int id = ((int[]) parseValues(input))[0];
                    int[] triggerValues = (int[]) parseValues(input);
                    int[] pos = (int[]) parseValues(input);
                    Vector groups = new Vector();
                    // Each further line starting with <Zustand opens a group: its id line, then
                    // any number of fillPolygon blocks of color, xs, ys and a closing line. A line
                    // starting with <Zustandselement also passes this test, so one element has to
                    // be closed before the next begins.
                    while (input.readLine().trim().startsWith(("<" + prefix + "Zustand"))) //1st level
                    {
                        Vector zones = new Vector();
                        int[] ids = (int[]) parseValues(input);
                        while (input.readLine().trim().startsWith(("<" + prefix + "fillPolygon"))) //2nd level
                        {
                            String color = (String) parseValues(input);
                            int[] xs = (int[]) parseValues(input);
                            int[] ys = (int[]) parseValues(input);
                            zones.addElement(new ColoredPolygon(color, xs, ys));
                            // The closing line of each fillPolygon block.
                            input.readLine(); //Skip end tag
                        }
                        groups.addElement(new PolygonGroup(ids, zones));
                    }
                    // The element goes into both lists: paintables draws it, stateElements steps
                    // it.
                    StateElement s = new StateElement(id, groups, triggerValues, pos[0], pos[1]); 
                    paintables.addElement(s);
                    stateElements.addElement(s);
                } 
                // These tests all look at the same line, so after a state element they fail;
                // nested fillPolygon lines were read inside the loops and never reach the
                // top-level test below.
                if (line.trim().startsWith("<" + prefix + "drawPolyline")) 
                {
                    int[] xs = (int[]) parseValues(input);
                    int[] ys = (int[]) parseValues(input);
                    paintables.addElement(new PolylineItem(xs, ys));
                } 
                // Unlike the nested form, this block has no color line, so the polygon fills in
                // the current Graphics color.
                if (line.trim().startsWith("<" + prefix + "fillPolygon")) 
                {
                    int[] xs = (int[]) parseValues(input);
                    int[] ys = (int[]) parseValues(input);
                    paintables.addElement(new FilledPolygon(xs, ys));
                }
                if (line.trim().startsWith("<" + prefix + "drawOval")) 
                {
                    // One value line with at least four numbers: x, y, width, height.
                    int[] params = (int[]) parseValues(input);
                    paintables.addElement(new CircleItem(params[0], params[1],
                                                         params[2], params[3]));
                } 
                if (line.trim().startsWith("<" + prefix + "knoten")) 
                {
                    int[] params = (int[]) parseValues(input);
                    paintables.addElement(new NodeItem(params[0], params[1],
                                                         params[2], params[3]));
                } 
                // Label block: text, hex color, font size, then x,y.
                if (line.trim().startsWith("<" + prefix + "Beschriftung")) 
                {
                    String text = (String) parseValues(input);
                    String colorHex = (String) parseValues(input);
                    int fontSize = ((int[]) parseValues(input))[0];
                    int[] xy = (int[]) parseValues(input);
                    paintables.addElement(new TextItem(text, colorHex, fontSize, xy));
                } 
            }
            input.close();
            inputStream.close();
        } 
        catch (Exception e) 
        {
            // Any failure here, including a value of the wrong type for its cast or end of file
            // where a group or block line is expected, prints a message and exits with status 1.
            System.out.println("Fehler beim Lesen der XML-Konfigurationsdatei:  " + e);
            System.exit(1);
        }
    }
//--------------------------------------------------------------------------
    public static Object parseValues(BufferedReader input) 
    {
        // Reads exactly one line and splits the text between its first '>' and last '<' on commas:
        // "<p>10, 20,30</p>" gives int[] {10, 20, 30}. If any token is not an integer, only the
        // first token comes back, trimmed, as a String, so text containing a comma is cut there.
        // Callers cast to the type they expect.
        Vector v = new Vector();
        try 
        {
            String line = input.readLine();
            String text = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
            StringTokenizer tz = new StringTokenizer(text, ",");
            while (tz.hasMoreTokens()) 
            {
                v.addElement(tz.nextToken());
            }
        } 
        catch (Exception e) 
        {
            // End of file, or a line the substring call cannot cut, stops the program here with
            // status 0.
            System.out.println("Lesefehler!");
            System.exit(0);
        }
        try 
        {
            // Empty content yields an empty int array rather than a String.
            int[] nums = new int[v.size()];
            for (int i = 0; i < v.size(); i++) 
            {
                nums[i] = Integer.parseInt(((String) v.elementAt(i)).trim());
            }
            return nums;
        } 
        catch (NumberFormatException e) 
        {
            return ((String) v.elementAt(0)).trim();
        }
    }
}//end class SimulationCanvas
