/*
 * Builds the application's menu bar from parallel static tables of labels, action commands and
 * item kinds, in one of three layouts that CreateMenu chooses: CLOSE, OPEN_NGD or OPEN_NDS. Each
 * Create...Menu method wraps every table row in a MenuItemInfo, which makes the matching Swing
 * item and wires it to the caller's listener with the row's action string as its command. A
 * MenuInfo then adds those items to a JMenu, which goes onto the bar and is recorded in menuInfos.
 * Before each File menu is built, AddRecentFile copies names from a small text file into the File
 * table's blank slots, and UpdateRecentFile rewrites that file with the newest name first. The
 * tables are static, so slots filled by one build stay filled for later builds and for other
 * instances.
 */
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

//----------------------------------------------------------
// MenuBarGUI creates the menu for ChipViewer program.
//----------------------------------------------------------
public class MenuBarGUI extends JMenuBar
{
  /**
   * Relative name, so java.io.File resolves it against the process's working directory; it holds
   * one design name per line, newest first, written by UpdateRecentFile and read by AddRecentFile.
   */
  private static final String RECENT_DESIGN_FILE = "ChipViewer.ini";
  
  // All the constants.
  public static final int CLOSE = 0;
  /**
   * Menu layouts accepted by CreateMenu; AddRecentFile uses the same values to pick which File
   * table to fill.
   */
  public static final int OPEN_NGD = 1;
  public static final int OPEN_NDS = 2;

  /**
   * Item kinds read by MenuItemInfo. BLANK and SEPARATOR produce no Swing item;
   * MenuInfo.SetMenuItem turns SEPARATOR into a menu separator and skips BLANK, so an unfilled
   * recent-file slot takes no space.
   */
  public static final int BLANK = -1;
  public static final int REGULAR = 0;
  /**
   * REGULAR_OFF makes a disabled item, and the _OFF checkbox and radio kinds start unselected
   * while the _ON kinds start selected.
   */
  public static final int REGULAR_OFF = 1;
  public static final int CHECKBOX_ON = 2;
  public static final int CHECKBOX_OFF = 3;
  public static final int RADIOBUTTON_ON = 4;
  public static final int RADIOBUTTON_OFF = 5;
  /**
   * Rows of this kind carry a null name and action; RetMenuItem skips them before comparing
   * actions.
   */
  public static final int SEPARATOR = 6;
  /**
   * A SUBMENU row always becomes the zoom submenu built from zoomName and zoomAction, whatever its
   * own action.
   */
  public static final int SUBMENU = 7;
                  
  // For the top level menu.
  private MenuInfo[] menuInfos = null;

  // FOR CLOSE MENU
  private static final int CLOSE_MENU_SIZE = 3;
  
    // For File menu of CLOSE.
    private static final int OPEN_NGD_MENU_SIZE = 4;
    private static final int OPEN_NDS_MENU_SIZE = 4;
    /**
     * Indices 4 to 7 of the CLOSE File tables are the BLANK recent-file slots, and index 8 is the
     * separator before Exit. Example: with two recent names, slots 4 and 5 become REGULAR items
     * and slots 6 and 7 stay hidden.
     */
    private static final int CLOSE_RECENT_START_INDEX = 4;
    /**
     * Ten rows: the four fixed rows before the slots, the four slots, the separator and Exit.
     */
    private static final int CLOSE_FILE_MENU_SIZE = CLOSE_RECENT_START_INDEX+6;
    /**
     * The array reference is final but its contents are not: AddRecentFile writes names, actions
     * and types into this array and the next two, and the changes persist across calls and
     * instances.
     */
    private static final String[] closeFileName =
                                                  {"Open...",null,
                                                   "Print Setup...",null,
                                                   null, null, 
                                                   null, null,
                                                   null, "Exit"};
    private static final String[] closeFileAction =
                                                  {"open-design",null,
                                                   "print-setup",null,
                                                   null, null, 
                                                   null, null,
                                                   null, "exit"};
    private static final int[] closeFileType =
                                                  {REGULAR, SEPARATOR,
                                                   REGULAR, SEPARATOR,
                                                   BLANK, BLANK,
                                                   BLANK, BLANK,
                                                   SEPARATOR, REGULAR};
  
