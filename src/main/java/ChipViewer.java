import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;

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
	private PageFormat		m_pageFormat;	// kept from Print Setup

	// the open design
	private int				m_mode;			// MenuBarGUI.CLOSE, OPEN_NGD or OPEN_NDS
	private String			m_design;		// path of the open design
	private boolean			m_changed;		// unsaved pin assignments
	private DeviceStat		m_device;
	private ChipLayoutGUI	m_chip;
	private Translation		m_translation;
	private InternalWindowGUI m_ioWindow;
	private InternalWindowGUI m_chipWindow;
	private JScrollPane		m_chipScroll;
	private JComponent		m_layout;		// LayoutNGDGUI or LayoutNDSGUI
	private PopupMenuGUI	m_popup;
	private InternalWindowGUI m_topWindow;	// package views
	private InternalWindowGUI m_bottomWindow;

	// pin assignment of an .ngd design
	private NGDTreeGUI		m_ngdTree;
	private GlassPaneNGD	m_glassNGD;
	private InputData		m_prohibit;		// carried by every prohibited pad
	private Pad				m_selectedPad;
	private Pad				m_popupPad;		// the pad a popup menu was opened on

	// fitted view of a .vm6 design
	private Network			m_network;
	private NDSTreeGUI		m_ndsTree;
	private GlassPaneNDS	m_glassNDS;
	private MCInternalWindowGUIArray m_mcWindows = new MCInternalWindowGUIArray();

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

		// Closing the main window goes through Exit, so the user can still cancel when assignments
		// are unsaved.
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
			// An unknown word is reported and skipped alone, so its value word is then tried as a
			// switch and reported too. A switch in last place has no value and is dropped.
			if (code == -1 || i+1 == args.length) {
				System.err.println("ChipViewer: ignored argument "+args[i]);
				continue;
			}
			// ++i uses up the value word even when it looks like a switch: "-f -dev" opens a
			// design called "-dev".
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
		// Read is tried only if the data file was set up.
		if (Utils.InitailizeDataFile() && devices.Read())
			return devices;
		Utils.ErrorDialog(null, DATA_MISSING);
		return null;
	}

	public static void main(String[] args) {
		final ArgumentArray arguments = ParseArguments(args);
		SetEnvironment(arguments);
		final DeviceList devices = LoadDeviceData();
		// Exits with status 1 before any window is made.
		if (devices == null)
			System.exit(1);

		// The window is built on the event thread. The -f design opens once the window is visible,
		// so its dialogs have a parent on screen.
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

	public ChipLayoutGUI RetChip() {
		return m_chip;
	}

	public JComponent RetLayout() {
		return m_layout;
	}

	public DeviceStat RetDevice() {
		return m_device;
	}

	public NGDTreeGUI RetNGDTree() {
		return m_ngdTree;
	}

	public Component RetChipGlass() {
		// Only while a design is open; m_chipWindow is null otherwise.
		return m_chipWindow.getGlassPane();
	}

	public InternalWindowGUI RetWindow(String title) {
		JInternalFrame[] frames = m_desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof InternalWindowGUI && frames[i].getTitle().equals(title))
				return (InternalWindowGUI)frames[i];
		return null;
	}

	public NDSTreeGUI RetNDSTree() {
		return m_ndsTree;
	}

	public MCInternalWindowGUIArray RetMCWindows() {
		return m_mcWindows;
	}

	public PopupMenuGUI RetPopup() {
		return m_popup;
	}

	public boolean IsChanged() {
		return m_changed;
	}

	//
	// Open and close
	//

	/**
	 * Closes the open design first; the file ending chooses the mode.
	 */
	public boolean OpenDesign(String path) {
		// If the user cancels closing the open design, that design stays and the new one is not
		// opened.
		if (m_mode != MenuBarGUI.CLOSE && !CloseDesign())
			return false;

		Utils.SetWorkingDir(path);
		int mode;
		// The ending is matched case-sensitively, so "X.NGD" is refused.
		if (path.endsWith(".ngd"))
			mode = MenuBarGUI.OPEN_NGD;
		else if (path.endsWith(".vm6"))
			mode = MenuBarGUI.OPEN_NDS;
		else {
			Utils.ErrorDialog(this, "Not a design file (.ngd or .vm6): "+path);
			return false;
		}
		// A failed open leaves the mode at CLOSE, since the previous design is already closed.
		// DisposeWindows removes whatever windows were built before the failure.
		if (!(mode == MenuBarGUI.OPEN_NGD ? OpenNGD(path) : OpenNDS(path))) {
			DisposeWindows();
			return false;
		}

		// State changes only after the design has opened.
		m_mode = mode;
		m_design = path;
		m_changed = false;
		setTitle(TITLE+" - "+path);
		m_menuBar.UpdateRecentFile(path);
		SetMenu(m_mode);
		m_toolBar.SetToolBar(ToolBarGUI.OPEN);
		// Placed after SetMenu and SetToolBar so those run first and the Save items end up
		// disabled.
		if (m_mode == MenuBarGUI.OPEN_NDS)	// the fitted view has no pin assignments to save
			DisableSave();
		return true;
	}

	/**
	 * Turns off the toolbar's Save and the File menu's Save and Save As; MenuBarGUI.RetMenuItem
	 * searches only the Edit and View menus, so the File menu is walked here.
	 */
	private void DisableSave() {
		m_toolBar.RetToolBarButton("save-design").setEnabled(false);
		// The File menu must stay the first menu of the bar.
		JMenu file = m_menuBar.getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++) {
			JMenuItem item = file.getItem(i);	// null at a separator
			if (item != null && (item.getActionCommand().equals("save-design")
				|| item.getActionCommand().equals("save-design-as")))
				item.setEnabled(false);
		}
	}

	/**
	 * Asks first when assignments are unsaved: yes saves, no drops them, cancel keeps the design.
	 */
	public boolean CloseDesign() {
		if (m_mode == MenuBarGUI.CLOSE)
			return true;
		if (m_changed) {
			int answer = Utils.QuestionDialog(this, "Save the pin assignments of "+m_design+"?");
			// Closing the question box counts as cancel.
			if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
				return false;
			// A failed save also keeps the design open, so the assignments are not lost.
			if (answer == JOptionPane.YES_OPTION && !SaveDesign(Base(m_design)))
				return false;
		}

		DisposeWindows();
		m_mode = MenuBarGUI.CLOSE;
		m_design = null;
		m_changed = false;
		setTitle(TITLE);
		SetMenu(MenuBarGUI.CLOSE);
		m_toolBar.SetToolBar(ToolBarGUI.CLOSE);
		return true;
	}

	private void Exit() {
		// Exits only when closing succeeds; cancel keeps the program running.
		if (CloseDesign()) {
			dispose();
			System.exit(0);
		}
	}

	private void DisposeWindows() {
		JInternalFrame[] frames = m_desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
			frames[i].dispose();
		// ShowPackage reopens a view only while its field is non-null, so clearing these makes the
		// next design build fresh windows.
		m_ioWindow = m_chipWindow = m_topWindow = m_bottomWindow = null;
		m_chip = null;
		m_layout = null;
		m_ngdTree = null;
		m_network = null;
		m_ndsTree = null;
		m_mcWindows.RemoveAll();
		m_selectedPad = m_popupPad = null;
	}

	/**
	 * The design path without its ending: "dir/counter.ngd" gives "dir/counter".
	 */
	static String Base(String path) {
		// Only a dot after the last '/' counts: "dir.v2/counter" stays as it is, "a/b.c.ngd" gives
		// "a/b.c".
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
	}

	/**
	 * The device of the -dev switch, else the one the user picks; a device the design does not fit
	 * is refused and the user is asked again. Each try reads fresh pads.
	 */
	private DeviceStat ChooseDevice(ReadNGD ngd) {
		String name = RetOption(m_args, Argument.DEV_OPT);
		while (true) {
			if (name == null) {
				String[] list = m_devices.RetDevList();
				name = Utils.InputDialog(this, "Select the device", "Device", list, list[0]);
				// A null name means the user cancelled.
				if (name == null)
					return null;
			}
			DeviceStat device = m_devices.RetDevices().RetDevice(name);
			if (device == null || !new ReadDevice().Read(device))
				Utils.ErrorDialog(this, "Unknown device: "+name);
			else if (Constraint.IsResourceAvailable(ngd, device))
				return device;
			else
				Utils.ErrorDialog(this, "The design does not fit the device "+device.RetFullName()+".");
			// After a failure the -dev value is dropped, so a bad switch leads to the device
			// dialog, not an endless loop.
			name = null;
		}
	}

	private boolean OpenNGD(String path) {
		ReadNGD ngd = new ReadNGD();
		if (!ngd.Read(path))
			return false;
		DeviceStat device = ChooseDevice(ngd);
		if (device == null)
			return false;
		ChipLayoutGUI chip = new ReadLayout().Read(device.RetDevice(), device.RetPads());
		if (chip == null) {
			Utils.ErrorDialog(this, "No chip layout for "+device.RetFullName());
			return false;
		}

		m_device = device;
		m_chip = chip;
		// Each design gets its own prohibit marker. PinPressed tells it from a real signal by
		// identity, so it must be the object ReadUCF gave to the prohibited pads.
		m_prohibit = new InputData("PROHIBIT", InputData.PROHIBIT);
		// NGDTreeGUI is built from the assignments just read, so ReadUCF has to run first.
		InputDataArray placed = new ReadUCF().Read(Base(path), device.RetPads(), ngd, m_prohibit,
			RetOption(m_args, Argument.UC_OPT));
		m_ngdTree = new NGDTreeGUI(ngd, placed);

		LayoutNGDGUI layout = new LayoutNGDGUI(chip);
		layout.SetHandler(new ChipMouse());
		CreateWindows(m_ngdTree.RetTree(), ColorTemplate.NGD_TEMPLATE, layout, PopupMenuGUI.POPUP_NGD);
		// The glass pane needs m_chipWindow, which CreateWindows makes.
		m_glassNGD = new GlassPaneNGD(m_chipWindow.getContentPane(), chip);
		SetGlassPane(m_glassNGD);
		return true;
	}

	/**
	 * A design ReadNDS cannot take, its device missing from the data among others, is refused.
	 */
	private boolean OpenNDS(String path) {
		Network network = new ReadNDS().Read(path, m_devices);
		if (network == null) {
			// A missing file fails without a message here.
			if (new File(path).exists())
				Utils.ErrorDialog(this, "Unable to read the fitted design "+path
					+": its device may be missing from the device data.");
			return false;
		}
		DeviceStat device = network.RetDevice();
		ChipLayoutGUI chip = new ReadLayout().Read(device.RetDevice(), device.RetPads());
		if (chip == null) {
			Utils.ErrorDialog(this, "No chip layout for "+device.RetFullName());
			return false;
		}
		// The network is attached to the chip before the pads get their nodes.
		chip.SetNetwork(network);
		SetPadNodes(network, device.RetPads());

		m_network = network;
		m_device = device;
		m_chip = chip;
		m_ndsTree = new NDSTreeGUI(network);

		LayoutNDSGUI layout = new LayoutNDSGUI(chip, this);
		layout.SetHandler(new ChipMouse());
		CreateWindows(m_ndsTree.RetTree(), ColorTemplate.NDS_TEMPLATE, layout, PopupMenuGUI.POPUP_NDS);
		m_glassNDS = new GlassPaneNDS(m_chipWindow.getContentPane(), chip);
		SetGlassPane(m_glassNDS);
		return true;
	}

	/**
	 * A pad that carries a design pin gets the pin's node: the first output of the output
	 * instance at its macrocell, else the first input of the input instance there.
	 */
	private static void SetPadNodes(Network network, PadArray pads) {
		for (int i = 0; i < pads.RetSize(); i++) {
			Pad pad = pads.RetElementAt(i);
			// Null pads, pads without a pin and pads with a negative FB or MC are skipped.
			if (pad == null || pad.RetPin() == null || pad.RetFB() < 0 || pad.RetMC() < 0)
				continue;
			FBInstance fb = network.RetFBInstance(pad.RetFB());
			if (fb == null)
				continue;
			Instance out = fb.RetInstance(pad.RetMC(), 2);
			Instance in = fb.RetInstance(pad.RetMC(), 1);
			// An output node wins over an input node; with neither, the pad's node stays
			// unchanged.
			if (out != null && out.RetOutputs().RetSize() > 0)
				pad.SetNode(out.RetOutputs().RetElementAt(0));
			else if (in != null && in.RetInputs().RetSize() > 0)
				pad.SetNode(in.RetInputs().RetElementAt(0));
		}
	}

	/**
	 * The "Inputs/Outputs" window (the signal tree, expanded, over its colour legend), the "Chip
	 * View" window with the chip scaled to fit, and the design's popup menu.
	 */
	private void CreateWindows(JTree tree, int template, JComponent layout, int popup) {
		// expandRow adds the child rows to getRowCount as it goes, so the loop also reaches the
		// rows it uncovers and every level ends expanded.
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
		JPanel io = new JPanel(new BorderLayout());
		io.add(new JScrollPane(tree), BorderLayout.CENTER);
		io.add(m_colorTemplate.RetColorTemplate(template), BorderLayout.SOUTH);
		m_ioWindow = new InternalWindowGUI("Inputs/Outputs", this);
		m_ioWindow.SetContent(io);
		HideOnClose(m_ioWindow, "ioList-change");
		AddWindow(m_ioWindow, 0, 0, 250, 640);

		m_layout = layout;
		m_chipScroll = new JScrollPane(layout);
		m_chipScroll.getViewport().setBackground(LayoutColor.RetColor(6));
		m_chipWindow = new InternalWindowGUI("Chip View", this);
		m_chipWindow.SetContent(m_chipScroll);
		HideOnClose(m_chipWindow, "chipView-change");
		AddWindow(m_chipWindow, 250, 0, 820, 680);

		// Fitted after the window is added and validated, so the viewport has a size to fit the
		// chip to.
		m_translation = new Translation();
		m_translation.CalcFullScale(m_chipScroll.getViewport(), m_chip);
		ScaleChip();

		m_popup = new PopupMenuGUI();
		m_popup.CreateMenu(popup, this);
	}

	/**
	 * Closing the window by its close box hides it and unchecks its View menu item.
	 */
	private void HideOnClose(JInternalFrame frame, final String cmd) {
		// The frame is hidden, not disposed, so ShowWindow can show it again.
		frame.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
		frame.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				m_menuBar.RetMenuItem(cmd).setSelected(false);
			}
		});
	}

	/**
	 * A check box command sets its View menu item: from the item that sent it, else it toggles.
	 */
	private boolean CheckBox(String cmd, Object source) {
		JMenuItem item = m_menuBar.RetMenuItem(cmd);
		// A button's state is taken as already toggled by the click; any other source flips the
		// item.
		boolean on = source instanceof AbstractButton ? ((AbstractButton)source).isSelected()
			: !item.isSelected();
		item.setSelected(on);
		return on;
	}

	private void ShowWindow(String cmd, Object source) {
		// Any other command means the chip window.
		JInternalFrame frame = cmd.equals("ioList-change") ? m_ioWindow : m_chipWindow;
		frame.setVisible(CheckBox(cmd, source));
	}

	private void AddWindow(JInternalFrame frame, int x, int y, int w, int h) {
		frame.setBounds(x, y, w, h);
		m_desktop.add(frame);
		frame.setVisible(true);
		frame.validate();
	}

	/**
	 * The tips are drawn on the chip window's glass pane, which must stay visible while the
	 * window is selected.
	 */
	private void SetGlassPane(JComponent glass) {
		m_chipWindow.setGlassPane(glass);
		// A root pane's glass pane starts hidden, and hidden it paints nothing.
		glass.setVisible(true);
		m_chipWindow.validate();
	}

	private void ScaleChip() {
		m_chip.Zoom(m_translation.RetScaleX(), m_translation.RetScaleY());
		m_chip.MoveTo(m_translation.RetTranX(), m_translation.RetTranY());
		ReSizeLayout();
		m_layout.revalidate();
		m_layout.repaint();
	}

	/**
	 * The chip view's preferred size for the chip's current scale.
	 */
	private Dimension ReSizeLayout() {
		// m_layout is always one of these two types while a design is open.
		return m_layout instanceof LayoutNGDGUI ? ((LayoutNGDGUI)m_layout).ReSize()
			: ((LayoutNDSGUI)m_layout).ReSize();
	}

	private void RepaintViews() {
		if (m_layout != null)
			m_layout.repaint();
		if (m_topWindow != null)
			m_topWindow.repaint();
		if (m_bottomWindow != null)
			m_bottomWindow.repaint();
	}

	//
	// Zoom
	//

	/**
	 * Zoom and refresh act on the selected window: a macrocell window, a package view, else the
	 * chip view.
	 */
	private void Zoom(String cmd) {
		JInternalFrame frame = m_desktop.getSelectedFrame();
		if (frame instanceof MCInternalWindowGUI)
			ZoomMC((MCInternalWindowGUI)frame, cmd);
		else if (frame != null && (frame == m_topWindow || frame == m_bottomWindow))
			ZoomPackage(frame, cmd);
		else if (m_chip != null)
			ZoomChip(cmd);
	}

	private void ZoomChip(String cmd) {
		JViewport viewport = m_chipScroll.getViewport();
		if (cmd.equals("zoom-full-view")) {
			m_translation.CalcFullScale(viewport, m_chip);
			ScaleChip();
			viewport.setViewPosition(new Point(0, 0));
			return;
		}
		if (cmd.equals("zoom-in"))
			m_translation.ZoomIn();
		else if (m_translation.RetScaleX() > 2 && m_translation.RetScaleY() > 2)
			m_translation.ZoomOut();
		else
			return;
		// Zoom runs before ReSizeLayout so the size is measured at the new scale.
		// CalcNewTranslation needs that size, and ScaleChip then applies scale and translation
		// together.
		m_chip.Zoom(m_translation.RetScaleX(), m_translation.RetScaleY());
		Dimension size = ReSizeLayout();
		m_translation.CalcNewTranslation(size, m_chip);
		ScaleChip();
		// Centres the view on the rescaled chip. With size 2000x1200 and extent 800x600 the view
		// starts at (600,300); a chip smaller than the extent starts at 0.
		Dimension view = viewport.getExtentSize();
		viewport.setViewPosition(new Point(Math.max(0, (size.width-view.width)/2),
			Math.max(0, (size.height-view.height)/2)));
	}

	static final String MC_INFO = "macrocell-info";
	private static final String MC_SWELL = "macrocell-swell";

	private void ZoomMC(MCInternalWindowGUI window, String cmd) {
		// Each macrocell window keeps its own swell as a client property, starting at 0.5.
		float swell = ((Float)window.getClientProperty(MC_SWELL)).floatValue();
		if (cmd.equals("zoom-full-view"))
			swell = 0.5f;
		else if (cmd.equals("zoom-in"))
			swell += 2;
		else {
			// The current scale is measured first; at 2 or less zoom out is refused.
			MCTranslation t = new MCTranslation();
			t.GetNewTranslation(window.RetLayout(), (MacroCellInfoGUI)window.getClientProperty(MC_INFO), swell);
			if (t.RetScaleX() <= 2)
				return;
			swell -= 2;
		}
		window.putClientProperty(MC_SWELL, Float.valueOf(swell));
		FitMC(window);
	}

	static final String PACKAGE = "package";
	private static final String PACKAGE_LAYOUT = "package-layout";

	/**
	 * Full view fits the package to its drawing area; zooming steps the scale by 2 about the
	 * centre of a drawing area grown to hold it.
	 */
	private void ZoomPackage(JInternalFrame window, String cmd) {
		PackageGUI pkg = (PackageGUI)window.getClientProperty(PACKAGE);
		LayoutPackageGUI layout = (LayoutPackageGUI)window.getClientProperty(PACKAGE_LAYOUT);
		if (cmd.equals("zoom-full-view")) {
			FitPackage(window);
			return;
		}
		// Steps of 2, refused below 1: scale 3 zooms out to 1, but 1 or 2 stays as it is.
		int scale = pkg.RetScale() + (cmd.equals("zoom-in") ? 2 : -2);
		if (scale < 1)
			return;
		Dimension size = pkg.RetSize();
		// Four units of margin, and never under 400 pixels. A 100x80 package at scale 3 gets a
		// 400x400 area, offset (400-300)/2=50 across and (400-240)/2=80 down.
		Dimension area = new Dimension(Math.max(400, (size.width+4)*scale),
			Math.max(400, (size.height+4)*scale));
		pkg.Zoom(scale, scale, (area.width-size.width*scale)/2, (area.height-size.height*scale)/2);
		layout.setPreferredSize(area);
		layout.revalidate();
		layout.repaint();
	}

	private void FitPackage(JInternalFrame window) {
		PackageGUI pkg = (PackageGUI)window.getClientProperty(PACKAGE);
		LayoutPackageGUI layout = (LayoutPackageGUI)window.getClientProperty(PACKAGE_LAYOUT);
		PkgTranslation t = new PkgTranslation();
		t.GetNewTranslation(layout, pkg, 1.0f);
		pkg.Zoom(t.RetScaleX(), t.RetScaleY(), t.RetTranX(), t.RetTranY());
		// Full view goes back to the 400x400 minimum area that ZoomPackage uses.
		layout.setPreferredSize(new Dimension(400, 400));
		layout.revalidate();
		layout.repaint();
	}

	/**
	 * The top or bottom view of the device's package; the pins share the device's pads, so they
	 * follow the assignments.
	 */
	private void ShowPackage(boolean top) {
		JInternalFrame open = top ? m_topWindow : m_bottomWindow;
		if (open != null) {
			open.setVisible(true);
			open.toFront();
			return;
		}
		PackageGUI pkg = new ReadPackage().Read(m_device);
		if (pkg == null) {
			Utils.ErrorDialog(this, "No drawing of the package "+m_device.RetPackage());
			return;
		}
		LayoutPackageGUI layout = new LayoutPackageGUI(pkg,
			top ? LayoutPackageGUI.FRONT_SIDE : LayoutPackageGUI.BACK_SIDE);
		JScrollPane scroll = new JScrollPane(layout);
		scroll.getViewport().setBackground(LayoutColor.RetColor(6));
		final InternalWindowGUI window = new InternalWindowGUI(top ? "Top View" : "Bottom View", this);
		window.SetContent(scroll);
		window.putClientProperty(PACKAGE, pkg);
		window.putClientProperty(PACKAGE_LAYOUT, layout);
		window.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				// Compared by identity, so a window closing late cannot clear a newer window's
				// field.
				if (window == m_topWindow)
					m_topWindow = null;
				if (window == m_bottomWindow)
					m_bottomWindow = null;
			}
		});
		if (top)
			m_topWindow = window;
		else
			m_bottomWindow = window;
		// Offset by 40 pixels so both views show when both are open.
		AddWindow(window, top ? 600 : 640, top ? 40 : 80, 440, 460);
		// Fitted after AddWindow so the layout has a size.
		FitPackage(window);
	}

	private void Refresh() {
		RepaintViews();
		for (int i = 0; i < m_mcWindows.RetSize(); i++)
			m_mcWindows.RetElementAt(i).repaint();
	}

	//
	// Printing
	//

	private PageFormat RetPageFormat() {
		if (m_pageFormat == null)
			m_pageFormat = PrinterJob.getPrinterJob().defaultPage();
		return m_pageFormat;
	}

	private void PrintSetup() {
		// A cancelled page dialog gives back the format it was passed, so the setting stays.
		m_pageFormat = PrinterJob.getPrinterJob().pageDialog(RetPageFormat());
	}

	/**
	 * The selected view scaled to one page: a macrocell or package window whole, the chip view
	 * as its window shows it.
	 */
	private Printable RetPrintable() {
		// The view and its area are fixed when the Printable is made, not when the page is
		// printed.
		JInternalFrame frame = m_desktop.getSelectedFrame();
		final Component view;
		final Rectangle area;
		if (frame instanceof MCInternalWindowGUI) {
			view = ((MCInternalWindowGUI)frame).RetLayout();
			area = new Rectangle(view.getSize());
		} else if (frame != null && (frame == m_topWindow || frame == m_bottomWindow)) {
			view = (Component)((JComponent)frame).getClientProperty(PACKAGE_LAYOUT);
			area = new Rectangle(view.getSize());
		} else {
			view = m_layout;
			// The chip view prints only the part its viewport shows, not the whole chip.
			area = m_chipScroll.getViewport().getViewRect();
		}
		return new Printable() {
			public int print(Graphics g, PageFormat page, int index) {
				// One page only; an empty area prints nothing.
				if (index > 0 || area.width <= 0 || area.height <= 0)
					return NO_SUCH_PAGE;
				// A copy, so the transform and clip do not stay on the Graphics the caller passed
				// in.
				Graphics2D g2 = (Graphics2D)g.create();
				// One scale for both axes keeps the shape: an 800x600 area on a 468x648 imageable
				// area scales by min(0.585,1.08)=0.585.
				double scale = Math.min(page.getImageableWidth()/area.width,
					page.getImageableHeight()/area.height);
				// The order matters: move to the imageable corner, scale, then shift so the area's
				// corner lands there. The clip is in view coordinates.
				g2.translate(page.getImageableX(), page.getImageableY());
				g2.scale(scale, scale);
				g2.translate(-area.x, -area.y);
				g2.clip(area);
				view.paint(g2);
				g2.dispose();
				return PAGE_EXISTS;
			}
		};
	}

	/**
	 * The page as it will print, in a window of its own.
	 */
	private void Preview() {
		PageFormat page = RetPageFormat();
		// One pixel per point of the page, the size truncated.
		BufferedImage image = new BufferedImage((int)page.getWidth(), (int)page.getHeight(),
			BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.black);
		try {
			// The preview draws with the same Printable as Print, so it matches the printed page.
			RetPrintable().print(g, page, 0);
		} catch (PrinterException e) {
			Utils.ErrorDialog(this, "Unable to draw the page: "+e.getMessage());
		}
		g.dispose();

		JDialog preview = new JDialog(this, "Print Preview", false);
		preview.setContentPane(new JScrollPane(new JLabel(new ImageIcon(image))));
		preview.setSize(Math.min(image.getWidth()+40, 900), Math.min(image.getHeight()+60, 780));
		preview.setLocationRelativeTo(this);
		preview.setVisible(true);
	}

	private void Print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(RetPrintable(), RetPageFormat());
		// A cancelled print dialog prints nothing.
		if (!job.printDialog())
			return;
		try {
			job.print();
		} catch (PrinterException e) {
			Utils.ErrorDialog(this, "Printing failed: "+e.getMessage());
		}
	}

	//
	// Pin assignment
	//

	private void Changed() {
		m_changed = true;
		RepaintViews();
	}

	private boolean IsProhibitMode() {
		JMenuItem item = m_menuBar.RetMenuItem("prohibit-change");
		return item != null && item.isSelected();
	}

	/**
	 * A click on a placed pin selects it; on a free pin it places the signal selected in the tree,
	 * or prohibits the pin in prohibit mode.
	 */
	private void PinPressed(Pad pad) {
		// Prohibited pads carry data too, so a click selects them.
		if (pad.RetData() != null) {
			SelectPad(pad);
		} else if (!pad.IsConstant()) {
			InputData data = IsProhibitMode() ? m_prohibit : m_ngdTree.RetSelectedData();
			if (data == null)
				return;
			pad.SetData(data);
			// Only a real signal leaves the tree; the prohibit marker is shared by many pads.
			if (data != m_prohibit)
				m_ngdTree.RemoveNode();
			Changed();
		}
	}

	private void SelectPad(Pad pad) {
		if (m_selectedPad != null)
			m_selectedPad.Unselected();
		m_selectedPad = pad;
		if (pad != null)
			pad.Selected();
		JMenuItem remove = m_menuBar.RetMenuItem("remove-selected-assignment");
		// Null when the current menu has no such item.
		if (remove != null)
			remove.setEnabled(pad != null);
		RepaintViews();
	}

	/**
	 * The signal goes back to the tree; a prohibit simply ends.
	 */
	private void RemoveAssignment(Pad pad) {
		if (pad == null || pad.RetData() == null)
			return;
		InputData data = pad.RetData();
		// The data comes off the pad before the selection is cleared and the signal goes back to
		// the tree.
		pad.RemoveData();
		if (pad == m_selectedPad)
			SelectPad(null);
		m_ngdTree.AddData(data);
		Changed();
	}

	/**
	 * Slew rates apply to outputs only, as in the constraint file.
	 */
	private void SetSlew(String slew) {
		if (m_popupPad == null || m_popupPad.RetData() == null
			|| m_popupPad.RetData().RetType() != InputData.OUTPUT)
			return;
		// A null slew clears the pad's slew rate.
		m_popupPad.RetData().SetSlewRate(slew);
		Changed();
	}

	private void ShowPopup(MouseEvent e, Pad pad) {
		m_popupPad = pad;
		if (m_mode == MenuBarGUI.OPEN_NGD) {
			// Only the .ngd popup's items are set here.
			m_popup.RetMenuItem("remove-assignment").setEnabled(pad != null && pad.RetData() != null);
			m_popup.RetMenuItem("remove-selected-assignment").setEnabled(m_selectedPad != null);
		}
		m_popup.show(e.getComponent(), e.getX(), e.getY());
	}

	private boolean SaveDesign(String base) {
		if (!new WriteUCF().Write(base, m_device.RetPads())) {
			Utils.ErrorDialog(this, "Unable to write "+base+ReadUCF.UCFEXT);
			return false;
		}
		// Cleared only when the write succeeds.
		m_changed = false;
		return true;
	}

	private void SaveDesignAs() {
		FileDialogGUI dialog = new FileDialogGUI(this);
		String path = dialog.ShowSaveDialog();
		// A null file means the dialog was cancelled.
		if (dialog.getFile() == null)
			return;
		// A path ending in ReadUCF.UCFEXT loses that ending so it is not doubled; any other path
		// is used as the base as given.
		SaveDesign(path.endsWith(ReadUCF.UCFEXT) ? Base(path) : path);
	}

	/**
	 * Mouse on the chip view: presses pick pins and macrocells, moves feed the tips.
	 */
	private class ChipMouse extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			MCLayoutGUI mc = m_chip.RetPinSelected(e.getX(), e.getY());
			Pad pad = mc == null ? null : mc.RetPad();
			// A pad without a pin counts as a click on no pad.
			if (pad != null && pad.RetPin() == null)
				pad = null;
			// The right button or the platform's popup trigger opens the popup.
			if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger())
				ShowPopup(e, pad);
			else if (m_mode == MenuBarGUI.OPEN_NGD) {
				if (pad != null)
					PinPressed(pad);
			} else if (pad != null) {
				SelectPad(pad);
				m_chip.PinSelectHandler(mc);
			} else if ((mc = m_chip.RetMCSelected(e.getX(), e.getY())) != null) {
				SelectPad(null);
				if (e.getClickCount() == 2)
					OpenMCWindow(mc);
				else
					m_chip.MCSelectHandler(e.getX(), e.getY(), mc);
			}
			RepaintViews();
		}

		public void mouseMoved(MouseEvent e) {
			if (m_mode == MenuBarGUI.OPEN_NGD)
				m_glassNGD.SetPoint(e.getPoint());
			else
				m_glassNDS.SetPoint(e.getPoint());
			m_chipWindow.getGlassPane().repaint();
		}
	}

	//
	// Fitted view: connections and macrocell windows
	//

	/**
	 * The View menu and the popup check boxes of one direction are kept in step.
	 */
	private void ShowConnections(String cmd, Object source) {
		boolean on = CheckBox(cmd, source);
		m_popup.RetMenuItem(cmd).setSelected(on);
		m_chip.ShowAllConnections(cmd.equals("show-inputs-connection") ? ChipLayoutGUI.INPUT
			: ChipLayoutGUI.OUTPUT, on);
		RepaintViews();
	}

	private static String MCTitle(int fb, int mc) {
		// Numbers are shown from 1: fb 0, mc 3 gives "FB1_4".
		return "FB"+(fb+1)+"_"+(mc+1);
	}

	/**
	 * A used macrocell opens in a window of its own, drawn on a fresh macrocell description.
	 */
	private void OpenMCWindow(MCLayoutGUI mcGUI) {
		int fb = m_chip.RetFBNumber(mcGUI);
		int mc = m_chip.RetMCNumber(mcGUI);
		// Unused macrocells open nothing.
		if (!m_chip.IsMCUsed(fb, mc))
			return;
		MacroCellInfoGUI info = new ReadMacroCell().Read();
		if (info == null) {
			Utils.ErrorDialog(this, "No macrocell description in the device data.");
			return;
		}
		LayoutMCGUI layout = new LayoutMCGUI(m_network, m_network.RetMCInstance(fb, mc), info, fb, mc);
		final MCInternalWindowGUI window = new MCInternalWindowGUI(MCTitle(fb, mc), this);
		window.SetLayout(layout);
		window.putClientProperty(MC_INFO, info);
		window.putClientProperty(MC_SWELL, Float.valueOf(0.5f));
		layout.SetHandler(new MCMouse(window));
		layout.getParent().setBackground(LayoutColor.RetColor(6));
		window.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				m_mcWindows.Remove(window);
			}
		});
		// Windows cascade over five places 30 pixels apart; the sixth starts again at (300,60).
		// The count is taken before Push.
		int n = m_mcWindows.RetSize() % 5;
		AddWindow(window, 300+30*n, 60+30*n, 640, 460);
		m_mcWindows.Push(window);
		FitMC(window);
	}

	/**
	 * Scales the macrocell drawing to its window; the swell grows with each zoom in.
	 */
	private void FitMC(MCInternalWindowGUI window) {
		MCTranslation t = new MCTranslation();
		t.GetNewTranslation(window.RetLayout(), (MacroCellInfoGUI)window.getClientProperty(MC_INFO),
			((Float)window.getClientProperty(MC_SWELL)).floatValue());
		window.RetLayout().Zoom(t.RetScaleX(), t.RetScaleY(), t.RetTranX(), t.RetTranY());
		window.RetLayout().repaint();
	}

	/**
	 * A click on an import or export label moves the window to that macrocell.
	 */
	private class MCMouse extends MouseAdapter {
		private MCInternalWindowGUI m_window;

		MCMouse(MCInternalWindowGUI window) {
			m_window = window;
		}

		public void mousePressed(MouseEvent e) {
			LayoutMCGUI layout = m_window.RetLayout();
			// Only clicks on an import or export label move the window.
			if (!layout.IsExportSelected(e.getX(), e.getY()))
				return;
			int fb = layout.RetFBSelect();
			int mc = layout.RetMCSelect();
			MacroCellInstance mci = m_network.RetMCInstance(fb, mc);
			if (mci == null)
				return;
			// old is taken before SetMC because its parent is the viewport the new equation goes
			// into; after SetMC, RetEquation gives the new equation, which has no parent yet.
			MCEquation old = layout.RetEquation();
			layout.SetMC(mci, fb, mc);
			((JViewport)old.getParent()).setView(layout.RetEquation());
			((JSplitPane)layout.getParent()).setLeftComponent(layout.RetInputList());
			m_window.SetTitle(MCTitle(fb, mc));
			layout.repaint();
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
		// Only one colour dialog at a time.
		if (m_colorDialog != null) {
			m_colorDialog.toFront();
			return;
		}
		// The colours are saved when the dialog opens, so cancel can put them back.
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
		// Legend and backgrounds are refreshed after both ok and cancel.
		m_colorTemplate.UpdateColor();
		UpdateBackground();
	}

	/**
	 * Colour 6 is the background of the desktop, the trees and every view.
	 */
	private void UpdateBackground() {
		Color background = LayoutColor.RetColor(6);
		m_desktop.setBackground(background);
		if (m_chipScroll != null)
			m_chipScroll.getViewport().setBackground(background);
		if (m_ngdTree != null)
			m_ngdTree.RetTree().setBackground(background);
		if (m_ndsTree != null)
			m_ndsTree.RetTree().setBackground(background);
		JInternalFrame[] frames = m_desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			frames[i].setBackground(background);
			Object pkg = frames[i].getClientProperty(PACKAGE_LAYOUT);
			if (pkg != null)
				((Component)pkg).getParent().setBackground(background);
		}
		for (int i = 0; i < m_mcWindows.RetSize(); i++)
			m_mcWindows.RetElementAt(i).RetLayout().getParent().setBackground(background);
		m_desktop.repaint();
	}

	//
	// Help
	//

	private void ShowHelp() {
		// The help dialog is made once and restarted on later calls.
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
		// Events without a command are ignored.
		if (cmd == null)
			return;

		if (cmd.equals("open-design")) {
			String path = new FileDialogGUI(this).ShowOpenDialog();
			if (path != null)
				OpenDesign(path);
		} else if (cmd.equals("close-design"))
			CloseDesign();
		else if (cmd.equals("save-design"))
			SaveDesign(Base(m_design));
		else if (cmd.equals("save-design-as"))
			SaveDesignAs();
		else if (cmd.equals("remove-selected-assignment"))
			RemoveAssignment(m_selectedPad);
		else if (cmd.equals("remove-assignment"))
			RemoveAssignment(m_popupPad);
		else if (cmd.equals("prohibit-change"))
			;	// read from the check box at each click
		else if (cmd.equals("slow-slew"))
			SetSlew(ReadUCF.SLOW_STR);
		else if (cmd.equals("fast-slew"))
			SetSlew(ReadUCF.FAST_STR);
		else if (cmd.equals("remove-slew"))
			SetSlew(null);
		else if (cmd.equals("show-inputs-connection") || cmd.equals("show-outputs-connection"))
			ShowConnections(cmd, event.getSource());
		else if (cmd.equals("zoom-in") || cmd.equals("zoom-out") || cmd.equals("zoom-full-view"))
			Zoom(cmd);
		else if (cmd.equals("refresh-screen"))
			Refresh();
		else if (cmd.equals("top-view") || cmd.equals("bottom-view"))
			ShowPackage(cmd.equals("top-view"));
		else if (cmd.equals("ioList-change") || cmd.equals("chipView-change"))
			ShowWindow(cmd, event.getSource());
		else if (cmd.equals("print-setup"))
			PrintSetup();
		else if (cmd.equals("preview-design"))
			Preview();
		else if (cmd.equals("print-design"))
			Print();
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
