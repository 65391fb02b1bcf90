/**
 * The worker ThreadedWorkerPanel starts at phase 66.
 */
public class ThreadedWorker extends Worker
{
//--------------------------------------------------------------------------
    public ThreadedWorker(int x, int y, Transform t, int id, WorkerPanel pool)
    {
        // Passes every argument to Worker unchanged and overrides nothing, so it behaves exactly
        // as Worker.
        super(x, y, t, id, pool);
    }
}
