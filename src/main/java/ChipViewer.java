import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*=============================================================================
 @(#)ChipViewer.java

 Description:	The start class: one window holding the menu, the toolbar and a desktop of
				internal windows. Every menu item, toolbar button and popup item sends its
				action command to actionPerformed.

 Methods:		public static void main(String[] args)
				public boolean OpenDesign(String path)
				public boolean CloseDesign()
				public void actionPerformed(ActionEvent event)
=============================================================================
*/

class ChipViewer extends JFrame implements ActionListener {

	private static final String TITLE = "ChipViewer";
	private static final String DATA_MISSING =
		"The device data was not found: check the -XILINX and -MYXILINX directories.";
	private static final String ABOUT_TEXT =
		"ChipViewer\nPin assignment and fitted design viewer for programmable logic chips.";
	/**
	 * Number of colour codes in LayoutColor, 0 Prohibit to 18 TDO.
	 */
	private static final int COLOR_COUNT = 19;

	private ArgumentArray	m_args;
	private DeviceList		m_devices;
	private JDesktopPane	m_desktop;
	private MenuBarGUI		m_menuBar;
	private ToolBarGUI		m_toolBar;
	private ColorTemplate	m_colorTemplate;
	private ColorDialogGUI	m_colorDialog;
	private Color[]			m_oldColors;
	private HelpDialogGUI	m_help;

	// the open design
	private int				m_mode;			// MenuBarGUI.CLOSE, OPEN_NGD or OPEN_NDS
	private String			m_design;		// path of the open design
	private boolean			m_changed;		// unsaved pin assignments

	ChipViewer(ArgumentArray args, DeviceList devices) {
		super(TITLE);
		m_args = args;
		m_devices = devices;
		m_mode = MenuBarGUI.CLOSE;
		m_colorTemplate = new ColorTemplate();

		m_desktop = new JDesktopPane();
		m_desktop.setBackground(LayoutColor.RetColor(6));
		m_menuBar = new MenuBarGUI();
		m_menuBar.CreateMenu(MenuBarGUI.CLOSE, this);
		setJMenuBar(m_menuBar);
		m_toolBar = new ToolBarGUI(this);
		m_toolBar.SetToolBar(ToolBarGUI.CLOSE);

		JPanel content = new JPanel(new BorderLayout());
		content.add(m_toolBar, BorderLayout.NORTH);
		content.add(m_desktop, BorderLayout.CENTER);
		setContentPane(content);

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Exit();
			}
		});
		setSize(1100, 800);
	}

	/**
	 * Each switch takes the word after it as its value; a switch given twice keeps its last value.
	 */
	static ArgumentArray ParseArguments(String[] args) {
		String[] names = {Argument.F_OPT_STR, Argument.UC_OPT_STR, Argument.DEV_OPT_STR,
			Argument.XILINX_OPT_STR, Argument.MYXILINX_OPT_STR, Argument.PLATFORM_OPT_STR};
		int[] codes = {Argument.F_OPT, Argument.UC_OPT, Argument.DEV_OPT,
			Argument.XILINX_OPT, Argument.MYXILINX_OPT, Argument.PLATFORM_OPT};
		ArgumentArray arguments = new ArgumentArray();

		for (int i = 0; i < args.length; i++) {
			int code = -1;
			for (int j = 0; j < names.length; j++)
				if (args[i].compareTo(names[j]) == 0)
					code = codes[j];
			if (code == -1 || i+1 == args.length) {
				System.err.println("ChipViewer: ignored argument "+args[i]);
				continue;
			}
			arguments.Push(new Argument(code, args[++i]));
		}
		return arguments;
	}

	/**
	 * The value of the last switch with this code, or null.
	 */
	static String RetOption(ArgumentArray arguments, int option) {
		String value = null;
		for (int i = 0; i < arguments.RetSize(); i++)
			if (arguments.RetElementAt(i).RetOption() == option)
				value = arguments.RetElementAt(i).RetName();
		return value;
	}

	static void SetEnvironment(ArgumentArray arguments) {
		Environment.InitializeEnv();
		Environment.SetXilinxEnv(RetOption(arguments, Argument.XILINX_OPT));
		Environment.SetMYXilinxEnv(RetOption(arguments, Argument.MYXILINX_OPT));
		Environment.SetPlatformEnv(RetOption(arguments, Argument.PLATFORM_OPT));
	}

	/**
	 * Reads the device list, or says that the device data is missing and returns null.
	 */
	static DeviceList LoadDeviceData() {
		DeviceList devices = new DeviceList();
		if (Utils.InitailizeDataFile() && devices.Read())
			return devices;
		Utils.ErrorDialog(null, DATA_MISSING);
		return null;
	}

	public static void main(String[] args) {
		final ArgumentArray arguments = ParseArguments(args);
		SetEnvironment(arguments);
		final DeviceList devices = LoadDeviceData();
		if (devices == null)
			System.exit(1);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ChipViewer viewer = new ChipViewer(arguments, devices);
				viewer.setVisible(true);
				String design = RetOption(arguments, Argument.F_OPT);
				if (design != null)
					viewer.OpenDesign(design);
			}
		});
	}

	public JDesktopPane RetDesktop() {
		return m_desktop;
	}

	public MenuBarGUI RetMenuBar() {
		return m_menuBar;
	}

	public ToolBarGUI RetToolBar() {
		return m_toolBar;
	}

	public int RetMode() {
		return m_mode;
	}

	//
	// Open and close
	//

	/**
	 * Closes the open design first; the file ending chooses the mode.
	 */
	public boolean OpenDesign(String path) {
		if (m_mode != MenuBarGUI.CLOSE && !CloseDesign())
			return false;

		Utils.SetWorkingDir(path);
		int mode = MenuBarGUI.CLOSE;
		if (mode == MenuBarGUI.CLOSE) {
			Utils.ErrorDialog(this, "Not a design file (.ngd or .vm6): "+path);
			return false;
		}

		m_mode = mode;
		m_design = path;
		m_changed = false;
		setTitle(TITLE+" - "+path);
		m_menuBar.UpdateRecentFile(path);
		SetMenu(m_mode);
		m_toolBar.SetToolBar(ToolBarGUI.OPEN);
		return true;
	}

	/**
	 * Asks first when assignments are unsaved: yes saves, no drops them, cancel keeps the design.
	 */
	public boolean CloseDesign() {
		if (m_mode == MenuBarGUI.CLOSE)
			return true;
		if (m_changed) {
			int answer = Utils.QuestionDialog(this, "Save the pin assignments of "+m_design+"?");
			if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
				return false;
		}

		JInternalFrame[] frames = m_desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
			frames[i].dispose();

		m_mode = MenuBarGUI.CLOSE;
		m_design = null;
		m_changed = false;
		setTitle(TITLE);
		SetMenu(MenuBarGUI.CLOSE);
		m_toolBar.SetToolBar(ToolBarGUI.CLOSE);
		return true;
	}

	private void Exit() {
		if (CloseDesign()) {
			dispose();
			System.exit(0);
		}
	}

	private void SetMenu(int mode) {
		m_menuBar.CreateMenu(mode, this);
		m_menuBar.revalidate();
		m_menuBar.repaint();
	}

	//
	// Colours
	//

	private void ChangeColor() {
		if (m_colorDialog != null) {
			m_colorDialog.toFront();
			return;
		}
		m_oldColors = new Color[COLOR_COUNT];
		for (int i = 0; i < COLOR_COUNT; i++)
			m_oldColors[i] = LayoutColor.RetColor(i);
		m_colorDialog = new ColorDialogGUI(this, "Change Color", this);
		m_colorDialog.setLocationRelativeTo(this);
		m_colorDialog.setVisible(true);
	}

	/**
	 * Ok keeps the colours the dialog set; cancel puts back those it started with.
	 */
	private void EndColorDialog(boolean keep) {
		if (m_colorDialog == null)
			return;
		if (!keep)
			for (int i = 0; i < COLOR_COUNT; i++)
				LayoutColor.SetColor(i, m_oldColors[i]);
		m_colorDialog.dispose();
		m_colorDialog = null;
		m_colorTemplate.UpdateColor();
		UpdateBackground();
	}

	private void UpdateBackground() {
		m_desktop.setBackground(LayoutColor.RetColor(6));
		m_desktop.repaint();
	}

	//
	// Help
	//

	private void ShowHelp() {
		if (m_help == null) {
			m_help = new HelpDialogGUI(this, "ChipViewer Help", Utils.RetHelpFile());
			m_help.setLocationRelativeTo(this);
		} else
			m_help.Restart();
		m_help.setVisible(true);
	}

	private void ShowAbout() {
		Utils.AboutDialog(this, ABOUT_TEXT, "About ChipViewer",
			new ImageIcon(Utils.GetImageFile("about.gif")));
	}

	//
	// ActionListener
	//
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		if (cmd == null)
			return;

		if (cmd.equals("open-design")) {
			String path = new FileDialogGUI(this).ShowOpenDialog();
			if (path != null)
				OpenDesign(path);
		} else if (cmd.equals("close-design"))
			CloseDesign();
		else if (cmd.equals("exit"))
			Exit();
		else if (cmd.equals("color-change"))
			ChangeColor();
		else if (cmd.equals(ColorDialogGUI.COLOR_OK))
			EndColorDialog(true);
		else if (cmd.equals(ColorDialogGUI.COLOR_CANCEL))
			EndColorDialog(false);
		else if (cmd.equals("help-topics"))
			ShowHelp();
		else if (cmd.equals("about-chip-viewer"))
			ShowAbout();
		else
			OpenDesign(cmd);	// a recent design: its path is its command
	}
}