    // For Edit menu of CLOSE.
    private static final int CLOSE_EDIT_MENU_SIZE = 1;
    private static final String[] closeEditName =
                                                  {"Change Color"};
    private static final String[] closeEditAction =
                                                  {"color-change"};
    private static final int[] closeEditType =
                                                  {REGULAR};
  
    // For View menu of CLOSE.
    private static final int CLOSE_VIEW_MENU_SIZE = 2;
    private static final String[] closeViewName =
                                                  {"Toolbar","Status Bar"};
    private static final String[] closeViewAction =
                                                  {"toolbar-change","statusBar-change"};
    private static final int[] closeViewType =
                                                  {CHECKBOX_ON,CHECKBOX_ON};
  
  // FOR OPEN_NGD
  
    // For File menu of OPEN_NGD and OPEN_NDS.
    private static final int OPEN_RECENT_START_INDEX = 10;
    /**
     * Sixteen rows shared by the OPEN_NGD and OPEN_NDS File menus: recent-file slots at 10 to 13,
     * a separator at 14, Exit at 15.
     */
    private static final int OPEN_FILE_MENU_SIZE = OPEN_RECENT_START_INDEX+6;
    /**
     * Each name, action and type array must stay the same length as its size constant, because the
     * builders index all three with one counter up to that constant.
     */
    private static final String[] openFileName = { 
                                                   "Open",
                                                   "Close",
                                                   null,
                                                   "Save", 
                                                   "Save As...",
                                                   null,
                                                   "Print Setup...",
                                                   "Print Preview",
                                                   "Print...",
                                                   null, 
                                                   null, null,
                                                   null, null,
                                                   null, "Exit"};
    private static final String[] openFileAction = { 
                                                   "open-design",
                                                   "close-design",
                                                   null,
                                                   "save-design", 
                                                   "save-design-as",
                                                   null,
                                                   "print-setup",
                                                   "preview-design",
                                                   "print-design",
                                                   null,
                                                   null, null,
                                                   null, null,
                                                   null, "exit"};
    private static final int[] openFileType = { 
                                                   REGULAR,
                                                   REGULAR,
                                                   SEPARATOR,
                                                   REGULAR,
                                                   REGULAR,
                                                   SEPARATOR,
                                                   REGULAR,
                                                   REGULAR,
                                                   REGULAR,
                                                   SEPARATOR, 
                                                   BLANK,
                                                   BLANK,
                                                   BLANK,
                                                   BLANK,
                                                   SEPARATOR,
                                                   REGULAR};
  
    // For Edit menu of OPEN_NGD.
    private static final int OPEN_NGD_EDIT_MENU_SIZE = 5;
    /**
     * Remove Selected Assignment starts disabled and Add Prohibit starts as an unchecked box; both
     * can be reached later through RetMenuItem by their action strings.
     */
    private static final String[] openNGDEditName =
                                                  {"Remove Selected Assignment",null,
                                                   "Add Prohibit",null, "Change Color"};
    private static final String[] openNGDEditAction =
                                                  {"remove-selected-assignment",null,
                                                   "prohibit-change",null, "color-change"};
    private static final int[] openNGDEditType =
                                                  {REGULAR_OFF,SEPARATOR,
                                                   CHECKBOX_OFF,SEPARATOR, REGULAR};
  
