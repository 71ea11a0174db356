import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/**----------------------------------------------------------------------------
 * <B>MCTranslation</B>
 * <P>MCTranslation class.  This class maintains scale and transform information
 * for translation of a macrocell to a graphics windows.
------------------------------------------------------------------------------*/
class MCTranslation {

  /**
   * Scale factors are whole multiples, at least 1, so a macrocell unit is drawn as one or more
   * pixels.
   */
  private int m_scaleX;
  private int m_scaleY = 1;
  private int m_tranX;
  private int m_tranY;

/**----------------------------------------------------------------------------
  <B>MCTranslation()</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  MCTranslation() {
    m_scaleX = 1;
    // Starts with no offset and a scale of 1, so coordinates pass through unchanged until
    // GetNewTranslation runs.
    m_tranX = m_tranY = 0;
  } // end constructor

/**----------------------------------------------------------------------------
  <B>public int RetScaleX()</B>
  <BR>Desc: Returns the macrocell x coordinate scaling factor
------------------------------------------------------------------------------*/
  public int RetScaleX() {
    return(m_scaleX);
  } // end RetScaleX method

/**----------------------------------------------------------------------------
  <B>public int RetScaleY()</B>
  <BR>Desc: Returns the macrocell y coordinate scaling factor
------------------------------------------------------------------------------*/
  public int RetScaleY() {
    return(m_scaleY);
  } // end RetScaleY method

/**----------------------------------------------------------------------------
  <B>public int RetTranX()</B>
  <BR>Desc: Returns the translation factor in the x direction
------------------------------------------------------------------------------*/
  public int RetTranX() {
    return(m_tranX);
  } // end RetTranX method

/**----------------------------------------------------------------------------
  <B>public int RetTranY()</B>
  <BR>Desc: Returns the translation factor in the y direction
------------------------------------------------------------------------------*/
  public int RetTranY() {
    return(m_tranY);
  } // end RetTranY method

/**----------------------------------------------------------------------------
  <B>public void GetNewTranslation(Component component, MacroCellInfoGUI mci,
  float swell)</B>
  <BR>Desc: Determine a new set of translation and scale factors.
------------------------------------------------------------------------------*/
  public void GetNewTranslation(Component component, MacroCellInfoGUI mci, float swell) {
    // get window information
    Dimension mc_size = component.getSize();
    // The macrocell box must have a non-zero width, as the window width is divided by it.
    BoxGUI mc = mci.m_macrocell;
    Point mc_center = mc.RetCenter();
    int mc_width  = mc.RetWidth();
    int mc_height = mc.RetHeight();

    // calculate scale values
    m_scaleX =(int)((float)mc_size.width / mc_width  + swell) - 1;
    if (m_scaleX < 1) m_scaleX = 1;
    else if (m_scaleX > 20) m_scaleX = 20;

    // Height leaves 10 units of room for labels; for a 300 pixel window, a 40 high macrocell and
    // swell 0.5 it gives int(6.5) - 1 = 5.
    m_scaleY =(int)(mc_size.height /(mc_height + 10.0F) + swell) - 1;
    if (m_scaleY < 1) m_scaleY = 1;
    else if (m_scaleX > 20) m_scaleX = 20;

    // determine smallest ratio(use this as scaler value)
    if (m_scaleX > m_scaleY) m_scaleX = m_scaleY;
    else m_scaleY = m_scaleX;

    // Offsets put the macrocell's centre at the window centre; for a 400 pixel width, a centre x
    // of 30 and scale 5, tranX is 200 - 150 = 50.
    m_tranX = mc_size.width / 2 - mc_center.x * m_scaleX;
    m_tranY = mc_size.height / 2 - mc_center.y * m_scaleY;
  } // end GetNewTranslation
}
