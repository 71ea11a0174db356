/*
 * Builds a Swing popup menu from one of two fixed layouts. Each layout is three parallel tables,
 * holding label, action command and item kind, indexed by menu position. CreateMenu clears the
 * popup and walks the chosen layout. It wraps each row in a PopupMenuItemInfo, which creates the
 * matching Swing item and hooks the caller's ActionListener, then adds either that item or a
 * separator. The built rows are kept in a static array shared by every instance. RetMenuItem later
 * scans that array to find a live item by its action command, so lookups see whichever menu was
 * built last.
 */
import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import java.awt.Container;
import java.awt.event.ActionListener;

class PopupMenuGUI extends JPopupMenu {

    /**
     * Layout selectors accepted by CreateMenu; any other value leaves the popup empty.
     */
    public static final int POPUP_NGD                       =   0x01;
    public static final int POPUP_NDS                       =   0x02;

    /**
     * Item kinds stored in the type tables and switched on by PopupMenuItemInfo; SUBMENU_1 builds
     * the zoom submenu and SUBMENU_2 the slew-rate submenu.
     */
    public static final int REGULAR                         =   0x00;
    public static final int REGULAR_OFF                     =   0x01;
    public static final int CHECKBOX_ON                     =   0x02;
    public static final int CHECKBOX_OFF                    =   0x03;
    public static final int RADIOBUTTON_ON                  =   0x04;
    public static final int RADIOBUTTON_OFF                 =   0x05;
    public static final int SEPARATOR                       =   0x06;
    public static final int SUBMENU_1                       =   0x07;
    public static final int SUBMENU_2                       =   0x08;

    /**
     * Row count for the first layout; the build loop reads exactly this many entries from each of
     * the three tables below, so each needs at least 13 entries lined up by position.
     */
    private static final int POPUP_NGD_MENU_SIZE            =   0x0d;

    /**
     * The null labels sit at positions whose type is SEPARATOR, where no Swing item is created, so
     * they never become item text.
     */
    private static final String[] popupNGDName  =   {
                                                        "Zoom", null, "Slew Rate",  // Zoom 0 1 2
                                                        null, "Remove Assignment",  // 3 4
                                                        "Remove Selected Assignment",   // 5
                                                        null,                       // 6
                                                        "Top View", "Bottom View",  // 7 8
                                                        null,                       // 9
                                                        "Help Topics",              // 10
                                                        null,                       // 11
                                                        "About ChipViewer..."       // 12
                                                    };

    private static final String[] popupNGDAction    =   {
                                                        "zoom-to", null, "slew-rate", 
                                                        null, "remove-assignment",
                                                        "remove-selected-assignment",
                                                        null,
                                                        "top-view", "bottom-view",
                                                        null,
                                                        "help-topics",
                                                        null,
                                                        "about-chip-viewer"
                                                    };

    /**
     * Rows 4 and 5 use POPUP_NGD, whose value 0x01 equals REGULAR_OFF, so those two rows are built
     * as plain menu items that start disabled.
     */
    private static final int[] popupNGDType         =   {
                                                            SUBMENU_1,  SEPARATOR,  SUBMENU_2,  // Zoom 0 1 2
                                                            SEPARATOR,  POPUP_NGD,
                                                            POPUP_NGD,
                                                            SEPARATOR,
                                                            REGULAR,    REGULAR,
                                                            SEPARATOR,
                                                            REGULAR,    // Help Topics
                                                            SEPARATOR,  // null
                                                            REGULAR     // About ChipViewer...
                                                        };

    /**
     * Row count for the second layout; 11 entries must line up across the name, action and type
     * tables that follow.
     */
    private static final int POPUP_NDS_MENU_SIZE            =   0x0b;

    private static final String[] popupNDSName  =   {
                                                        "Zoom", null, "Show Inputs Connection", // Zoom 0 1 2
                                                        "Show Outputs Connection", null,        // 3 4
                                                        "Top View", "Bottom View",              // 5 6
                                                        null,                                   // 7
                                                        "Help Topics",                          // 8
                                                        null,                                   // 9
                                                        "About ChipViewer..."                   // 10
                                                    };

