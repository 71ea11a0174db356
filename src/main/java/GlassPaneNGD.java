/*
 * Paints a box of pin attributes over a chip layout. The constructor attaches a listener that
 * passes mouse events through to the content pane and stores each pointer position through
 * SetGlassPoint. A separate SetPoint supplies the point used to find the pin. paint resolves that
 * point to a pin through the chip, builds text lines from the pin's data, and DrawTip draws them
 * as a filled box beside the glass point.
 */
import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

class GlassPaneNGD extends JComponent
{
  private static final String FONT_TYPE = "Monospaced";
  private static final int STANDARD_SIZE = 10;
  private Point m_point;

  private Point m_glassPoint;

  private ChipLayoutGUI m_chip;

  GlassPaneNGD(Container contentPane, ChipLayoutGUI chip)
  {
    m_chip = chip;

    m_glassPoint = null;
    m_point = null;


    GlassPaneNGDListener listener = new GlassPaneNGDListener(this, contentPane);

    addMouseListener(listener);
    addMouseMotionListener(listener);
  }


  private void DrawTip(StringArray tip, Graphics graphics)
  {
    Font originalFont = graphics.getFont();
    int size = m_chip.RetFontSize();
    // The tip text never drops below size 10, even if the chip reports a smaller font.
    if (size < STANDARD_SIZE)
      size = STANDARD_SIZE;
    Font measureFont = new Font(FONT_TYPE, Font.BOLD, size);

    FontMetrics metrics = graphics.getFontMetrics(measureFont);
    graphics.setFont(measureFont);

    int height = metrics.getHeight();
    int width = metrics.stringWidth(tip.RetElementAt(0));
    for (int i = 1; i < tip.RetSize(); i++)
    {
      if (metrics.stringWidth(tip.RetElementAt(i)) > width)
        width = metrics.stringWidth(tip.RetElementAt(i));
    }

    Color originalColor = graphics.getColor();
    graphics.setColor(LayoutColor.RetColor(8));
    // The box sits 10 px right of and 20 px below the glass point, padded 4 px across and 2 px
    // down; with a line height of 12 and two lines it is 26 px tall.
    graphics.fillRect(m_glassPoint.x+10, m_glassPoint.y+20,
                           width+4, height*tip.RetSize()+2);

    graphics.setColor(LayoutColor.RetColor(9));
    for (int i = 0; i < tip.RetSize(); i++)
    {
      graphics.drawString(tip.RetElementAt(i),
                           m_glassPoint.x+12,
                           m_glassPoint.y+24+height/2+height*i);
    }

    // Restoring the font and colour keeps the tip from affecting later painting with the same
    // Graphics.
    graphics.setFont(originalFont);
    graphics.setColor(originalColor);
  }


  private StringArray RetPinAttribute(InputData data)
  {
    StringArray tip = new StringArray();

    if (data.RetSlewRate() != null)
      tip.Push(new StringBuffer("Slew = ").append(data.RetSlewRate()).toString());


    if (tip.RetSize() > 0)
      return tip;
    else
      return null;
  }


  public void SetPoint(Point point)
  {
    m_point = point;
  }

  public void SetGlassPoint(Point point)
  {
    m_glassPoint = point;
  }



  /**
   * Paints the attribute tip of the pin under the selected point.
   *
   * @param graphics the graphics specifying a context for rendering.
   */
  public void paint(Graphics graphics)
  {
    if (m_point == null) return;

    MCLayoutGUI mcLayoutGUI = m_chip.RetPinSelected(m_point.x, m_point.y);

    if (mcLayoutGUI == null) return;

    Pad pad = mcLayoutGUI.RetPad();

    if (pad == null || pad.RetData() == null) return;

    // A pin without a slew rate yields null here, so nothing is drawn.
    StringArray tip = RetPinAttribute(pad.RetData());

    if (tip != null && tip.RetSize() > 0)
    {
      DrawTip(tip, graphics);
    }
  }
}
