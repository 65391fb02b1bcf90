/*
 * Keeps the workers of a simulation and draws them. startWorker takes a free id, creates a Worker,
 * gives it its own Panel through the Host and runs it on a new thread. stopWorker returns the id,
 * and paintWorkers draws each active worker's current image at its position.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

/**
 * A pool of up to size workers, whose ids 0..size-1 are reused. Workers stop on their own threads,
 * so the pool is changed and read under its lock.
 */
public class WorkerPanel extends Component
{
    protected Host host;
    protected Transform transform;
    protected Vector active = new Vector();
    protected Vector freeIds = new Vector();
//--------------------------------------------------------------------------
    public WorkerPanel(int size, Transform t, Host h)
    {
        host = h;
        transform = t;
        for (int i = 0; i < size; i++)
        {
            freeIds.addElement(new Integer(i));
        }
    }
//--------------------------------------------------------------------------
    public synchronized void startWorker(int x, int y)
    {
        if (freeIds.isEmpty()) return;
        // Ids are taken from the end of the list, so with size 7 the first start gets 6, then 5;
        // an id freed by stopWorker is appended and reused first. A full pool makes the call do
        // nothing.
        int id = ((Integer) freeIds.lastElement()).intValue();
        freeIds.removeElementAt(freeIds.size() - 1);
        Worker worker = new Worker(x, y, transform, id, this);
        active.addElement(worker);
        Container panel = new Panel();
        panel.add(worker);
        host.addPanel(panel);
        new Thread(worker).start();
    }
//--------------------------------------------------------------------------
    public synchronized void stopWorker(int id)
    {
        // An id not among the active workers changes nothing, so repeated stops for one id return
        // it only once.
        for (int i = 0; i < active.size(); i++)
        {
            if (id == ((Worker) active.elementAt(i)).getId())
            {
                active.removeElementAt(i);
                freeIds.addElement(new Integer(id));
                break;
            }
        }
    }
//--------------------------------------------------------------------------
    public synchronized void paintWorkers(Graphics g)
    {
        for (int i = 0; i < active.size(); i++)
        {
            Worker worker = (Worker) active.elementAt(i);
            Image image = worker.getImage();
            // Workers with no image yet are skipped; this component serves as the image observer.
            if (image != null) g.drawImage(image, worker.getX(), worker.getY(), this);
        }
    }
}
