/*
 * Plain data read directly by PlotPanel; from and to are pixel rows, and the label's baseline is
 * drawn at to.
 */
import java.awt.Color;

/**
 * A labelled short line from y from to y to, which PlotPanel draws at the x its value maps to.
 */
public class Marker {
    String label;
    Color color;
    double value;
    int from;
    int to;

    public Marker(String label, Color color, double value, int from, int to) {
        this.label = label;
        this.color = color;
        this.value = value;
        this.from = from;
        this.to = to;
    }
}
