/*
 * Overlay component that draws a tooltip for the macrocell or pin under the mouse in a chip
 * layout. Its listener forwards mouse events to the component beneath and records the glass-pane
 * point used for drawing, while SetPoint supplies the point used for hit-testing against the chip.
 * A selected macrocell body yields power and preload lines from its instance. A selected pin
 * yields power plus a global-net or slew line, found by walking the network from the pin's node to
 * the first macrocell instance it connects with.
 */
import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

//*  GlassPaneNDS.java  * Glass Pane for displaying tips
//***********************************************************************

class GlassPaneNDS extends JComponent 
{
 private Point	           m_point;
 private Point	           m_glassPoint;
 private ChipLayoutGUI     m_chip;
 private static final String FONT_TYPE = "Monospaced";
 private static final int STANDARD_SIZE = 10;

 GlassPaneNDS(Container contentPane,ChipLayoutGUI chip)
 {
  m_chip = chip;
  m_glassPoint = null;
  m_point = null;
  GlassPaneNDSListener l = new GlassPaneNDSListener(this,contentPane);
  addMouseListener(l);
  addMouseMotionListener(l);
 }
 private void DrawTip(StringArray msg,Graphics g)
 {
  Font saveFont = g.getFont();
  int size = m_chip.RetFontSize();
  // The tip font never drops below 10 points, even when the chip's font is smaller.
  if(size < STANDARD_SIZE)
   size = STANDARD_SIZE;
  Font f = new Font(FONT_TYPE,Font.BOLD,size);
  FontMetrics fm = g.getFontMetrics(f);
  g.setFont(f);
  int ascent  = fm.getHeight();

  // The box width is that of the widest line; msg must hold at least one line because element 0 is
  // read first, and both callers check the size.
  size = fm.stringWidth(msg.RetElementAt(0));
  for(int i = 1; i < msg.RetSize(); ++i)
  {
   if(fm.stringWidth(msg.RetElementAt(i)) > size)
    size = fm.stringWidth(msg.RetElementAt(i));
  }
  Color c= g.getColor();

  // tip background
  g.setColor(LayoutColor.RetColor(8));
  // The box starts 10 px right of and 20 px below the mouse, is 4 px wider than the text, and is
  // one line height per line plus 2 tall; e.g. 3 lines at height 14 give 44 px.
  g.fillRect(m_glassPoint.x + 10,m_glassPoint.y + 20,size + 4,ascent * msg.RetSize() + 2);

  // tip text
  g.setColor(LayoutColor.RetColor(9));
  for(int i = 0; i < msg.RetSize(); ++i)
   g.drawString(msg.RetElementAt(i),m_glassPoint.x + 12,m_glassPoint.y + 24 + ascent / 2 + ascent * i);
  g.setFont(saveFont);
  g.setColor(c);
 }
 private StringArray RetPinAttribute(Node n)
 {
  StringArray a = new StringArray();

  // Only input and output pins produce lines; any other type, or a pin whose chain reaches no
  // macrocell instance, returns null, and then no tip is drawn.
  switch(n.RetOutput().RetID())
  {
   case InstanceOutputType.InType:
    {
     InstanceArray instances;
     InstanceArray mcInstances;
     Node node;
     InputInstance in;
     MacroCellInstance mc;
     Network net = m_chip.RetNetwork();
     instances = net.RetInstancesWithNode(n);

     for(int i = 0; i < instances.RetSize(); ++i)
     {
      in = (InputInstance)instances.RetElementAt(i).RetInputInstance();
      if(in != null)
      {
       NodeArray outputs = in.RetOutputs();
       for(int j = 0; j < outputs.RetSize(); ++j)
       {
        node = outputs.RetElementAt(j);
        mcInstances = net.RetInstancesWithNode(node);

        for(int k = 0; k < mcInstances.RetSize(); ++k)
        {
         mc = (MacroCellInstance)mcInstances.RetElementAt(k).RetMacroCellInstance();
         if(mc != null)
         {
          // Lines come from the first macrocell instance reached through the input's output nodes,
          // and the method returns at once, so later macrocells are ignored; the global label
          // depends on that output node's name prefix, and other names add no label.
          if(mc.TestAttr(1L))
           a.Push("Power = LOW");
          else
           a.Push("Power = STD");
          String id = node.RetName();
          if(id.startsWith("FCLK"))
           a.Push("Global Fast Clock");
          else
	   if(id.startsWith("FSR"))
	    a.Push("Global Set/Reset");
          else
           if(id.startsWith("FOE"))
            a.Push("Global Trst");
          return a;
         }
        }
       }
      }
     }
    }
    break;
   case InstanceOutputType.OutType:
    {
     InstanceArray inputs;
     InstanceArray mcInstances;
     Node node;
     OutputInstance out;
     MacroCellInstance mc;
     Network net = m_chip.RetNetwork();
     inputs = net.RetInstancesWithNode(n);
     for(int i = 0; i < inputs.RetSize(); ++i)
     {
      out = (OutputInstance)inputs.RetElementAt(i).RetOutputInstance();
      if(out != null)
      {
       NodeArray ins = out.RetInputs();
       for(int j = 0; j < ins.RetSize(); ++j)
       {
        node = ins.RetElementAt(j);
        mcInstances = net.RetInstancesWithNode(node);

        for(int k = 0; k < mcInstances.RetSize(); ++k)
        {
         mc = (MacroCellInstance)mcInstances.RetElementAt(k).RetMacroCellInstance();
         if(mc != null)
         {
          if(mc.TestAttr(1L))
           a.Push("Power = LOW");
          else
           a.Push("Power = STD");
          // Slew comes from the output instance's own attributes, while power comes from the
          // macrocell found through one of its input nodes.
          if(out.TestAttr(1L))
           a.Push("Slew  = FAST");
          else
           a.Push("Slew  = SLOW");
          return a;
         }
        }
       }
      }
     }
    }
    break;
   default:
    break;
  }
  return null; 
 }
 private StringArray RetMCAttribute(MacroCellInstance m)
 {
  StringArray a = new StringArray();
  if(m.TestAttr(1L))
   a.Push("Power   = LOW");
  else
   a.Push("Power   = STD");
  // Preload HIGH wins when both flags are set; with neither flag set, only the power line is
  // returned.
  if(m.TestAttr(512L))
   a.Push("Preload = HIGH");
  else
   if(m.TestAttr(1024L))
    a.Push("Preload = LOW");
  return a;
 }
 public void SetPoint(Point point)
 {
  m_point = point;
 }
 public void SetGlassPoint(Point point)
 {
  m_glassPoint = point;
 }
 public void paint(Graphics g) 
 {
  MCLayoutGUI MC;
  MacroCellInstance mc;
  Pad pad;
  Node node;
  // Nothing is drawn until SetPoint has supplied a point; the chip lookup uses that point, while
  // DrawTip places the box at the glass point.
  if(m_point == null)
   return;
  MC = m_chip.RetMCSelected(m_point.x,m_point.y);
  if(MC == null)
  {
   setCursor(Utils.DefaultCursor());
   return;
  }
  Network net = m_chip.RetNetwork();
  StringArray a;
  if(MC.IsMCSelected(m_point.x,m_point.y))
  {
   mc = net.RetMCInstance(m_chip.RetFBNumber(MC),m_chip.RetMCNumber(MC));
   if(mc == null)
    return;
   setCursor(Utils.HandCursor());
   a = RetMCAttribute(mc);
   if(a != null && a.RetSize() > 0)
    DrawTip(a,g);
  }
  else
  {
   setCursor(Utils.DefaultCursor());
   pad = MC.RetPad();
   if(pad == null)
    return;
   node = pad.RetNode();
   if(node == null)
    return;
   a = RetPinAttribute(node);
   if(a != null && a.RetSize() > 0)
    DrawTip(a,g);
  }
 }
}
//*** GlassPane ********************************************************
