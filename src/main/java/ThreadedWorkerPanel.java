/*
 * Works like WorkerPanel, with the same id pool, panel registration and thread start, except that
 * startWorker creates a ThreadedWorker in place of a Worker.
 */
import java.awt.Container;
import java.awt.Panel;

public class ThreadedWorkerPanel extends WorkerPanel
{
//--------------------------------------------------------------------------
    public ThreadedWorkerPanel(int size, Transform t, Host h)
    {
        super(size, t, h);
    }
//--------------------------------------------------------------------------
    public synchronized void startWorker(int x, int y)
    {
        if (freeIds.isEmpty()) return;
        int id = ((Integer) freeIds.lastElement()).intValue();
        freeIds.removeElementAt(freeIds.size() - 1);
        // Only the worker type differs from the inherited version.
        ThreadedWorker worker = new ThreadedWorker(x, y, transform, id, this);
        active.addElement(worker);
        Container panel = new Panel();
        panel.add(worker);
        host.addPanel(panel);
        new Thread(worker).start();
    }
}
