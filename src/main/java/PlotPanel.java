/*
 * Offers drawing steps that a subclass's own paint must call, in the order background, contents,
 * border, as ChartTest does, since the background's white fill covers anything drawn before it.
 * Every setting is a protected field, written directly and without checks before painting.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Vector;

/**
 * A plot between leftBound and rightBound, plotHeight high, with its horizontal axis at
 * axisPosition. Its items are Series and Vectors of Markers.
 */
public class PlotPanel extends Panel {
    protected int leftBound = 0;
    protected int rightBound = 250;
    protected int plotHeight = 250;
    protected int axisPosition;
    /**
     * A marker's value v lies at x = leftBound + (v - minValue) / step.
     */
    protected double minValue;
    protected double scale;
    protected double step;
    protected Vector plotItems = new Vector();
    protected Border border = new Border();

    protected void drawBackground(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(leftBound, 0, rightBound - leftBound, plotHeight);
        g.setColor(Color.black);
        g.drawLine(leftBound, axisPosition, rightBound, axisPosition);
    }
    protected void drawContents(Graphics g) {
        for (int i = 0; i < plotItems.size(); i++) {
            Object item = plotItems.elementAt(i);
            if (item instanceof Series) {
                // The values are the y's, spread evenly across the plot.
                Series s = (Series) item;
                // One less than the width keeps the last point on rightBound - 1; with 7 values
                // over 0 to 250 the points fall at x = k * 249 / 6, truncated, i.e. 0, 41, 83,
                // 124, 166, 207, 249.
                int w = rightBound - leftBound - 1;
                g.setColor(Color.blue);
                // Each segment joins a value to the one before, so a series of one or no values
                // draws nothing and never divides by size - 1.
                for (int k = 1; k < s.size(); k++) {
                    g.drawLine(leftBound + (k - 1) * w / (s.size() - 1), (int) s.valueAt(k - 1),
                               leftBound + k * w / (s.size() - 1), (int) s.valueAt(k));
                }
            } else {
                Vector markers = (Vector) item;
                for (int j = 0; j < markers.size(); j++) {
                    Marker m = (Marker) markers.elementAt(j);
                    int x = leftBound + (int) ((m.value - minValue) / step);
                    g.setColor(m.color);
                    g.drawLine(x, m.from, x, m.to);
                    g.drawString(m.label, x, m.to);
                }
            }
        }
        g.setColor(Color.black);
    }

    /**
     * The frame round the plot.
     */
    class Border {
        void draw(Graphics g) {
            g.setColor(Color.black);
            // drawRect covers width + 1 pixels, so the minus ones put the right and bottom edges
            // on rightBound - 1 and plotHeight - 1.
            g.drawRect(leftBound, 0, rightBound - leftBound - 1, plotHeight - 1);
        }
    }
}
