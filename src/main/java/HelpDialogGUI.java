/*
 * Shows an HTML help file in a non-modal dialog with Back, Forward, Content and Exit buttons.
 * Navigation history is a list of URLs, m_urls, with m_pos marking the page on display and m_cnt
 * the last entry Forward can reach. Hyperlink clicks and the Content button add a new entry after
 * the current one and drop the forward history. Back and Forward move m_pos along the list and
 * enable or disable the buttons to match. Restart resets the list to the start page alone.
 */
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

/**
 * This class represents the Help Graphic User Interface.
 */
class HelpDialogGUI extends JDialog implements ActionListener
{
  private static final String BACK_CMD = "back-cmd";
  private static final String FORWARD_CMD = "forward-cmd";
  private static final String CONTENT_CMD = "content-cmd";
  private static final String INDEX_CMD = "index-cmd";
  private static final String EXIT_CMD = "exit-cmd";
  private JEditorPanel m_help;
  private URL m_startURL;

  //  keep track of the string of the page visits
  private URLArray m_urls;
  /**
   * Index in m_urls of the page now shown; 0 is the start page.
   */
  private int m_pos;
  /**
   * Index of the newest entry; Forward stays possible while m_pos is below it.
   */
  private int m_cnt;
  //  control buttons
  private JButton m_back;
  private JButton m_forward;
  private JButton m_content;
  private JButton m_index;
  private JButton m_exit;



  /**
   * Inner class HyperlinkListener.
   *
   * This class handle hypertext linkage operation.
   */
  class HelpHyperlinkListener implements HyperlinkListener
  {
    public void hyperlinkUpdate(HyperlinkEvent event)
    {
      if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      {
        try
        {
          System.out.println("hyperlinkUpdate = " + ((JTextComponent)m_help).getCaretPosition());
          Utils.FreeMemory();
          ((JEditorPane)m_help).setPage(event.getURL());

          // The page is loaded before the history changes, so a failed load leaves m_pos, m_cnt
          // and m_urls as they were. Example: history A,B,C viewed at A (m_pos 0, m_cnt 2);
          // clicking D makes m_pos 1, passes 1 and 2 to Remove, sets m_cnt to 1 and inserts D at
          // 1.
          m_pos++;
          if (m_cnt >= m_pos)
            m_urls.Remove(m_pos, m_cnt);

          m_cnt = m_pos;
          m_urls.InsertAt(event.getURL(), m_pos);
          System.out.println("m_urls = " + m_urls.RetSize() + "\t" + m_pos);
          m_back.setEnabled(true);
          m_forward.setEnabled(false);
        }catch (Exception e)
        {
          System.out.println("hyperlinkUpdate: " + event.getURL());
        }
      }
    }
  }


