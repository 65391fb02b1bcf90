/*
 * Drives a minimal SliderBase with mouse events and reads thumbX after each, counting calls to
 * notifyChanged; the line is held between leftBound and 249.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import org.junit.Test;

public class SliderBaseTest
{
    static class Slider extends SliderBase
    {
        int changes;

        protected void init()
        {
            addMouseListener(this);
            addMouseMotionListener(this);
        }
        protected void reset() {}
        protected void update() {}
        protected void refresh() {}
        protected void notifyChanged()
        {
            changes++;
        }
    }

    @Test
    public void clickMovesTheLineAndDragsOnlyFromTheLineWithinTheBounds()
    {
        Slider s = new Slider();
        s.init();
        CircuitTest.send(s, MouseEvent.MOUSE_CLICKED, 100, 50);
        assertEquals(100, s.thumbX);
        // Pressed away from the line, a drag does not move it.
        CircuitTest.send(s, MouseEvent.MOUSE_PRESSED, 80, 50);
        CircuitTest.send(s, MouseEvent.MOUSE_DRAGGED, 60, 50);
        CircuitTest.send(s, MouseEvent.MOUSE_RELEASED, 60, 50);
        assertEquals(100, s.thumbX);
        // 105 lies close enough to the line at 100 for this press to grab it.
        CircuitTest.send(s, MouseEvent.MOUSE_PRESSED, 105, 50);
        CircuitTest.send(s, MouseEvent.MOUSE_DRAGGED, -5, 50);
        assertEquals(0, s.thumbX);
        // 300 is past the right bound, so the line stops at 249, one less than 250.
        CircuitTest.send(s, MouseEvent.MOUSE_DRAGGED, 300, 50);
        assertEquals(249, s.thumbX);
        CircuitTest.send(s, MouseEvent.MOUSE_RELEASED, 300, 50);
        // After the release, a drag with no new press leaves the line where it is.
        CircuitTest.send(s, MouseEvent.MOUSE_DRAGGED, 150, 50);
        assertEquals(249, s.thumbX);
        // A click outside the bounds also stops at them.
        s.leftBound = 20;
        CircuitTest.send(s, MouseEvent.MOUSE_CLICKED, 10, 50);
        assertEquals(20, s.thumbX);
        CircuitTest.send(s, MouseEvent.MOUSE_CLICKED, 260, 50);
        assertEquals(249, s.thumbX);
        // Five changes: the first click, the drags to 0 and to 249, and the two clicks stopped at
        // the bounds; ignored drags add none.
        assertEquals(5, s.changes);
    }
}
