/*
 * Keeps one rectangle in three coordinate sets: the real corners given at construction, a scaled
 * copy, and a scaled-and-offset copy used for drawing and hit tests. Zoom recomputes the scaled
 * corners from the real ones and resets the drawn corners to them. MoveTo then places the drawn
 * corners at an offset from the scaled ones, so offsets never add up and must be applied again
 * after each Zoom. Real and drawn sizes and centers are reported separately.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.io.DataOutputStream;
import java.io.IOException;

/******************************/
/*     BoxGUI                 */
/******************************/

class BoxGUI {

   private Point m_topLeft;
   private Point m_botRight; // Real Position
   private Point m_WtopLeft;
   private Point m_WbotRight; // Scaled and Moved Position
   private Point m_ZtopLeft;
   private Point m_ZbotRight; // Scaled Position

   /**
    * Every corner is null here, the scaled pair by field default, so Zoom, MoveTo, Dump and the
    * size and center getters throw NullPointerException on a box built this way.
    */
   BoxGUI() { m_WbotRight=m_WtopLeft=m_botRight=m_topLeft=null; }
   /**
    * Each coordinate set gets its own copy of the points, so changing one set or the caller's
    * points leaves the others unchanged.
    */
   BoxGUI(Point topLeft, Point botRight) {
      m_topLeft = new Point(topLeft);
      m_WtopLeft = new Point(topLeft);
      m_ZtopLeft = new Point(topLeft);
      m_botRight = new Point(botRight);
      m_WbotRight = new Point(botRight);
      m_ZbotRight = new Point(botRight);
   }

   public Point RetTopLeft()  { return( m_topLeft ); }
   public Point RetWTopLeft() { return( m_WtopLeft ); }
   public Point RetBotRight() { return( m_botRight ); }
   public Point RetWBotRight(){ return( m_WbotRight ); }
   public Point RetCenter()   { return(new Point((m_topLeft.x+m_botRight.x)/2,
                                                 (m_topLeft.y+m_botRight.y)/2)); }
   public Point RetWCenter()  { return(new Point((m_WtopLeft.x+m_WbotRight.x)/2,
                                                 (m_WtopLeft.y+m_WbotRight.y)/2)); }

   /**
    * Scales from the real corners every time, not the current ones: Zoom(2,2) then Zoom(3,3) on
    * (1,1)-(4,4) gives (3,3)-(12,12). Any earlier MoveTo offset is dropped.
    */
   public void Zoom(int scaleX, int scaleY) {
      m_ZtopLeft.x  = m_topLeft.x * scaleX;
      m_ZtopLeft.y  = m_topLeft.y * scaleY;
      m_ZbotRight.x = m_botRight.x * scaleX;
      m_ZbotRight.y = m_botRight.y * scaleY;
      m_WtopLeft.x=m_ZtopLeft.x;
      m_WtopLeft.y=m_ZtopLeft.y;
      m_WbotRight.x=m_ZbotRight.x;
      m_WbotRight.y=m_ZbotRight.y;
   }

   /**
    * The offset is measured from the scaled position, not the current one: MoveTo(10,0) called
    * twice leaves the box shifted by 10, not 20.
    */
   public void MoveTo(int dX, int dY) {
      m_WtopLeft.x=m_ZtopLeft.x + dX;
      m_WtopLeft.y=m_ZtopLeft.y + dY;
      m_WbotRight.x=m_ZbotRight.x + dX;
      m_WbotRight.y=m_ZbotRight.y + dY;
   }

   /**
    * Uses drawn coordinates, and all four edges count as inside.
    */
   public boolean IsPosIn(int mouseX, int mouseY) {
      if ( (m_WtopLeft.x<=mouseX) && (m_WtopLeft.y<=mouseY) &&
           (mouseX<=m_WbotRight.x) && (mouseY<=m_WbotRight.y) )
          return true;
      else
          return false;
   }

   /**
    * Sizes are corner differences with no +1, so a box from (0,0) to (0,0) measures 0 by 0.
    */
   public int RetWidth() { return(m_botRight.x - m_topLeft.x); }
   public int RetHeight() { return(m_botRight.y - m_topLeft.y); }
   public int RetWWidth() { return(m_WbotRight.x-m_WtopLeft.x); }
   public int RetWHeight(){ return(m_WbotRight.y-m_WtopLeft.y); }
   public Dimension RetSize()  { return(new Dimension(RetWidth(), RetHeight())); }
   public Dimension RetWSize() { return(new Dimension(RetWWidth(), RetWHeight())); }

   public void Dump(DataOutputStream fp) {
      try {
         fp.writeBytes(""+m_topLeft.x+" | "+m_topLeft.y+" | "+
                          m_botRight.x+" | "+m_botRight.y);
      } catch (IOException e) {
         System.out.println("Instance:Dump() ==> "+e);
      }
   }

}
