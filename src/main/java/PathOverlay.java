/*
 * Loads colored point paths from a text resource at a URL and draws them as dots, one of three
 * animation frames at a time. loadPaths scans the lines for path records and reads each record's
 * id list, color and coordinate pairs through SimulationCanvas.parseValues. Each Path then fills
 * its corner-to-corner segments with points 5 units apart, converts them through the shared
 * Transform and deals them into three frames. drawPoints picks the paths tagged with a given id
 * and fills a circle of the configured diameter at each point of the requested frame.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

public class PathOverlay
{
    private Vector paths = new Vector();
    private Transform transform;
    private int diameter;
//--------------------------------------------------------------------------
    public PathOverlay(String URL, Transform t)
    {
        // Delegates with a dot diameter of 3 pixels.
        this(URL, t, 3);
    }
//--------------------------------------------------------------------------
    public PathOverlay(String URL, Transform t, int d)
    {
        // The transform must be stored before loadPaths runs, because each Path built there is an
        // inner object that reads it from this overlay while converting its points.
        transform = t;
        diameter = d;
        loadPaths(URL);
    }
//==========================================================================
    private void loadPaths(String URL) 
    {
        BufferedReader input = null;
        try 
        {
            URL url = new URL(URL);
            InputStreamReader inputStream = new InputStreamReader(url.openStream());
            input = new BufferedReader(inputStream);
	    String line;
            while ((line = input.readLine()) != null) 
            {
                // A record is this start line followed by exactly three value lines in this order:
                // ids, a color string that Color.decode can read, and x,y coordinate pairs.
                if (line.trim().startsWith("<strompfad")) 
                {
                    int[] id = (int[]) SimulationCanvas.parseValues(input);
                    String color = (String) SimulationCanvas.parseValues(input);
                    int[] xys = (int[]) SimulationCanvas.parseValues(input);
                    // Pairs are split by position, e.g. 10,20,30,20 gives xs {10, 30} and ys {20,
                    // 20}; an odd count indexes past xs and ends the program through the general
                    // handler below.
                    int[] xs = new int[xys.length/2];
                    int[] ys = new int[xs.length];
                    int i = 0;
                    for (int n = 0; n < xys.length; n += 2) 
                    {
                        xs[i] = xys[n];
                        ys[i++] = xys[n+1];
                    }
                    paths.addElement(new Path(xs, ys, id, color));
                }
            }
            input.close();
            inputStream.close();
        }
        catch (ClassCastException e) 
        {
            // A value line of the wrong kind (text where numbers are expected, or the reverse)
            // stops loading here. Paths read so far are kept, the file is closed and the program
            // goes on.
            System.out.println(e);
            try 
            {
                input.close();
            } 
            catch (Exception x) {}
        }
        catch (Exception e) 
        {
            // Any other failure, such as an unreachable URL or an empty id list, prints a message
            // and exits with status 1; read errors inside parseValues end the program there
            // instead.
            System.out.println("Fehler bei der Strompfad-XML-KonfigDatei:  " + e);
            System.exit(1);
        }
    }
//--------------------------------------------------------------------------
    public void drawPoints(Graphics g, int iter, int id)
    {
        // Each path is drawn at most once per call: the inner loop stops at the first matching id,
        // so a path listing the same id twice is not painted twice.
        for (int n = 0; n < paths.size(); n++) 
        {
            int[] ids = ((Path) paths.elementAt(n)).getIds();
            int i = 0;
            for (i = 0; i < ids.length; i++) 
            {
                if (ids[i] == id) 
                {
                    g.setColor(Color.decode(((Path) paths.elementAt(n)).getColor()));
                    // iter must be 0, 1 or 2; xsAt and ysAt end the program for any other value.
                    int[] xs = ((Path) paths.elementAt(n)).xsAt(iter);
                    int[] ys = ((Path) paths.elementAt(n)).ysAt(iter);
                    for (int j = 0; j < xs.length; j++)
		        g.fillOval(xs[j], ys[j], diameter, diameter);
                    break;
                }
            }
        }
        // Leaves the Graphics black for whatever the caller draws next.
        g.setColor(Color.black);
    }
//--------------------------------------------------------------------------
//==========================================================================
    class Path 
    {
        /**
         * xs and ys hold the path corners, interpolatedX/Y the 5-unit steps between them, and
         * x0..y2 those steps split into three frames.
         */
        int[] xs, ys;
        int[] ids;
        String color;
        int[] interpolatedX, interpolatedY;
        int[] x0, y0, x1, y1, x2, y2;
        int spacingX = 5, spacingY = 5; 