    private static final String[] popupNDSAction    =   {
                                                        "zoom-to", null, "show-inputs-connection", 
                                                        "show-outputs-connection", null, "top-view",
                                                        "bottom-view", null, "help-topics", null,
                                                        "about-chip-viewer"
                                                    };

    /**
     * The two connection rows are CHECKBOX_OFF, so they appear as unchecked check box items whose
     * selection Swing toggles on each click.
     */
    private static final int[] popupNDSType         =   {
                                                            SUBMENU_1,  SEPARATOR,  CHECKBOX_OFF,   // Zoom 012
                                                            CHECKBOX_OFF,   SEPARATOR,              // 34
                                                            REGULAR,    REGULAR,                    // 56
                                                            SEPARATOR,                              // 7
                                                            REGULAR,                                // Help Topics
                                                            SEPARATOR,                              // 9
                                                            REGULAR                                 // 10
                                                    };

    /**
     * Entries for the submenu built from a SUBMENU_1 row; labels and commands are paired by index.
     */
    private static final int ZOOM_SUBMENU_SIZE              =   0x03;

    private static final String[] zoomName      =   { "Full View", "In", "Out" };

    private static final String[] zoomAction    =   {"zoom-full-view", "zoom-in", "zoom-out"};

    private static final int[] zoomType         =   new int[ZOOM_SUBMENU_SIZE];

    /**
     * Entries for the submenu built from a SUBMENU_2 row, paired by index like the zoom tables.
     */
    private static final int SLEWRATE_SUBMENU_SIZE          =   0x03;

    private static final String[] slewRateName  =   { "SLOW", "FAST", "Remove" };

    private static final String[] slewRateAction    =   {"slow-slew", "fast-slew", "remove-slew"};

    private static final int[] slewRateType     =   new int[SLEWRATE_SUBMENU_SIZE];

    /**
     * Holds one layout row and the Swing item created from it; the item is built once in the
     * constructor and read back through the Ret accessors.
     */
    private class PopupMenuItemInfo {
        private String          m_name;
        private String          m_action;
        private int             m_type;
        private JMenuItem       m_menuItem;

        public PopupMenuItemInfo(   String name,
                                    String action,
                                    int type,
                                    ActionListener l    )
        {
            m_name      =   name;
            m_action    =   action;
            m_type      =   type;

            // Picks the Swing class from the type; SEPARATOR and any unknown value fall to the
            // default branch and leave m_menuItem null, so such rows must never be passed to add.
            switch (m_type) {
                case REGULAR:
                    m_menuItem  =   new JMenuItem(m_name);
                    break;
                case REGULAR_OFF:
                    m_menuItem  =   new JMenuItem(m_name);
                    m_menuItem.setEnabled(false);
                    break;
                case CHECKBOX_ON:
                    m_menuItem  =   new JCheckBoxMenuItem(m_name);
                    ((JCheckBoxMenuItem)m_menuItem).setSelected(true);
                    break;
                case CHECKBOX_OFF:
                    m_menuItem  =   new JCheckBoxMenuItem(m_name);
                    ((JCheckBoxMenuItem)m_menuItem).setSelected(false);
                    break;
                case RADIOBUTTON_ON:
                    m_menuItem  =   new JRadioButtonMenuItem(m_name);
                    ((JRadioButtonMenuItem)m_menuItem).setSelected(true);
                    break;
                case RADIOBUTTON_OFF:
                    m_menuItem  =   new JRadioButtonMenuItem(m_name);
                    ((JRadioButtonMenuItem)m_menuItem).setSelected(false);
                    break;
                // The JMenu parent gets no listener; each child carries its own command and the
                // shared listener, so choosing "In" delivers "zoom-in" to the caller.
                case SUBMENU_1:
                    m_menuItem  =   new JMenu(m_name);

                    for (int i = 0; i < ZOOM_SUBMENU_SIZE; i++) {

                        JMenuItem item  =   new JMenuItem(zoomName[i]);

                        item.setActionCommand(zoomAction[i]);
                        item.addActionListener(l);

                        m_menuItem.add(item);
                    }

                    break;
                case SUBMENU_2:
                    m_menuItem  =   new JMenu(m_name);

                    for (int i = 0; i < SLEWRATE_SUBMENU_SIZE; i++) {

                        JMenuItem item  =   new JMenuItem(slewRateName[i]);

                        item.setActionCommand(slewRateAction[i]);
                        item.addActionListener(l);

                        m_menuItem.add(item);
                    }

                    break;
                default:
                    m_menuItem  =   null;
            }

            // Submenus are excluded because their commands live on the child items; any other
            // created item reports the row's action, for example "top-view" for the Top View row.
            if (m_menuItem != null && (m_type != SUBMENU_1 && m_type != SUBMENU_2)) {
                m_menuItem.setActionCommand(m_action);
                m_menuItem.addActionListener(l);
            }
        }