    // For View menu of OPEN_NGD.
    private static final int OPEN_NGD_VIEW_MENU_SIZE = 8;
    /**
     * Index 1 is the SUBMENU row, so Zoom expands into Full View, In and Out; RetMenuItem can find
     * only the Zoom entry itself, with action zoom-to.
     */
    private static final String[] openNGDViewName =
                                                  {"Refresh","Zoom",null,
                                                   "Inputs/Outputs","Chip View",null,
                                                   "Top View","Bottom View"};
    private static final String[] openNGDViewAction =
                                                  {"refresh-screen","zoom-to",null,
                                                   "ioList-change","chipView-change",null,
                                                   "top-view","bottom-view"};
    private static final int[] openNGDViewType =
                                                  {REGULAR,SUBMENU,SEPARATOR,
                                                   CHECKBOX_ON,CHECKBOX_ON,SEPARATOR,
                                                   REGULAR,REGULAR};
                                                   
  // FOR OPEN_NDS
  
    // For Edit menu of OPEN_NDS.
    private static final int OPEN_NDS_EDIT_MENU_SIZE = 1;
    private static final String[] openNDSEditName =
                                                  {"Change Color"};
    private static final String[] openNDSEditAction =
                                                  {"color-change"};
    private static final int[] openNDSEditType =
                                                  {REGULAR};
  
    // For View menu of OPEN_NDS.
    private static final int OPEN_NDS_VIEW_MENU_SIZE = 11;
    /**
     * Same as the NGD View table, with two unchecked connection boxes and a separator added before
     * the top and bottom views, giving eleven rows.
     */
    private static final String[] openNDSViewName =
                                                  {"Refresh","Zoom",null,
                                                   "Inputs/Outputs","Chip View",null,
                                                   "Show Inputs Connection","Show Outputs Connection",null,
                                                   "Top View","Bottom View"};
    private static final String[] openNDSViewAction =
                                                  {"refresh-screen","zoom-to",null,
                                                   "ioList-change","chipView-change",null,
                                                   "show-inputs-connection","show-outputs-connection",null,
                                                   "top-view","bottom-view"};
    private static final int[] openNDSViewType =
                                                  {REGULAR,SUBMENU,SEPARATOR,
                                                   CHECKBOX_ON,CHECKBOX_ON,SEPARATOR,
                                                   CHECKBOX_OFF,CHECKBOX_OFF,SEPARATOR,
                                                   REGULAR,REGULAR};

  // The submenu of zoom menu.
  private static final int ZOOM_SUBMENU_SIZE = 3;
  /**
   * Read only by MenuItemInfo for SUBMENU rows; each child gets its own action command and the
   * caller's listener.
   */
  private static final String[] zoomName =
                                                  {"Full View", "In", "Out"};
  private static final String[] zoomAction =
                                                  {"zoom-full-view", "zoom-in", "zoom-out"};
  private static final int[] zoomType =
                                                  {REGULAR,REGULAR,REGULAR};
  
  // For Help menu.
  private static final int HELP_MENU_SIZE = 3;
  /**
   * Shared by all three layouts as the last menu on the bar.
   */
  private static final String[] helpName =
                                                  {"Help Topics", null, "About ChipViewer..."};
  private static final String[] helpAction =
                                                  {"help-topics", null, "about-chip-viewer"};
  private static final int[] helpType =
                                                  {REGULAR, SEPARATOR, REGULAR};
  
  //------------------------------
  // Constructor of MenuBarGUI.
  //------------------------------
  MenuBarGUI()
  {
    // Builds nothing; the bar stays empty and menuInfos stays null until CreateMenu runs.
    ;
  } // MenuBarGUI

