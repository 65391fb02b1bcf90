/*
 * Holds one flag, set by drags over the label and cleared by drags off it or by any move. The
 * canvas is repainted only when the flag really changes, so a long drag across the label costs one
 * repaint on entry and one on exit, not one per event.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Active while the mouse is dragged over the copyright label. Moving without a button, or off the
 * label, ends it; each change repaints the canvas, so the larger notice shows and goes.
 */
public class DragHandler extends MouseMotionAdapter
{
    private CopyrightLabel label;
    private Component canvas;
    private boolean active = false;
//--------------------------------------------------------------------------
    public DragHandler(CopyrightLabel l, Component c)
    {
        label = l;
        canvas = c;
    }
//--------------------------------------------------------------------------
    public boolean isActive()
    {
        return active;
    }
//--------------------------------------------------------------------------
    public void mouseDragged(MouseEvent e)
    {
        setActive(label.contains(e.getX(), e.getY()));
    }
//--------------------------------------------------------------------------
    public void mouseMoved(MouseEvent e)
    {
        // A move with no button held clears the flag even over the label, which the final
        // drag-then-move in CircuitTest relies on.
        setActive(false);
    }
//--------------------------------------------------------------------------
    private void setActive(boolean a)
    {
        if (a != active)
        {
            active = a;
            canvas.repaint();
        }
    }
}
