/*
 * Relays every mouse event that reaches the glass pane to the deepest content-pane component at
 * the same spot, with coordinates converted to that component. It then stores the glass-pane
 * position on the pane for tip drawing. Without this relay, the components beneath would not
 * receive the events the pane takes.
 */
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

class GlassPaneNDSListener extends MouseMotionAdapter implements MouseListener 
{
 Toolkit      m_toolkit = Toolkit.getDefaultToolkit();
 GlassPaneNDS m_glassPane;
 Container    m_contentPane;
 boolean      m_inDrag;

 GlassPaneNDSListener(GlassPaneNDS glassPane,Container contentPane) 
 {
  m_glassPane = glassPane;
  m_contentPane = contentPane;
  m_inDrag = false;
 }

 public void mouseMoved(MouseEvent e) 
 {
  redispatchMouseEvent(e,true);
  m_inDrag = false;
 }
 public void mouseDragged(MouseEvent e) 
 {
  redispatchMouseEvent(e,false);
 }
 public void mouseClicked(MouseEvent e) 
 {
  redispatchMouseEvent(e,false);
 }
 public void mouseEntered(MouseEvent e) 
 {
  redispatchMouseEvent(e,false);
 }
 public void mouseExited(MouseEvent e) 
 {
  redispatchMouseEvent(e,false);
 }
 public void mousePressed(MouseEvent e) 
 {
  redispatchMouseEvent(e,false);
 }
 public void mouseReleased(MouseEvent e) 
 {
  redispatchMouseEvent(e,false);
 }
 private void redispatchMouseEvent(MouseEvent e,boolean repaint) 
 {
  Point glassPanePoint = e.getPoint();
  Component c = null;
  Container contentPane = m_contentPane;
  Point containerPoint = SwingUtilities.convertPoint(m_glassPane,glassPanePoint,m_contentPane);
  int eventID = e.getID();

  // The point is converted twice: into content-pane coordinates to find the component, then into
  // that component's own coordinates for the new event, which copies the time, modifiers, click
  // count and popup flag from the original.
  c = SwingUtilities.getDeepestComponentAt(contentPane,containerPoint.x,containerPoint.y);
  Point componentPoint = SwingUtilities.convertPoint(m_glassPane,glassPanePoint,c);
  // No component lies under points outside the content pane
  if (c != null)
   c.dispatchEvent(new MouseEvent(c, eventID, e.getWhen(), e.getModifiers(),componentPoint.x, componentPoint.y, e.getClickCount(), e.isPopupTrigger()));
  m_glassPane.SetGlassPoint(glassPanePoint);
 }
}