  //------------------------------
  // Add recent involed file to the menu.
  //------------------------------
  private void AddRecentFile(int fileType)
  {
    // Called before each File table is copied into items, so the slots it fills appear in the menu
    // being built.
    File f = new File(RECENT_DESIGN_FILE);

    // Without the file, only the CLOSE layout shows a disabled Recent File placeholder in its
    // first slot; the open layouts leave their slots BLANK.
    if(f.exists())
    {
      TokenStream t;
      StringArray sA;
      String s;
      int i;
      
      t = new TokenStream(f);
      sA = new StringArray();
      
      // Each line contributes the string that GetWord returns, in file order, so the newest design
      // lands in the first slot.
      while(t.GetLine())
      {
        s = t.GetWord();
        sA.Push(s);
      }
      
      t.Close();
      
      switch(fileType)
      {
        // Name and action are both set to the stored string, so choosing a recent entry sends that
        // string to the listener as its action command. A file written by UpdateRecentFile holds
        // at most four lines, which keeps i within the slots 4 to 7.
        case CLOSE:
          for(i=0;i<sA.RetSize();i++)
          {
            closeFileName[i+CLOSE_RECENT_START_INDEX] = sA.RetElementAt(i);
            closeFileAction[i+CLOSE_RECENT_START_INDEX] = sA.RetElementAt(i);
            closeFileType[i+CLOSE_RECENT_START_INDEX] = REGULAR;
          }
          break;
        // Both open layouts share the openFile tables, so the fall-through fills slots 10 to 13
        // for either one.
        case OPEN_NGD:
        case OPEN_NDS:
          for(i=0;i<sA.RetSize();i++)
          {
            openFileName[i+OPEN_RECENT_START_INDEX] = sA.RetElementAt(i);
            openFileAction[i+OPEN_RECENT_START_INDEX] = sA.RetElementAt(i);
            openFileType[i+OPEN_RECENT_START_INDEX] = REGULAR;
          }
          break;
      }
    } // if file exist
    else
    {
      if(fileType==CLOSE)
      {
        // Takes the same slot that a real name fills once the file exists.
        closeFileName[CLOSE_RECENT_START_INDEX] = "Recent File";
        closeFileType[CLOSE_RECENT_START_INDEX] = REGULAR_OFF;
      }
    }
  } // AddRecentFile

