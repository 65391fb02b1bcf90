/**
 * Something the canvas lets the user grab: contains is the hit test, setPressed marks the grab,
 * and dragTo receives the pointer position while pressed.
 */
interface Draggable
//Interface for draggable mouse events
{
    boolean contains(int x, int y);
    void setPressed(boolean b);
    boolean isPressed();
    void dragTo(int x, int y);
}
