/**
 * The values of one quantity over a cycle, in chart pixels, and the index of the current one.
 */
public class Series {
    /**
     * The array is held by reference, so later writes to the caller's array change the series;
     * index starts at 0, the first value.
     */
    private double[] values;
    private int index = 0;

    public Series(double[] values) {
        this.values = values;
    }
    public int size() {
        return values.length;
    }
    public double valueAt(int i) {
        return values[i];
    }
    public int currentIndex() {
        return index;
    }
    public void setCurrentIndex(int i) {
        index = i;
    }
}
