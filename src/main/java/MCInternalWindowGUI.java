import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

/**----------------------------------------------------------------------------
 * <B>MCInternalWindowGUI</B>
 * <P>MCInternalWindowGUI class.  This is an internal window frame that the
 * user can use to define a macrocells layout.
------------------------------------------------------------------------------*/
class MCInternalWindowGUI extends JInternalFrame {
  /**
   * The component that opened this window; it is only stored and handed back.
   */
  private Component		m_owner;
  private String      m_title;
  private JPanel      m_contentPane;
  /**
   * A size saved and returned for the caller; this class never reads it.
   */
  private Dimension   m_oldSize;
  private LayoutMCGUI m_layout;
  
/**----------------------------------------------------------------------------
  <B>MCInternalWindowGUI(String title, Component parent)</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  MCInternalWindowGUI(String title, Component parent) {
    // The window can be resized, closed, maximised and iconified.
    super(title, true, true, true, true);

    // set instance information
    m_owner = parent;
    m_title = title;

    // set pane information
    m_contentPane = new JPanel(new BorderLayout());
    setContentPane(m_contentPane);
    setBackground(LayoutColor.RetColor(6));
  } // end constructor

/**----------------------------------------------------------------------------
  <B>public Component RetOwner()</B>
  <BR>Desc: Returns the owner of this internal window.
------------------------------------------------------------------------------*/
  public Component RetOwner() {
    return(m_owner);
  } // end RetOwner method

/**----------------------------------------------------------------------------
  <B>public String RetTitle()</B>
  <BR>Desc: Returns the title of this internal window.
------------------------------------------------------------------------------*/
  public String RetTitle() {
    return(m_title);
  } // end RetTitle method

/**----------------------------------------------------------------------------
  <B>public LayoutMCGUI RetLayout()</B>
  <BR>Desc: Returns the macrocell layout contains in this window.
------------------------------------------------------------------------------*/
  public LayoutMCGUI RetLayout() {
    return(m_layout);
  } // end RetLayout method

/**----------------------------------------------------------------------------
  <B>public void SetOldSize(Dimension size)</B>
  <BR>Desc: Sets the old size of the window.
------------------------------------------------------------------------------*/
  public void SetOldSize(Dimension size) {
    m_oldSize = size;
  } // end SetOldSize method

/**----------------------------------------------------------------------------
  <B>public Dimension RetOldSize()</B>
  <BR>Desc: Returns the old size of the window.
------------------------------------------------------------------------------*/
  public Dimension RetOldSize() {
    return(m_oldSize);
  } // end RetOldSize method

/**----------------------------------------------------------------------------
  <B>public void SetTitle(String title)</B>
  <BR>Desc: Sets a new title for the window.
------------------------------------------------------------------------------*/
  public void SetTitle(String title) {
    // The field and the frame's title are kept equal by setting both here.
    m_title = title;
    setTitle(m_title);
  } // end SetTitle method

/**----------------------------------------------------------------------------
  <B>public void SetLayout(LayoutMCGUI layout)</B>
  <BR>Desc: Sets the layout for this window
------------------------------------------------------------------------------*/
  public void SetLayout(LayoutMCGUI layout) {
    // set macrocell layout
    m_layout = layout;

    // set split pane
    JScrollPane input_list = m_layout.RetInputList();
    // Input list on the left and the macrocell drawing on the right, with a divider the user can
    // move.
    JSplitPane split_pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, input_list, m_layout);
    split_pane.setDividerSize(8);
    split_pane.setOneTouchExpandable(true);

    // create equation window
    MCEquation equation = m_layout.RetEquation();
    JScrollPane equation_scroller = new JScrollPane(equation);
    // The equation pane asks for 100 pixels of height below the split.
    equation_scroller.setPreferredSize(new Dimension(200, 100));

    // create split pane
    JSplitPane equation_pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, split_pane, equation_scroller);
    equation_pane.setDividerSize(8);
    equation_pane.setOneTouchExpandable(true);

    // add both items to the content pane
    m_contentPane.add(equation_pane);
  } // end SetLayout method

/**----------------------------------------------------------------------------
  <B>void Dispose()</B>
  <BR>Desc: Dispose this object
------------------------------------------------------------------------------*/
  public void Dispose() {
    dispose();
  } // end Dispose method
}
