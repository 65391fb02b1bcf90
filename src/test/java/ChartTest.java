/*
 * Paints the chart pieces into an off-screen image through CircuitTest.rgb and checks single
 * pixels, each colour standing for one drawn item: the dot, the axis, the curve, a marker or the
 * frame.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.Vector;
import org.junit.Test;

public class ChartTest
{
    @Test
    public void chartAppletTurnsTheThreeMessagesIntoTheChart()
    {
        ChartApplet chart = new ChartApplet();
        chart.init();
        ChartView view = (ChartView) chart.getComponent(0);
        Series x = new Series(new double[] {30, 60, 90});
        Series y = new Series(new double[] {40, 70, 100});
        // The y series comes first.
        chart.receive(new Object[] {y, x});
        chart.receive(new Object[] {new Integer(1)});
        // Index 1 of x and y is the point (60, 70), so the dot is expected there in black.
        assertEquals(0, CircuitTest.rgb(view, 60, 70));
        x.setCurrentIndex(2);
        // The Boolean message makes the view re-read the index, now 2 on x, so black moves to (90,
        // 100) and (60, 70) turns white.
        chart.receive(new Object[] {Boolean.TRUE});
        assertEquals(0, CircuitTest.rgb(view, 90, 100));
        assertEquals(0xffffff, CircuitTest.rgb(view, 60, 70));
    }

    @Test
    public void plotPanelDrawsAxisSeriesMarkersAndBorder()
    {
        PlotPanel plot = new PlotPanel()
        {
            public void paint(java.awt.Graphics g)
            {
                drawBackground(g);
                drawContents(g);
                border.draw(g);
            }
        };
        plot.axisPosition = 125;
        plot.minValue = -10;
        plot.step = 0.5;
        plot.plotItems.addElement(new Series(new double[] {50, 50}));
        Vector markers = new Vector();
        markers.addElement(new Marker("", Color.red, 40, 200, 190));
        plot.plotItems.addElement(markers);
        assertEquals(0, CircuitTest.rgb(plot, 60, 125));
        assertEquals(0x0000ff, CircuitTest.rgb(plot, 200, 50));
        // (40 - -10) / 0.5 = 100
        assertEquals(0xff0000, CircuitTest.rgb(plot, 100, 195));
        // x 249 is rightBound - 1, where Border draws the right edge.
        assertEquals(0, CircuitTest.rgb(plot, 249, 60));
    }
}
