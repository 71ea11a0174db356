/*
 * Sits on the glass pane and passes mouse events through to whichever content-pane component lies
 * under the pointer, so the overlay does not block normal interaction. Each handler calls
 * redispatchMouseEvent. That method translates the point, rebuilds the event for the target
 * component, and finally records the pointer position in the glass pane for tip placement.
 */
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

class GlassPaneNGDListener extends MouseMotionAdapter implements MouseListener
{
    GlassPaneNGDListener(GlassPaneNGD glassPane, Container contentPane)
    {
        m_glassPane = glassPane;
        m_contentPane = contentPane;

        m_inDrag = false;
    }

    Toolkit   m_toolkit = Toolkit.getDefaultToolkit();
    GlassPaneNGD m_glassPane;
    Container m_contentPane;

    /**
     * Cleared on each mouse move; nothing in this class sets it true.
     */
    boolean   m_inDrag;


    /**
     * Invoked when the mouse has been moved over the glass pane.
     */
    public void mouseMoved(MouseEvent event)
    {
      redispatchMouseEvent(event,true);
      m_inDrag = false;
    }

    public void mouseDragged(MouseEvent event)
    {
      redispatchMouseEvent(event,false);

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

    /**
     * A basic implementation of redispatching events.
     */
    private void redispatchMouseEvent(MouseEvent event, boolean repaint)
    {
        Point          glassPanePoint = event.getPoint();
        Container      container       = m_contentPane;
        // The content-pane point is used only to find the target; the event itself is rebuilt in
        // the target's own coordinates below.
        Point          containerPoint = SwingUtilities.convertPoint(m_glassPane,
                                                                  glassPanePoint,
                                                                  m_contentPane);
        int            eventID        = event.getID();

        Component component = null;
        // Yields the innermost component at that point, or null when the point lies outside the
        // content pane.
        component = SwingUtilities.getDeepestComponentAt(container,
                                                         containerPoint.x,
                                                         containerPoint.y);


        /* Convert the point to the component's coordinates */
        Point          componentPoint = SwingUtilities.convertPoint(m_glassPane,
                                                                glassPanePoint,
                                                                component);

        // No component lies under points outside the content pane
        if (component != null)
        {
        // A fresh event with the component as source is needed because Swing reads coordinates
        // relative to the source; time, modifiers, click count and popup flag are copied from the
        // original.
        component.dispatchEvent(new MouseEvent(component,
                                                         eventID,
                                                         event.getWhen(),
                                                         event.getModifiers(),
                                                         componentPoint.x,
                                                         componentPoint.y,
                                                         event.getClickCount(),
                                                         event.isPopupTrigger()));
        }

        // Runs even when no component was found, so the tip position follows the pointer across
        // the whole glass pane.
        m_glassPane.SetGlassPoint(glassPanePoint);
    }
}
