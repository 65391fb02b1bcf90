/*
 * Draws a two-part credit label and answers hit tests for a small rectangle. drawCopyright always
 * writes a light-gray line with its baseline at (minX, maxY). It adds a red bold line at (secondX,
 * secondY) only while the DragHandler given to setStatus reports active, so setStatus must be
 * called before the first draw or status is still null there. contains tests the box spanned by
 * minX..maxX and minY..maxY.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class CopyrightLabel 
//The copyright text panel
{
    private int minX = 2;
    private int maxX = 10;
    private int minY = 2;
    private int maxY = 9;
    private int secondX = 70;
    private int secondY = 14;
    private DragHandler status;
//--------------------------------------------------------------------------
    public CopyrightLabel()
    //Konstruktor
    {
    }
    
    public CopyrightLabel(int newMinX, int newMaxX, int newMinY, int newMaxY, int newSecondX, int newSecondY)
    //Konstruktor
    {
        minX = newMinX;
        maxX = newMaxX;
        minY = newMinY;
        maxY = newMaxY;
        secondX = newSecondX;
        secondY = newSecondY;
    }
//==========================================================================
    public int getSecondX()
    {
        return secondX;
    }
//--------------------------------------------------------------------------
    public int getSecondY()
    {
        return secondY;
    }
//--------------------------------------------------------------------------
    public void setStatus(DragHandler myStatus)
    {
        status = myStatus;
    }
//--------------------------------------------------------------------------
    public void drawCopyright(Graphics g)
    //Zeichnet das gray+schwarze Copyright-Label
    {        
        g.setFont(new Font("Arial", Font.PLAIN, 7));
        g.setColor(Color.lightGray);
        g.drawString("Example Institute", minX, maxY);
        // When inactive, only the gray line is drawn, and the Graphics keeps the light-gray color
        // and 7-point font set above.
        if (status.isActive()) 
        {
            g.setColor(Color.red);
            g.setFont(new Font("Arial", Font.BOLD, 10));
            g.drawString("2002(C)  Doe, Roe / Example Institute", secondX, secondY);
            g.setColor(Color.black);
        }        
    }
//--------------------------------------------------------------------------
    public boolean contains(int myX, int myY)
    //Prueft, ob der koordinatenpunkt (in) dieser Komponente liegt
    {
        // All four bounds are strict, so edge points miss: with the defaults 2..10 and 2..9, (5,
        // 5) hits while (2, 5) and (5, 9) do not.
        if(minX < myX && myX < maxX && minY < myY && myY < maxY)
            return true;
        return false;
    }
}//end class CopyrightLabel