        public String RetName() {
            return m_name;
        }

        public String RetAction() {
            return m_action;
        }

        public int RetType() {
            return m_type;
        }

        public JMenuItem RetMenuItem() {
            return m_menuItem;
        }
    }

    /**
     * Static, so it is shared across instances and replaced on every build; it stays null until
     * the first CreateMenu call with a known selector.
     */
    static PopupMenuItemInfo[] m_popupMenuInfos ;

    /**
     * Fills a fresh info array in table order, so popup positions match table indexes; separator
     * rows still get an entry (with a null item) to keep indexes aligned.
     */
    private void CreatePopupNGDMenu(ActionListener l) {
        m_popupMenuInfos    =   new PopupMenuItemInfo[POPUP_NGD_MENU_SIZE];

        for (int i = 0; i < POPUP_NGD_MENU_SIZE; i++) {
            m_popupMenuInfos[i]  =   new PopupMenuItemInfo(
                                        popupNGDName[i],
                                        popupNGDAction[i],
                                        popupNGDType[i],
                                        l
                                    );

            // Separators go through addSeparator because their info holds no Swing item.
            if (m_popupMenuInfos[i].RetType() != SEPARATOR) {
                add(m_popupMenuInfos[i].RetMenuItem());
            } else {
                addSeparator();
            }
        }

    }

    /**
     * Same build as the first layout, using the second layout's tables and row count.
     */
    private void CreatePopupNDSMenu(ActionListener l) {
        m_popupMenuInfos    =   new PopupMenuItemInfo[POPUP_NDS_MENU_SIZE];

        for (int i = 0; i < POPUP_NDS_MENU_SIZE; i++) {
            m_popupMenuInfos[i]  =   new PopupMenuItemInfo(
                                        popupNDSName[i],
                                        popupNDSAction[i],
                                        popupNDSType[i],
                                        l
                                    );

            if (m_popupMenuInfos[i].RetType() != SEPARATOR) {
                add(m_popupMenuInfos[i].RetMenuItem());
            } else {
                addSeparator();
            }
        }

    }

    /**
     * removeAll runs first so a repeat call rebuilds instead of appending; an unknown selector
     * clears the popup but keeps the previous static info array.
     */
    public void CreateMenu( int type, ActionListener l ) {
        removeAll();

        switch (type) {
            case POPUP_NGD:
                CreatePopupNGDMenu(l);
                break;
            case POPUP_NDS:
                CreatePopupNDSMenu(l);
                break;
            default:
                ;
        }
    }

    /**
     * Linear scan returning the first non-separator row whose action equals the argument exactly,
     * or null; submenu children are not searched, so "zoom-in" gives null while "zoom-to" gives
     * the Zoom JMenu.
     */
    public JMenuItem RetMenuItem( String action ) {
        for (int i = 0; i < m_popupMenuInfos.length; i++) {
            if (m_popupMenuInfos[i] != null) {
                // The separator test must come first: separator rows have a null action, and
                // calling compareTo on it would throw.
                if (    m_popupMenuInfos[i].RetType() != SEPARATOR
                        &&
                        m_popupMenuInfos[i].RetAction().compareTo(action) == 0
                    )
                {
                    return m_popupMenuInfos[i].RetMenuItem();
                }
            }
        }

        return null;
    }
}