  //------------------------------
  // Create the close menu.
  //------------------------------
  private void CreateCloseMenu(ActionListener menuListener)
  {
    MenuInfo mI;
    MenuItemInfo[] mII;
    int i;
    
    //----------------
    // File menu.
    //----------------
    menuInfos = new MenuInfo[CLOSE_MENU_SIZE];

    // menuInfos now has three entries, File, Edit and Help, in the order the menus are added to
    // the bar.
    mI = new MenuInfo("File");
    mII = new MenuItemInfo[CLOSE_FILE_MENU_SIZE];
    // Add recent involed file to the File menu.
    AddRecentFile(CLOSE);

    // Reads the closeFile tables only after AddRecentFile(CLOSE) has filled the recent-file slots.
    for(i=0;i<CLOSE_FILE_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(closeFileName[i],closeFileAction[i],closeFileType[i],menuListener);
    
    // SetMenuItem adds the Swing items to the JMenu before the menu goes on the bar; menuInfos
    // keeps the wrappers so RetMenuItem can search them.
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[0] = mI;

    //----------------
    // Edit menu.
    //----------------
    mI = new MenuInfo("Edit");
    mII = new MenuItemInfo[CLOSE_EDIT_MENU_SIZE];
    
    for(i=0;i<CLOSE_EDIT_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(closeEditName[i],closeEditAction[i],closeEditType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[1] = mI;

    //----------------
    // Help menu.
    //----------------
    mI = new MenuInfo("Help");
    mII = new MenuItemInfo[HELP_MENU_SIZE];
    
    for(i=0;i<HELP_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(helpName[i],helpAction[i],helpType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[2] = mI;

  } // CreateCloseMenu

  //------------------------------
  // Create the open ngd menu.
  //------------------------------
  private void CreateOpenNGDMenu(ActionListener menuListener)
  {
    MenuInfo mI;
    MenuItemInfo[] mII;
    int i;
    
    //----------------
    // File menu.
    //----------------
    menuInfos = new MenuInfo[OPEN_NGD_MENU_SIZE];

    // Four menus, File, Edit, View and Help, are stored at menuInfos indices 0 to 3 in bar order;
    // the File table is shared with the NDS layout.
    mI = new MenuInfo("File");
    mII = new MenuItemInfo[OPEN_FILE_MENU_SIZE];
    // Add recent involed file to the File menu.
    AddRecentFile(OPEN_NGD);
    
    // Reads the openFile tables only after AddRecentFile(OPEN_NGD) has filled slots 10 to 13.
    for(i=0;i<OPEN_FILE_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(openFileName[i],openFileAction[i],openFileType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[0] = mI;

    //----------------
    // Edit menu.
    //----------------
    mI = new MenuInfo("Edit");
    mII = new MenuItemInfo[OPEN_NGD_EDIT_MENU_SIZE];
    
    for(i=0;i<OPEN_NGD_EDIT_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(openNGDEditName[i],openNGDEditAction[i],openNGDEditType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[1] = mI;

    //----------------
    // View menu.
    //----------------
    mI = new MenuInfo("View");
    // Building the SUBMENU row here also creates the zoom children.
    mII = new MenuItemInfo[OPEN_NGD_VIEW_MENU_SIZE];
    
    for(i=0;i<OPEN_NGD_VIEW_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(openNGDViewName[i],openNGDViewAction[i],openNGDViewType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[2] = mI;
    
    //----------------
    // Help menu.
    //----------------
    mI = new MenuInfo("Help");
    mII = new MenuItemInfo[HELP_MENU_SIZE];
    
    for(i=0;i<HELP_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(helpName[i],helpAction[i],helpType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[3] = mI;

  } // CreateOpenNGDMenu

  //------------------------------
  // Create the open nds menu.
  //------------------------------
  private void CreateOpenNDSMenu(ActionListener menuListener)
  {
    MenuInfo mI;
    MenuItemInfo[] mII;
    int i;
    
    //----------------
    // File menu.
    //----------------
    menuInfos = new MenuInfo[OPEN_NDS_MENU_SIZE];

    // Differs from the NGD build only in the Edit and View tables, which here hold one Change
    // Color entry and eleven view rows.
    mI = new MenuInfo("File");
    mII = new MenuItemInfo[OPEN_FILE_MENU_SIZE];
    // Add recent involed file to the File menu.
    AddRecentFile(OPEN_NDS);

    for(i=0;i<OPEN_FILE_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(openFileName[i],openFileAction[i],openFileType[i],menuListener);

    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[0] = mI;

    //----------------
    // Edit menu.
    //----------------
    mI = new MenuInfo("Edit");
    mII = new MenuItemInfo[OPEN_NDS_EDIT_MENU_SIZE];
    
    for(i=0;i<OPEN_NDS_EDIT_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(openNDSEditName[i],openNDSEditAction[i],openNDSEditType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[1] = mI;

    //----------------
    // View menu.
    //----------------
    mI = new MenuInfo("View");
    mII = new MenuItemInfo[OPEN_NDS_VIEW_MENU_SIZE];
    
    for(i=0;i<OPEN_NDS_VIEW_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(openNDSViewName[i],openNDSViewAction[i],openNDSViewType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[2] = mI;
    
    //----------------
    // Help menu.
    //----------------
    mI = new MenuInfo("Help");
    mII = new MenuItemInfo[HELP_MENU_SIZE];
    
    for(i=0;i<HELP_MENU_SIZE;i++)
      mII[i] = new MenuItemInfo(helpName[i],helpAction[i],helpType[i],menuListener);
    
    mI.SetMenuItem(mII);
    add(mI.RetMenu());

    menuInfos[3] = mI;

  } // CreateOpenNDSMenu

  //================================================================================
  //
  // Public functions.
  //
  //================================================================================

  //------------------------------
  // Create the menu.
  //------------------------------
  public void CreateMenu(int menuType,ActionListener menuListener)
  {
    // Clears the menus from any earlier build so that switching layouts does not stack menus. An
    // unknown menuType leaves the bar empty while menuInfos still holds the previous layout's
    // wrappers.
    removeAll(); // removeAll components.

    switch(menuType)
    {
      case CLOSE:
        CreateCloseMenu(menuListener);
        break;
      case OPEN_NGD:
        CreateOpenNGDMenu(menuListener);
        break;
      case OPEN_NDS:
        CreateOpenNDSMenu(menuListener);
        break;
    }
  } // CreateMenu

  //------------------------------
  // Retrieve the menu item given the command.
  //------------------------------
  public JMenuItem RetMenuItem(String command)
  {
    int i,j;
    MenuItemInfo[] mII;
    
    // menuInfos is null until CreateMenu has built a layout, so this must be called after it. Only
    // the top-level rows of View and Edit are searched; File, Help and the zoom children never
    // match. Example: prohibit-change returns the NGD Add Prohibit checkbox, but returns null in
    // the CLOSE layout.
    for(i=0;i<menuInfos.length;i++)
    {
      if(menuInfos[i]!=null &&
         (menuInfos[i].RetName().compareTo("View")==0 ||
          menuInfos[i].RetName().compareTo("Edit")==0
         ))
      {
        mII = menuInfos[i].RetMenuItems();

        if(mII!=null)
        {
          for(j=0 ; j<mII.length ; j++)
          {
            // Separators have null actions, so they are skipped before compareTo.
            if(mII[j].RetType()!=SEPARATOR)
            {
              if(mII[j].RetAction().compareTo(command)==0)
                return(mII[j].RetMenuItem());
            }
          }
        }
      }
    }

    // Reached when no searched row carries the command, including when the current layout lacks
    // it.
    return(null);
  } // RetMenuItem

  //------------------------------
  // Update the recent involved file to the file.
  //------------------------------
  public void UpdateRecentFile(String newFile)    
  {
    FileOutputStream fileOut;
	DataOutputStream out;
	File f;
	TokenStream t;
    StringArray sA = null;
	String s;

    // A null name leaves the file untouched.
    if(newFile==null)
      return;

    f = new File(RECENT_DESIGN_FILE);
    // Old names are read in order, and any name equal to newFile is dropped so it is not listed
    // twice.
    if(f.exists())
	{
      t = new TokenStream(f);
	  sA = new StringArray();
	  // Read the old file list into the StringArray.
	  while(t.GetLine()) 
	  {
		s = t.GetWord();
        if(s.compareTo(newFile)!=0)
		  sA.Push(s); // Push the file name if different from the new one.
	  }
      t.Close();
	}
    
    try
    {
	  // Recreates the file from scratch. newFile is written first with no newline after it, and
	  // each older name is preceded by one, so the file never ends in a newline.
	  fileOut = new FileOutputStream(RECENT_DESIGN_FILE);
	  out = new DataOutputStream(fileOut);

	  try
      {
        // writeBytes keeps only the low eight bits of each char. Write errors here and below are
        // swallowed, so a failure leaves a partly written file with no report.
        out.writeBytes(newFile);
      }
      catch(Exception e)
      { // for the method writeBytes
      }
		
	  // Example: a file holding a, b, c, d with newFile e gives sA a, b, c, d; d is removed and
	  // the file becomes e, a, b, c. With newFile c, sA is a, b, d, nothing is removed, and the
	  // file becomes c, a, b, d.
	  if(sA!=null)
	  {
        // Keep at most three older designs after the new one.
		if(sA.RetSize()==4)
		  sA.Remove(sA.RetElementAt(3));

		try
		{
		  for(int i=0 ; i<sA.RetSize() ; i++)
		    out.writeBytes("\n"+sA.RetElementAt(i));
		}
		catch(Exception e)
		{ // for writeBytes
		}
      }
      // Closing the DataOutputStream also closes the underlying FileOutputStream.
      out.close();
    }
	catch(Exception e)
    { // for FileOutputStream and DataOutputStream
    }
  } // UpdateRecentFile

  //================================================================================
  //
  // Inner Class MenuItemInfo.
  //
  //================================================================================
  private class MenuItemInfo
  {
    /**
     * Wraps one table row; m_menuItem stays null for SEPARATOR and BLANK rows.
     */
    private String m_name;
    private String m_action;
    private int    m_type;
    private JMenuItem m_menuItem;

    public MenuItemInfo(String name,String action,int type,ActionListener menuListener)
    {
      m_name = name;
      m_action = action;
      m_type = type;
      
      // Picks the Swing class from the row kind; each ON and OFF pair differs only in its starting
      // enabled or selected state.
      switch(m_type)
      {
        case REGULAR:
          m_menuItem = new JMenuItem(m_name);
          break;
        case REGULAR_OFF:
          m_menuItem = new JMenuItem(m_name);
          m_menuItem.setEnabled(false);
          break;
        case CHECKBOX_ON:
          m_menuItem = new JCheckBoxMenuItem(m_name);
          ((JCheckBoxMenuItem)m_menuItem).setSelected(true);
          break;
        case CHECKBOX_OFF:
          m_menuItem = new JCheckBoxMenuItem(m_name);
          ((JCheckBoxMenuItem)m_menuItem).setSelected(false);
          break;
        case RADIOBUTTON_ON:
          m_menuItem = new JRadioButtonMenuItem(m_name);
          ((JRadioButtonMenuItem)m_menuItem).setSelected(true);
          break;
        case RADIOBUTTON_OFF:
          m_menuItem = new JRadioButtonMenuItem(m_name);
          ((JRadioButtonMenuItem)m_menuItem).setSelected(false);
          break;
        case SUBMENU:
          m_menuItem = new JMenu(m_name);
          // The children come from the zoom tables; only the submenu's label comes from this row.
          for(int i=0;i<ZOOM_SUBMENU_SIZE;i++)
          {
            JMenuItem temp = new JMenuItem(zoomName[i]);
            temp.setActionCommand(zoomAction[i]);
            temp.addActionListener(menuListener);
            m_menuItem.add(temp);
          }
          break;
        case SEPARATOR:
          m_menuItem = null;
          break;
        case BLANK:
          m_menuItem = null;
          break;
      }

      // A SUBMENU gets no action command or listener of its own because its children already carry
      // them; null items are left for MenuInfo to skip.
      if(m_menuItem!=null && m_type!=SUBMENU)
      {
        m_menuItem.setActionCommand(m_action);
        m_menuItem.addActionListener(menuListener);
      }
    }

    public String RetName()
    {
      return m_name;
    }
    
    public String RetAction()
    {
      return m_action;
    }
    
    public int RetType()
    {
      return m_type;
    }

    public JMenuItem RetMenuItem()
    {
      return m_menuItem;
    }
  } // MenuItemInfo

  //================================================================================
  //
  // Inner Class MenuInfo.
  //
  //================================================================================
  private class MenuInfo
  {
    /**
     * Pairs a top-level JMenu with the row wrappers it was built from, so items can later be
     * looked up by their action.
     */
    private String m_name;
    private JMenu  m_menu;
    private MenuItemInfo[] m_menuItems;

    public MenuInfo(String name)
    {
      m_name = name;
      m_menu = new JMenu(m_name);
      m_menuItems = null;
    }

    public void SetMenuItem(MenuItemInfo[] menuItems)
    {
      int i;
      
      // Walks the rows in table order, so a row's position in the menu follows its table index;
      // separators are added directly and the null items from BLANK rows are skipped.
      for(i=0;i<menuItems.length;i++)
      {
        if(menuItems[i].RetType()!=SEPARATOR)
        {
          JMenuItem temp = menuItems[i].RetMenuItem();
          if(temp!=null)
            m_menu.add(temp);
        }
        else
          m_menu.addSeparator();
      }
      
      // Stored after the loop, so RetMenuItems returns the full row array with blanks and
      // separators included.
      m_menuItems = menuItems;
    }

    public String RetName()
    {
      return m_name;
    }
    
    public JMenu RetMenu()
    {
      return m_menu;
    }

    public MenuItemInfo[] RetMenuItems()
    {
      return m_menuItems;
    }

    public MenuItemInfo RetMenuItem(int index)
    {
      // The index counts all rows, separators and blanks included, so the returned row may have no
      // Swing item.
      return m_menuItems[index];
    }
  } // MenuInfo
}

// end of file.
