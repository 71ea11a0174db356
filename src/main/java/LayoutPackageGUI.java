import javax.swing.JComponent;
import javax.swing.JLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**----------------------------------------------------------------------------
 * <B>LayoutPackageGUI</B>
 * <P>LayoutPackageGUI class  This class is responsable for drawing the 
 * package ID, Chips and Pins
------------------------------------------------------------------------------*/
class LayoutPackageGUI extends JLabel {
  /**
   * Value of m_type that draws the front side together with the package ID oval; any other value
   * draws only the back side.
   */
  public final static int FRONT_SIDE = 0;
  public final static int BACK_SIDE = 1;
  /**
   * Logical font family used for pin and side names, so each character takes the same width.
   */
  private final static String FONT_TYPE = "Monospaced";

  /**
   * Supplies the geometry, names and font size drawn here; it must be non-null before the first
   * paint.
   */
  private PackageGUI  m_pkg;
  private int         m_type;
  /**
   * Set at the start of every paint, before any drawing, because pin and side labels are placed
   * using its string widths and line height.
   */
  private FontMetrics m_fm;
  /**
   * Pin names equal to m_firstPin or m_lastPin are the only pin names drawn; both are reset on
   * every paint from the package name.
   */
  private String      m_firstPin;
  private String      m_lastPin;

/**----------------------------------------------------------------------------
  <B>LayoutPackageGUI(PackageGUI pkg, int type)</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  LayoutPackageGUI(PackageGUI pkg, int type) {
    m_pkg  = pkg;
    m_type = type; 
    m_fm   = null;

    // Background and foreground colours come from the shared LayoutColor table by index, so all
    // layout views use one palette.
    setBackground(LayoutColor.RetColor(6));
    // Preferred size only; the drawn geometry comes from the package boxes and is not rescaled to
    // this size.
    setPreferredSize(new Dimension(400, 400));
    repaint();
  }

/**----------------------------------------------------------------------------
  <B>public void paint(Graphics g)</b>
  <br>Desc: Calls the paint methods of the layout components
  <p>Overrides JComponent's paint.
------------------------------------------------------------------------------*/
  public void paint(Graphics g) {
    // save graphics
    Color oldColor = g.getColor();
    // Default drawing colour for outlines and labels; the pad fills set their own colour and put
    // this one back.
    g.setColor(LayoutColor.RetColor(7));
    Font oldFont = g.getFont();
    // Font size is taken from the package on every paint, so a change in the package's font size
    // shows on the next repaint.
    Font newFont = new Font(FONT_TYPE, Font.BOLD, m_pkg.RetFontSize());
    // Metrics must be ready before DrawPackage, since DrawPins and DrawSideName measure labels
    // with m_fm.
    m_fm = g.getFontMetrics(newFont);
    g.setFont(newFont);

    // draw package
    DrawPackage(g);

    // restore graphics
    g.setFont(oldFont);
    // Puts back the caller's colour so later painting on the same Graphics is not drawn in the
    // layout colour.
    g.setColor(oldColor);
  } // end paint method

/**----------------------------------------------------------------------------
  <B>private void DrawID(PackageGUIID id, Graphics g)</B>
  <BR>Desc: It draws the ID
------------------------------------------------------------------------------*/
  private void DrawID(PackageGUIID id, Graphics g) {
    // The ID is drawn as a filled oval filling the box's window coordinates, in the current
    // drawing colour.
    BoxGUI loc = id.RetLoc();
    Point p1 = loc.RetWTopLeft();
    g.fillOval(p1.x, p1.y, loc.RetWWidth(), loc.RetWHeight());
  } // end DrawID method

/**----------------------------------------------------------------------------
  <B>private Color GetPadColor(Pad pad, Graphics g)</B>
  <BR>Desc: Returns the fill color of the pad, or null if the pad is not
  filled.
------------------------------------------------------------------------------*/
  private Color GetPadColor(Pad pad, Graphics g) {
    // get information
    Color color_pad = null;

    // Constant pads take their colour from the first type bit that matches, in the order tested
    // here; a pad with several of these bits set gets the earliest one. A constant pad always gets
    // a colour.
    if (pad.IsConstant()) {
      if (pad.TestType(131072L)) { 
        color_pad = LayoutColor.RetColor(13); 
      } else if (pad.TestType(1048576L)) { 
        color_pad = LayoutColor.RetColor(18);
      } else if (pad.TestType(2097152L)) { 
        color_pad = LayoutColor.RetColor(15);
      } else if (pad.TestType(4194304L)) { 
        color_pad = LayoutColor.RetColor(16);
      } else if (pad.TestType(8388608L)) { 
        color_pad = LayoutColor.RetColor(17); 
      } else { 
        color_pad = LayoutColor.RetColor(14);
      } // end if
	  } else {
	  	// Non-constant pads are coloured by their input data first; a pad with no input data falls
	  	// back to its node, and with neither it stays unfilled.
	  	InputData input = pad.RetData();
      if (input != null) {
        // Selection overrides the type colour, so a selected input always shows the selection
        // colour.
        if (pad.IsSelected()) {
          color_pad = LayoutColor.RetColor(5);
        } else {
          // Input types not listed here leave the colour null, so the pad is drawn as an outline
          // only.
          switch(input.RetType()) {
            case InputData.INPUT :
              color_pad = LayoutColor.RetColor(1);
              break;
            case InputData.OUTPUT :
              color_pad = LayoutColor.RetColor(2);
              break;
            case InputData.BIDIRECTIONAL :
              color_pad = LayoutColor.RetColor(3);
              break;
            case InputData.GLOBAL_FCLK : 
            case InputData.GLOBAL_FOE : 
            // These three input types share one colour.
            case InputData.GLOBAL_FSR : 
              color_pad = LayoutColor.RetColor(4);
              break;
            case InputData.PROHIBIT :
              color_pad = LayoutColor.RetColor(0);
              break;
          } // end switch
        } // end if
      } else {
        Node node = pad.RetNode();
        if (node != null) {
          // Node type 2 uses the same colour as input type 2; every other node type uses the
          // colour of input type 1.
          if (node.RetType() == Node.PrimaryOutputNodeType) {
            color_pad = LayoutColor.RetColor(2);
          } else {
            color_pad = LayoutColor.RetColor(1);
          } // end if
        } // end if
      } //end if
	  } // end if

    // A null return means the pad is drawn as an outline rather than filled.
    return(color_pad);
  } // end GetPadColor()


/**----------------------------------------------------------------------------
  <B>private void DrawPad(Pad pad, int orientation, BoxGUI pad_box, Graphics g)</B>
  <BR>Desc: It draws the Pad, as an oval for orientation -1 and as a
  rectangle otherwise
------------------------------------------------------------------------------*/
  private void DrawPad(Pad pad, int orientation, BoxGUI pad_box, Graphics g) {
    // get information
    Point tl = pad_box.RetWTopLeft();
    Point br = pad_box.RetWBotRight();
    int w = pad_box.RetWWidth();
    int h = pad_box.RetWHeight();

    // Orientation -1 marks a pad drawn as an oval; the four side orientations 0 to 3 are drawn as
    // rectangles.
    if (orientation == -1) {
      // A missing pad still gets an outline, so empty pin positions remain visible.
      if (pad != null) { 
        // determine if pad is "special"
        Color color_pad = GetPadColor(pad, g);
        if (color_pad != null) {
          Color oldColor;
          oldColor = g.getColor();
          // The fill colour is only set for this one shape and the previous colour is put back
          // right after it.
          g.setColor(color_pad);
          g.fillOval(tl.x, tl.y, w, h);	
          g.setColor(oldColor);
        } else {
          g.drawOval(tl.x, tl.y, w, h);	
        } // end if
      } else {
        g.drawOval(tl.x, tl.y, w, h);	
      } // end if
    } else {
      if (pad != null) { 
        // determine if pad is "special"
        Color color_pad = GetPadColor(pad, g);
        if (color_pad != null) {
          Color oldColor;
          oldColor = g.getColor();
          g.setColor(color_pad);
          g.fillRect(tl.x, tl.y, w, h);	
          g.setColor(oldColor);
        } else {
          g.drawRect(tl.x, tl.y, w, h);	
        } // end if
      } else {
        g.drawRect(tl.x, tl.y, w, h);	
      } // end if
    } // end if
  } // end DrawPad method

/**----------------------------------------------------------------------------
  <B>private void DrawPins(PackageGUIPinArray pins, Graphics g)</B>
  <BR>Desc: It draws the Pins
------------------------------------------------------------------------------*/
  private void DrawPins(PackageGUIPinArray pins, Graphics g) {
    // A side with no pin array draws nothing here.
    if (pins == null) return;

    // Null entries in the pin array are skipped, so gaps in the array leave no mark.
    for (int i = 0; i < pins.RetSize(); i++) {
      PackageGUIPin pin = pins.RetElementAt(i);
      if (pin != null) {
        // get geometry
        BoxGUI pin_box = pin.RetLoc();
        Point tl = pin_box.RetWTopLeft();
        Point br = pin_box.RetWBotRight();
        int w = pin_box.RetWWidth();
        int h = pin_box.RetWHeight();

        // get pad
        Pad pad = pin.RetPad();
        // The pad is drawn even when it is null, which gives an empty outline at the pin position.
        DrawPad(pad, pin.RetOrientation(), pin_box, g);

        if (pad != null) {
          String pin_name = pad.RetPin();
          if (pin_name != null) {
            // determine where to draw pin
            int str_w = m_fm.stringWidth(pin_name);
            // Line height is used to lift a label clear of pins on the top edge.
            int str_h = m_fm.getHeight();

            // draw pin name
            if ((pin_name.compareTo(m_firstPin) == 0) || (pin_name.compareTo(m_lastPin) == 0)) {
              // Labels sit outside the pin box on the side given by its orientation: 1 below the
              // box, 0 above it, 2 to the left and 3 to the right. Orientation -1 gets no label.
              switch(pin.RetOrientation()) {
                case PackageGUIPin.ORIENT_BOTTOM :
                  g.drawString(pin_name, tl.x, br.y + 2);	
                  break;
                case PackageGUIPin.ORIENT_TOP :
                  // The baseline is raised by 2 pixels plus one line height above the top edge;
                  // for example with a top at y 100 and a line height of 14 the baseline is at 84.
                  g.drawString(pin_name, tl.x, tl.y - 2 - str_h);	
                  break;
                case PackageGUIPin.ORIENT_LEFT :
                  g.drawString(pin_name, tl.x - 2 - str_w, br.y);	
                  break;
                case PackageGUIPin.ORIENT_RIGHT :
                  // 4 pixels of gap between the right edge of the box and the start of the label.
                  g.drawString(pin_name, br.x + 4, br.y);	
                  break;
              } // end switch
            } // end if
          } // end if
        } // end if
      } // end if
    } // end for
  } // end DrawPins method

/**----------------------------------------------------------------------------
  <B>private void DrawSideName(PackageGUISide side, Graphics g)</B>
  <BR>Desc: It draws the side names
------------------------------------------------------------------------------*/
  private void DrawSideName(PackageGUISide side, Graphics g) {
    PackageGUINameArray names_arr = null;

    // Name array 0 is drawn above each name location and name array 1 just to the right of it; a
    // missing array is skipped.
    for (int i = 0; i < 2; i++) {
      // determine which side to draw
      if (i == 0) { names_arr = side.RetNameArray(0); }
      else { names_arr = side.RetNameArray(1); }  
 
      if (names_arr != null) {
        // Line height is needed only for names drawn above their location.
        int str_h = m_fm.getHeight();

        // for all of the names
        for (int j = 0; j < names_arr.RetSize(); j++) {
          // Each element is used without a null check, so the name array must hold no null
          // entries.
          PackageGUIName name = names_arr.RetElementAt(j);
      
          Point loc = name.RetWLoc();

          if (i == 0) { g.drawString(name.RetName(), loc.x, loc.y - 2 - str_h); }
          else  { g.drawString(name.RetName(), loc.x + 2, loc.y); }
        } // end for
      } // end if
    } // end for
  } // end DrawSideName method

/**----------------------------------------------------------------------------
  <B>private void DrawSide(PackageGUISide side, Graphics g)</B>
  <BR>Desc: It draws the side chip
------------------------------------------------------------------------------*/
  private void DrawSide(PackageGUISide side, Graphics g) {
    // get polygon
    Polygon poly = new Polygon();
    // The side outline is a closed polygon through every chip point in order; fewer than three
    // points draw nothing useful.
    PointArray chip = side.RetWChip();

    // create polygon points
    for (int i = 0; i < chip.RetSize(); i++) {
      Point p1 = chip.RetElementAt(i);
      poly.addPoint(p1.x, p1.y);
    } // end for

    // draw side
    g.drawPolygon(poly);

    // draw side names
    if (side.RetType() == PackageGUISide.ROW_TYPE) {
      // Side names are drawn only for sides of type 0.
      DrawSideName(side, g);
    } // end if

    // draw pins
    DrawPins(side.RetPinArray(), g);
  } // end DrawSide method

/**----------------------------------------------------------------------------
  <B>private void DrawPackage(Graphics g)</B>
  <BR>Desc: It draws the package information
------------------------------------------------------------------------------*/
  private void DrawPackage(Graphics g) {
    // determine first and last pin names
    String pkg_name = m_pkg.RetName();
    // The last pin label is the package name without its first two characters; for a name "XX44"
    // it is "44". The name must hold at least two characters or substring throws.
    m_lastPin = pkg_name.substring(2, pkg_name.length());
    // The first pin is always labelled "1", whatever the package.
    m_firstPin = "1";

    // The front view adds the package ID, drawn after the chip so the oval sits on top of the
    // outline.
    if (m_type == FRONT_SIDE) {
      // draw chip
      DrawSide(m_pkg.RetFrontSide(), g);

      // draw ID
      DrawID(m_pkg.RetID(), g);
    } else {
      // draw chip
      DrawSide(m_pkg.RetBackSide(), g);
    } // end if
  } // end DrawPackage method
}
