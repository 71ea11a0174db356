import java.io.DataOutputStream;
import java.io.IOException;

/**----------------------------------------------------------------------------
 * <B>MCLayoutGUI</B>
 * <P>MCLayoutGUI class. It holds the layout positions of a macrocell and
 * its pin
------------------------------------------------------------------------------*/
class MCLayoutGUI {
  /**
   * Orientation values; the field m_orientation holds one of these and Dump writes LEFT as 0 and
   * any other value as 1.
   */
  public static final boolean LEFT = false;
  public static final boolean RIGHT = true;

  private BoxGUI  m_mc;
  /**
   * The pin box starts as null and must be set through SetPinPos before Zoom, MoveTo,
   * IsPinSelected or Dump are used.
   */
  private BoxGUI  m_pin = null;
  private boolean m_orientation;
  private Pad     m_pad;

/**----------------------------------------------------------------------------
  <B>MCLayoutGUI()</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  MCLayoutGUI() {
    // The macrocell box must be set through SetMCPos before Zoom, MoveTo, IsMCSelected or Dump are
    // used.
    m_mc = null;
    m_pad = null;
  } // end constructor

/**----------------------------------------------------------------------------
  <B>public void SetMCPos(BoxGUI mcGUI)</B>
  <BR>Desc: Sets the position of the macrocell box
------------------------------------------------------------------------------*/
  public void SetMCPos(BoxGUI mcGUI) {
    m_mc = mcGUI;
  } // end SetMCPos method

/**----------------------------------------------------------------------------
  <B>public void SetPinPos(BoxGUI pinGUI)</B>
  <BR>Desc: Sets the position of the pin name
------------------------------------------------------------------------------*/
  public void SetPinPos(BoxGUI pinGUI) {
    m_pin = pinGUI;
  } // end SetPinPos method

/**----------------------------------------------------------------------------
  <B>public void SetPad(Pad pad)</B>
  <BR>Desc: Set the pad for the layout
------------------------------------------------------------------------------*/
  public void SetPad(Pad pad) {
    m_pad = pad;
  } // end SetPad method

/**----------------------------------------------------------------------------
  <B>public void SetOrientation(boolean orient)</B>
  <BR>Desc: Sets the orientation of the label
------------------------------------------------------------------------------*/
  public void SetOrientation(boolean orient) {
    m_orientation = orient;
  } // end SetOrientation method

/**----------------------------------------------------------------------------
  <B>public BoxGUI RetMCPos()</B>
  <BR>Desc: Returns the attributes of the macrocell.
------------------------------------------------------------------------------*/
  public BoxGUI RetMCPos() {
    return(m_mc);
  } // end RetMCPos method

/**----------------------------------------------------------------------------
  <B>public BoxGUI RetPinPos()</B>
  <BR>Desc: Returns the Pin attributes.
------------------------------------------------------------------------------*/
  public BoxGUI RetPinPos() {
    return(m_pin);
  } // end RetPinPos method

/**----------------------------------------------------------------------------
  <B>public Pad RetPad()</B>
  <BR>Desc: Return the Pad attributes.
------------------------------------------------------------------------------*/
  public Pad RetPad() {
    return(m_pad);
  } // end RetPad method

/**----------------------------------------------------------------------------
  <B>public boolean IsOrientLeft()</B>
  <BR>Desc: Returns true is the MCPos has a left orientation,
  otherwise false.
------------------------------------------------------------------------------*/
  public boolean IsOrientLeft() {
    // Returns LEFT when m_orientation is true and RIGHT otherwise.
    if (m_orientation) return(LEFT);
    else return(RIGHT);
  } // end IsOrientLeft method

/**----------------------------------------------------------------------------
  <B>public boolean IsOrientRight()</B>
  <BR>Desc: Returns true is the MCPos has a right orientation,
  otherwise false.
------------------------------------------------------------------------------*/
  public boolean IsOrientRight() {
    // True exactly when the stored orientation equals RIGHT.
    return(m_orientation);
  } // end IsOrientRight

/**----------------------------------------------------------------------------
  <B>public void Zoom(int scaleX, int scaleY)</B>
  <BR>Desc: Zooms the graphic representation of the layout
------------------------------------------------------------------------------*/
  public void Zoom(int scaleX, int scaleY) {
    // Both boxes are scaled by the same factors so the pin stays in place relative to its
    // macrocell.
    m_mc.Zoom(scaleX, scaleY);
    m_pin.Zoom(scaleX, scaleY);
  } // end Zoom method

/**----------------------------------------------------------------------------
  <B>public void MoveTo(int tranX, int tranY)</B>
  <BR>Desc: It moves the layout to a new position relative to the other layouts
------------------------------------------------------------------------------*/
  public void MoveTo(int tranX, int tranY) {
    // Both boxes are moved by the same offset so the pin stays in place relative to its macrocell.
    m_mc.MoveTo(tranX, tranY);
    m_pin.MoveTo(tranX, tranY);
  } // end MoveTo method

/**----------------------------------------------------------------------------
  <B>public boolean IsPinSelected(int x, int y)</B>
  <BR>Desc: It returns true if a given pin is selected.
------------------------------------------------------------------------------*/
  public boolean IsPinSelected(int x, int y) {
    // Hit test on the pin box only; a point inside the macrocell box does not count.
    if (m_pin.IsPosIn(x, y)) return(true);
    return(false);
  } // end IsPinSelected method

/**----------------------------------------------------------------------------
  <B>public boolean IsMCSelected(int x, int y)</B>
  <BR>Desc: It returns true if a given mc is selected.
------------------------------------------------------------------------------*/
  public boolean IsMCSelected(int x, int y) {
    if (m_mc.IsPosIn(x, y)) return(true);
    return(false);
  } // end IsMCSelected method

/**----------------------------------------------------------------------------
  <B>public void Dump(DataOutputStream output)</B>
  <BR>Desc: It dumps the layout information to the given stream
------------------------------------------------------------------------------*/
  public void Dump(DataOutputStream output) {
    try {
      // dump mc information
      output.writeBytes("\nMC | ");
      m_mc.Dump(output);

      // dump pin information
      output.writeBytes(" | ");
      m_pin.Dump(output);

      // dump orientation information
      if (m_orientation == LEFT) output.writeBytes(" | " + 0);
      else  output.writeBytes(" | " + 1);
    } catch(IOException e) {
      // Write errors are printed and the rest of the record is skipped; the caller is not told.
      System.out.println("Instance:Dump() ==> " + e); 
    } // end try
  } // end Dump method
}
