/*
 * Runs once per thread: five growing orange discs are drawn into one off-screen image 100 ms
 * apart, and the image is published after each step. Then the id returns to the pool and the
 * worker's parent panel leaves its own parent. getImage stays null until the first step, and
 * throughout if no image could be made.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A spark: a filled circle that grows in its own image, drawn by the pool at the position the
 * worker was started at. When it is over, the worker frees its id and leaves the host.
 */
public class Worker extends Component implements Runnable
{
    private int x, y;
    private int id;
    private int size;
    private WorkerPanel pool;
    private Image image;
//--------------------------------------------------------------------------
    public Worker(int x, int y, Transform t, int id, WorkerPanel pool)
    {
        this.x = x;
        this.y = y;
        this.id = id;
        this.pool = pool;
        // With scale 0.5 the image is 20 pixels square.
        size = (int) (40 * t.scale);
    }
//--------------------------------------------------------------------------
    public int getId()
    {
        return id;
    }
//--------------------------------------------------------------------------
    public Image getImage()
    {
        return image;
    }
//--------------------------------------------------------------------------
    public int getX()
    {
        // The start position, whatever the layout of the panel does.
        return x;
    }
//--------------------------------------------------------------------------
    public int getY()
    {
        return y;
    }
//--------------------------------------------------------------------------
    public void run()
    {
        // createImage needs the displayable panel the host holds; without one only the steps pass.
        Image img = createImage(size, size);
        for (int step = 1; step <= 5; step++)
        {
            if (img != null)
            {
                Graphics g = img.getGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, size, size);
                g.setColor(Color.orange);
                // The diameter grows by a fifth per step, e.g. with size 20 it is 4, 8, 12, 16,
                // 20, and (size - d) / 2 keeps it centred.
                int d = size * step / 5;
                g.fillOval((size - d) / 2, (size - d) / 2, d, d);
                g.dispose();
                image = img;
            }
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {}
        }
        pool.stopWorker(id);
        Container panel = getParent();
        // A worker never added has no parent, and a panel already removed has none, so both are
        // checked before removing.
        if (panel != null && panel.getParent() != null)
        {
            panel.getParent().remove(panel);
        }
    }
}