//--------------------------------------------------------------------------        
        public int[] xsAt(int iter) 
        {
            // Frames 0 to 2 are the only valid values; anything else prints a message and stops
            // the JVM.
            switch(iter) 
            {
                case(0): return x0;
                case(1): return x1;
                case(2): return x2;
                default: System.out.println("iter==3??"); System.exit(1);
            }
            // Not reached after System.exit, but the compiler requires a return after the switch.
            return null;
        }
//--------------------------------------------------------------------------
        public int[] ysAt(int iter) 
        {
            switch(iter) 
            {
                case(0): return y0;
                case(1): return y1;
                case(2): return y2;
                default: System.out.println("iter==3??"); System.exit(1);
            }
            return null;
        }
//--------------------------------------------------------------------------
        public int[] getIds() 
        {
            return ids;
        }
//--------------------------------------------------------------------------
        public String getColor() 
        {
            return color;
        }
//--------------------------------------------------------------------------
        public Path(int[] xs, int[] ys, int[] ids, String color) 
        {
            // The ids array needs at least one element because ids[0] is read for the delegated
            // call; the whole array is then stored for getIds.
            this(xs, ys, ids[0], color);
            this.ids = ids;
        }
//--------------------------------------------------------------------------
        public Path(int[] xs, int[] ys, int id, String color) 
        {
            this.xs = xs;
            this.ys = ys;
            this.color = color;
            // Sizes the buffers before interpolate fills them: each segment adds |dx|/5 + |dy|/5
            // with integer division, e.g. (0,0) to (20,0) adds 4, matching the points 5, 10, 15
            // and 20 that interpolate writes; the two agree when each segment length is a multiple
            // of the spacing.
            int cnt = 0;
            //count the wanted space for future entries
            for (int j = 1; j < this.xs.length; j++)
	      cnt += Math.abs(this.xs[j] - this.xs[j-1])/spacingX + 
                     Math.abs(this.ys[j] - this.ys[j-1])/spacingY;
            interpolatedX = new int[cnt];
            interpolatedY = new int[cnt];
            interpolate();
            splitIterations();
        }
//--------------------------------------------------------------------------
        private void interpolate() 
        {
            // i is one write position shared by all segments, so the points of consecutive
            // segments form a single sequence.
            int i = 0;
            for (int j = 0; j < xs.length-1; j++) 
            {
                int x = xs[j];
                int y = ys[j];
                // Only axis-parallel segments produce points, and each step is taken before
                // storing, so a segment contributes its end but not its start and the path's first
                // corner never appears. A segment whose ends share neither x nor y adds nothing,
                // and a zero-length one passes both tests but runs no loop.
                if (ys[j] == ys[j+1]) 
                {
                    //horizontal line
                    if (xs[j] < xs[j+1]) 
                    {
                        //path goes to the right
                        while (x < xs[j+1])
                        {
                            x += spacingX;
                            interpolatedX[i] = x;
                            interpolatedY[i++] = y;
                        }
                    } 
                    else 
                    {
                        //path goes to the left
 		        while (x > xs[j+1]) 
                        {   
                            x -= spacingX;    
                            interpolatedX[i] = x;
                            interpolatedY[i++] = y;
                        }
                    }
                }
                if (xs[j] == xs[j+1]) 
                {
                    //vertical line
                    if (ys[j] < ys[j+1]) 
                    {
                        //path goes down
                        while (y < ys[j+1]) 
                        {
                            y += spacingY;
                            interpolatedX[i] = x;
                            interpolatedY[i++] = y;
                        }
                    }
                    else 
                    {
                        //path goes up
                        while (y > ys[j+1]) 
                        {
                            y -= spacingY;
                            interpolatedX[i] = x;
                            interpolatedY[i++] = y;
                        }
                    }
                }
            }
        }
//--------------------------------------------------------------------------
        private void splitIterations() 
        {
            //first transform to screen coordinates
            int[] xs = transform.transform(transform.transform(interpolatedX, 0));
            int[] ys = transform.transform(xs, transform.transform(interpolatedY, transform.offset));
            // Points are dealt round-robin: indices 0, 3, 6 go to frame 0, indices 1, 4, 7 to
            // frame 1, and so on. With 10 points n is 3, so each frame gets 3 and the tenth point
            // is dropped.
            int n = interpolatedX.length / 3;
            x0 = new int[n];
            y0 = new int[n];
            x1 = new int[n];
            y1 = new int[n];
            x2 = new int[n];
            y2 = new int[n];
            for (int i = 0, j = 0; i < interpolatedX.length && j < n; j++, i += 3) 
            {
                x0[j] = xs[i];
                y0[j] = ys[i];
                x1[j] = xs[i+1];
                y1[j] = ys[i+1];
                x2[j] = xs[i+2];
                y2[j] = ys[i+2];
            }
        }
    }
}