  /**
   * Constructor HelpDialogGUI
   *
   * @param fram a { @link JFrame } parent.
   * @param title a title.
   * @param filename a help filename.
   */
  HelpDialogGUI(JFrame fram, String title, String filename)
  {
    super(fram, title, false);

    setBackground(LayoutColor.RetColor(6));

    //  create panels and buttons
    m_help = CreateHelpPanel("file:"+filename);

    // When the start page cannot be loaded, this constructor gives the dialog no content pane and
    // no size.
    if (m_help != null)
    {
      JScrollPane scrollPane = new JScrollPane(m_help);
      scrollPane.setVerticalScrollBarPolicy(
          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

      JPanel panel = CreateControlPanel();

      JPanel holder = new JPanel(new BorderLayout());
      holder.add(panel, BorderLayout.NORTH);
      holder.add(scrollPane, BorderLayout.CENTER);

      setContentPane(holder);
      setSize(600, 700);
    }
  }


  /**
   * Create a help display panel.
   *
   */
  private JEditorPanel CreateHelpPanel(String urlName)
  {
    JEditorPanel helpPanel = new JEditorPanel();
    helpPanel.setEditable(false);

    try
    {
      //  initialize the actual help content with url pointing to the
      //  help file

      m_startURL = new URL(urlName);
      // The rest of this block runs only if the URL parses; if parsing or setPage fails, the
      // method returns null and the history fields stay unset.
      Utils.FreeMemory();
      helpPanel.setPage(m_startURL);
      //  set up the pointer in the url string
      m_urls = new URLArray();
      m_pos = 0;
      m_cnt = 0;
      m_urls.InsertAt(m_startURL, m_pos);
      System.out.println("m_urls = " + m_urls.RetSize() + "\t" + m_pos);
      //  set up the hyperlink linkage
      helpPanel.addHyperlinkListener(new HelpHyperlinkListener());
      return helpPanel;
    }catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Create a Control Panel.
   *
   */
  private JPanel CreateControlPanel()
  {
    JPanel panel = new JPanel();
    panel.setBackground(LayoutColor.RetColor(6));

    m_back = new JButton("Back",
                        new ImageIcon(Utils.GetImageFile("back.gif")));
    m_back.setActionCommand(BACK_CMD);
    m_back.addActionListener(this);
    // Both history buttons start disabled because only the start page is recorded.
    m_back.setEnabled(false);
    m_back.setBackground(LayoutColor.RetColor(6));

    m_forward = new JButton("Forward",
                           new ImageIcon(Utils.GetImageFile("forward.gif")));
    m_forward.setActionCommand(FORWARD_CMD);
    m_forward.addActionListener(this);
    m_forward.setEnabled(false);
    m_forward.setBackground(LayoutColor.RetColor(6));

    m_content = new JButton("Content",
                           new ImageIcon(Utils.GetImageFile("content.gif")));
    m_content.setActionCommand(CONTENT_CMD);
    m_content.addActionListener(this);
    m_content.setBackground(LayoutColor.RetColor(6));

    m_exit = new JButton("Exit", new ImageIcon(Utils.GetImageFile("exit.gif")));
    m_exit.setActionCommand(EXIT_CMD);
    m_exit.addActionListener(this);
    m_exit.setBackground(LayoutColor.RetColor(6));

    panel.add(m_back);
    panel.add(m_forward);
    panel.add(m_content);
    panel.add(m_exit);

    return panel;
  }


  /**
   * Handle the Back button.
   *
   */
  private void GoBack()
  {
    try
    {
      // m_pos is decremented only after the previous page loads, so a failure keeps the current
      // index; Back is disabled once index 0 is reached.
      Utils.FreeMemory();
      ((JEditorPane)m_help).setPage((URL)m_urls.RetElementAt(m_pos-1));
      System.out.println("m_urls = " + m_urls.RetSize() + "\t" + m_pos);
      m_pos--;
    }catch (Exception e)
    {
      System.out.println("GoBack: " + (URL)m_urls.RetElementAt(m_pos-1));
    }

    if (m_pos == 0)
      m_back.setEnabled(false);

    m_forward.setEnabled(true);
  }


  /**
   * Handle the Forward button.
   *
   */
  private void GoForward()
  {
    try
    {
      // Loads the next recorded entry; m_pos moves only when the load succeeds.
      Utils.FreeMemory();
      ((JEditorPane)m_help).setPage((URL)m_urls.RetElementAt(m_pos+1));
      System.out.println("m_urls = " + m_urls.RetSize());
      m_pos++;
    }catch (Exception e)
    {
      System.out.println("GoBack: " + (URL)m_urls.RetElementAt(m_pos+1));
    }

    // Forward is disabled when the newest page is shown again.
    if (m_pos == m_cnt)
      m_forward.setEnabled(false);

    m_back.setEnabled(true);
  }


  /**
   * Handle the Content button.
   *
   */
  private void GoContent()
  {
    try
    {
      Utils.FreeMemory();
      ((JEditorPane)m_help).setPage(m_startURL);

      // Content acts like a link to the start page: it becomes a new history entry after the
      // current one rather than jumping back to index 0.
      m_pos++;
      if (m_cnt >= m_pos)
        m_urls.Remove(m_pos, m_cnt);

      m_cnt = m_pos;
      m_urls.InsertAt(m_startURL, m_pos);
      System.out.println("m_urls = " + m_urls.RetSize() + "\t" + m_pos);
    }catch (Exception e)
    {
    }

    m_forward.setEnabled(false);
    m_back.setEnabled(true);
  }


  /**
   * Handle the Exit button.
   *
   */
  private void Exit()
  {
    // The dialog is only hidden, so it keeps its history and can be shown again.
    setVisible(false);
  }


  /**
   * Implementation of ActionListener interface
   */
  public void actionPerformed(ActionEvent event)
  {
    String cmd = event.getActionCommand();

    // Commands that match none of the constants are ignored.
    if (cmd.equals(BACK_CMD))
      GoBack();
    else if (cmd.equals(FORWARD_CMD))
      GoForward();
    else if (cmd.equals(CONTENT_CMD))
      GoContent();
    else if (cmd.equals(EXIT_CMD))
      Exit();
  }


  /**
   * Restart the help content.
   *
   */
  public void Restart()
  {
    try
    {
      Utils.FreeMemory();
      ((JEditorPane)m_help).setPage(m_startURL);
      // Restart drops all history and leaves only the start page at index 0.
      m_urls.RemoveAll();
      m_pos = 0;
      m_cnt = 0;
      m_urls.InsertAt(m_startURL, m_pos);
      System.out.println("m_urls = " + m_urls.RetSize() + "\t" + m_pos);
    }catch (Exception e)
    {
    }

    // With a single entry neither direction is available, so both buttons are disabled even if the
    // reload failed.
    m_forward.setEnabled(false);
    m_back.setEnabled(false);
  }


}
