/*
 * Runs a SliderBase subclass in a 250 by 250 window over a seven-value Series. Only init and
 * notifyChanged do anything: init wires the component to its own mouse events, and notifyChanged
 * prints thumbX on each change. main sets axisPosition and the series before init.
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The plainest subclass of SliderBase, over a small series in a window. Every move of the red
 * line prints its position.
 */
public class SliderExample extends SliderBase {
    protected void init() {
        // Without both registrations no click or drag reaches the slider.
        addMouseListener(this);
        addMouseMotionListener(this);
    }
    protected void reset() {}
    protected void update() {}
    protected void refresh() {}
    protected void notifyChanged() {
        System.out.println("slider at " + thumbX);
    }

    public static void main(String[] args) {
        SliderExample slider = new SliderExample();
        slider.axisPosition = 125;
        slider.plotItems.addElement(new Series(new double[] {200, 120, 60, 40, 60, 120, 200}));
        slider.init();
        Frame frame = new Frame("SliderBase example");
        frame.add(slider);
        frame.setSize(250, 250);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
    }
}
