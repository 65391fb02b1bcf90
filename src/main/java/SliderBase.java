import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

abstract class SliderBase extends PlotPanel
    implements MouseListener, MouseMotionListener {
    protected boolean dragging = false;
    protected int strokeWidth = 1;
    protected int startWidth = strokeWidth;
    /**
     * Computed once from leftBound and rightBound as they stand when these initializers run,
     * before any subclass constructor body; with bounds 0 and 250 this gives 25.
     */
    protected int thumbX = (int) ((rightBound-leftBound) * 0.1);
    protected int hitRadius = 10;
    protected double valueA;
    protected double valueB;
    protected double valueC;
    protected Color lineColor = Color.red;
    /**
     * Like bottomY, fixed from plotHeight at construction; later changes to plotHeight do not move
     * the line ends.
     */
    protected int topY = 1 + (int)(0.0*plotHeight);
    protected int bottomY = plotHeight-1;

    public SliderBase() {
    }
    public int getStrokeWidth() {
        return strokeWidth;
    }
    protected abstract void init();
    protected abstract void reset();
    protected abstract void update();
    protected abstract void refresh();
    protected abstract void notifyChanged();
    public void paint(Graphics g) {
        drawBackground(g);
        drawContents(g);
        // The slider is drawn last so the line stays on top of the contents and the border.
        border.draw(g);
        drawSlider(g);
    }

    // Draws the slider as a vertical line at thumbX.
    protected void drawSlider(Graphics g) {
        g.setColor(lineColor);
        g.drawLine(thumbX, topY, thumbX, bottomY);
        // Restore black so later drawing with this Graphics is not left red.
        g.setColor(Color.black);
    }

// MouseListener interface methods
    public void mouseEntered(MouseEvent evt) {} // do-nothing method
    public void mouseExited(MouseEvent evt) {} // do-nothing method

    public void mouseClicked(MouseEvent evt) {
        // Mouse click selects a slider value, kept within the bounds as when dragging.
        int x = evt.getX();
        if (x < leftBound) //check if off left end
            x = leftBound;
        if (x >= rightBound) //check if off right end
            x = rightBound-1;
        thumbX = x;
        repaint();
        notifyChanged();
    }

    public void mouseReleased(MouseEvent evt) {
        // If the mouse was pressed on the slider BAR, stop dragging.
        // No action is taken if the mouse was not pressed over the bar.
        if (dragging) {
            dragging = false;
        }
    }

    public void mousePressed(MouseEvent evt) {
        // Check if the user pressed the mouse on the slider BAR.
        // If so, start dragging.
        if (isInside(evt.getX(), evt.getY(), thumbX - hitRadius,
                     thumbX + hitRadius, 0, plotHeight)) {
            dragging = true;
        }
    }

// MouseMotionListener interface methods:
    public void mouseMoved(MouseEvent evt) {} // do nothing method

    public void mouseDragged(MouseEvent evt) {
        // Set thumbX with new slider coordinate if dragging.
        if (dragging) {
            int x = evt.getX();
            if (x < leftBound) //check if off left end
                x = leftBound;
            // rightBound is exclusive, so the thumb stops one pixel short of it.
            if (x >= rightBound) //check if off right end
                x = rightBound-1;
            thumbX = x;
            repaint();
            notifyChanged();
        }
    }

// helper methods
    protected boolean isInside(int x, int y, int left, int right,
                               int top, int bottom) {
        // All comparisons are strict, so a point on any edge counts as outside.
        if (left<x && x<right && top<y && y<bottom) {
            return true;
        }
        return false;
    }
}
