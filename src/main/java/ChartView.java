/*
 * Draws a fixed-size panel with a vertical axis line, two labels and a dot placed by two series at
 * one shared index. setSeries loads both series and an axis marker into the inherited plot items;
 * updateIndex and setIndex move the dot by repainting.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

public class ChartView extends PlotPanel {
    private int index;
    private Series leftSeries;
    private Series rightSeries;
    private Font font = new Font("Arial", Font.PLAIN, 10);

    public ChartView() {
        //chart parameters
        rightBound = 250;
        plotHeight = 250;
        minValue = -60.0;
        scale = 75;
        step = 0.25;
        axisPosition = 125;
    }
    public void setSeries(Series rightSeries, Series leftSeries) {
        this.leftSeries = leftSeries;
        this.rightSeries = rightSeries;
        // Clearing first keeps repeated calls from piling up old series and markers.
        plotItems.removeAllElements();
        plotItems.addElement(leftSeries);
        plotItems.addElement(rightSeries);
        buildMarkers();
    }
    public void updateIndex() {
        // Takes the position from the left series, which is the second argument to setSeries.
        index = leftSeries.currentIndex();
        repaint();
    }
    public void setIndex(int index) {
        this.index = index;
        repaint();
    }
    protected void buildMarkers() {
        Vector axisPoints = new Vector();
        axisPoints.addElement(new Marker("", Color.black, -2.0,
                                         axisPosition, axisPosition-3));
        plotItems.addElement(axisPoints);
    }
    public void paint(Graphics g) {
        drawBackground(g);
        drawContents(g);
        border.draw(g);
        g.drawLine(axisPosition, 0, axisPosition, plotHeight);
        g.setColor(Color.black);
        g.setFont(font);
        g.drawString("Z*iL", 130, 30);
        g.drawString("uC", 220, 120);

        // Until setSeries runs there is nothing to place, so only the frame is drawn.
        if (leftSeries==null) return;
        // Series values serve directly as pixel coordinates; subtracting 3 centres the 6-pixel
        // dot, so values 100 and 40 fill the box from 97, 37.
        g.fillOval((int)leftSeries.valueAt(index)-3,
                   (int)rightSeries.valueAt(index)-3, 6, 6);
    }
}
