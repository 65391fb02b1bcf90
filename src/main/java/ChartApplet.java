/*
 * An applet that holds a single ChartView in the centre of a BorderLayout and takes Peer messages
 * for it; init must run before receive, because view is only created there.
 */
import java.applet.Applet;
import java.awt.BorderLayout;

/**
 * The chart on the page: shows the two series the circuit applet sends and moves its dot with
 * the circuit's phase.
 */
public class ChartApplet extends Applet implements Peer {
    private ChartView view;

    public void init() {
        setLayout(new BorderLayout());
        view = new ChartView();
        add(view, "Center");
    }
    public void receive(Object[] attribute) {
        // {Series, Series} sets the pair, {Integer} the index, and the start message {Boolean}
        // takes the index from the series.
        if (attribute[0] instanceof Series) {
            // Both elements are cast without a check, so a first Series followed by anything else
            // throws ClassCastException.
            view.setSeries((Series) attribute[0], (Series) attribute[1]);
        } else if (attribute[0] instanceof Integer) {
            view.setIndex(((Integer) attribute[0]).intValue());
        } else if (attribute[0] instanceof Boolean) {
            view.updateIndex();
        }
    }
}
