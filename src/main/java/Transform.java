/**
 * Maps config coordinates to the screen. Values are scaled and shifted; the drawing is flat, so
 * the screen x and y of a scaled point are its own coordinates.
 */
public class Transform
{
    public double scale;
    public int offset;
//--------------------------------------------------------------------------
    public Transform(double s, int o)
    {
        // scale also sizes each Worker, as an image 40 times scale pixels square.
        scale = s;
        offset = o;
    }
//--------------------------------------------------------------------------
    public int[] transform(int[] values, int offset)
    {
        // Each value times scale, plus offset, e.g. {200, 50} with scale 0.5 gives {100, 25}.
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++)
        {
            // The cast truncates toward zero, and the offset added is the argument, which hides
            // the field, not the field itself.
            result[i] = (int) (values[i] * scale + offset);
        }
        return result;
    }
//--------------------------------------------------------------------------
    public int[] transform(int[] xs)
    {
        // Returns a copy of xs; scale and offset are not applied.
        return (int[]) xs.clone();
    }
//--------------------------------------------------------------------------
    public int[] transform(int[] xs, int[] ys)
    {
        // Ignores xs and returns an unscaled copy of ys.
        return (int[]) ys.clone();
    }
}
