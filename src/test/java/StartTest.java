/*
 * Drives the program through its start class and its window with no design open. It checks
 * argument parsing and the environment, the device list, the closed-mode menus and toolbar, and
 * the error for missing device data. It also checks the colour dialog's OK and Cancel, help
 * navigation and the about box, an unknown file type, a cancelled open dialog, and program exit on
 * window close. The Gui helper runs steps on the event thread and answers dialogs. Any viewer a
 * test starts is kept in m_viewer so that tearDown can stop it even when an assertion fails.
 */
import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.HyperlinkEvent;

import java.awt.Color;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** The start class and what the empty window does: start, colours, help, about, exit. */
public class StartTest {

	/**
	 * Left null by tests that never open a window, so tearDown skips the stop for them.
	 */
	private ChipViewer m_viewer;

	@After
	public void tearDown() throws Exception {
		if (m_viewer != null)
			Gui.Stop(m_viewer);
	}

	@Test
	public void switchesKeepPlatformApartFromMyXilinx() {
		ArgumentArray args = ChipViewer.ParseArguments(new String[] {"-XILINX", "x", "-MYXILINX", "stubs",
			"-PLATFORM", "lin", "-f", "d.ngd", "-uc", "d.ucf", "-dev", "XC9536-PC44"});
		assertEquals("stubs", ChipViewer.RetOption(args, Argument.MYXILINX_OPT));
		assertEquals("lin", ChipViewer.RetOption(args, Argument.PLATFORM_OPT));
		assertEquals("XC9536-PC44", ChipViewer.RetOption(args, Argument.DEV_OPT));
		ChipViewer.SetEnvironment(args);
		// SetEnvironment copies the parsed switches into Environment; -MYXILINX and -PLATFORM land
		// in separate keys.
		assertEquals("x", Environment.RetEnv(Environment.XILINX));
		assertEquals("stubs", Environment.RetEnv(Environment.MYXILINX));
		assertEquals("lin", Environment.RetEnv(Environment.PLATFORM));
	}

	@Test
	public void deviceListReadsBothDevicesWithTheirSpeeds() {
		ChipViewer.SetEnvironment(ChipViewer.ParseArguments(new String[] {"-XILINX", Gui.Root("data")}));
		DeviceList list = new DeviceList();
		assertTrue(list.Read());
		assertArrayEquals(new String[] {"XC9536-PC44", "XC9572-PC44"}, list.RetDevList());
		// A name that includes a speed grade still resolves, and its base device is XC9572.
		DeviceStat stat = list.RetDevices().RetDevice("XC9572-10-PC44");
		assertEquals("XC9572", stat.RetDevice());
		// The two devices have different speed lists, so each list is read from its own device.
		assertEquals("[7, 10, 15]", stat.RetSpeed().toString());
		assertEquals("[5, 6, 10, 15]", list.RetDevices().RetDevice("XC9536-PC44").RetSpeed().toString());
	}

	@Test
	public void startShowsTheClosedMenuAndToolbar() throws Exception {
		m_viewer = Gui.Start();
		MenuBarGUI bar = m_viewer.RetMenuBar();
		List<String> menus = new ArrayList<>();
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus.add(bar.getMenu(i).getText());
		assertEquals("[File, Edit, Help]", menus.toString());
		List<String> file = new ArrayList<>();
		for (JMenuItem item : Gui.FindAll(bar.getMenu(0), JMenuItem.class))
			file.add(item.getText());
		assertTrue(file.toString(), file.containsAll(List.of("Open...", "Print Setup...", "Exit")));
		ToolBarGUI tools = m_viewer.RetToolBar();
		// With no design open, only the file-independent actions are enabled, and saving and
		// zooming stay disabled.
		assertTrue(tools.RetToolBarButton("open-design").isEnabled());
		assertTrue(tools.RetToolBarButton("help-topics").isEnabled());
		assertTrue(tools.RetToolBarButton("about-chip-viewer").isEnabled());
		assertFalse(tools.RetToolBarButton("save-design").isEnabled());
		assertFalse(tools.RetToolBarButton("zoom-in").isEnabled());
	}

	@Test
	public void missingDeviceDataIsReported() throws Exception {
		// An empty folder as XILINX leaves DeviceList nothing to read.
		File empty = Files.createTempDirectory("nodata").toFile();
		ChipViewer.SetEnvironment(ChipViewer.ParseArguments(new String[] {"-XILINX", empty.getPath()}));
		// The array lets the lambda store a result. It is filled with a non-null value first, so
		// assertNull proves that LoadDeviceData returned null.
		DeviceList[] result = {new DeviceList()};
		// Gui.Answer presses OK on the dialog the call raises and returns the dialog's text.
		String text = Gui.Answer("OK", () -> result[0] = ChipViewer.LoadDeviceData());
		assertTrue(text, text.contains("device data was not found"));
		assertNull(result[0]);
	}

	@Test
	public void colourOkKeepsAndCancelRestores() throws Exception {
		m_viewer = Gui.Start();
		// LayoutColor is shared static state, so slot 6 is restored in finally to keep other tests
		// unaffected.
		Color before = LayoutColor.RetColor(6);
		try {
			PickBackground(Color.red);
			Gui.Do(m_viewer, ColorDialogGUI.COLOR_OK);
			assertEquals(Color.red, LayoutColor.RetColor(6));
			assertEquals(Color.red, m_viewer.RetDesktop().getBackground());

			// With a design open, Cancel must also restore the tree and layout backgrounds, not
			// just the desktop.
			Gui.Run(() -> assertTrue(m_viewer.OpenDesign(Gui.Root("examples/demo.vm6"))));
			PickBackground(Color.blue);
			// The chooser's pick takes effect before the Change Color dialog is closed, so Cancel
			// has something to undo.
			assertEquals(Color.blue, LayoutColor.RetColor(6));
			Gui.Do(m_viewer, ColorDialogGUI.COLOR_CANCEL);
			// Cancel returns to red, the colour when the dialog opened, not to the colour before
			// the test.
			assertEquals(Color.red, LayoutColor.RetColor(6));
			assertEquals(Color.red, m_viewer.RetDesktop().getBackground());
			assertEquals(Color.red, m_viewer.RetNDSTree().RetTree().getBackground());
			assertEquals(Color.red, m_viewer.RetLayout().getParent().getBackground());
		} finally {
			LayoutColor.SetColor(6, before);
		}
	}

	/** Opens Change Color and picks a colour for Background in the chooser. */
	private void PickBackground(Color color) throws Exception {
		Gui.Do(m_viewer, "color-change");
		JDialog colors = Gui.WaitDialog("Change Color");
		AbstractButton swatch = Gui.Find(colors, AbstractButton.class, null);	// Background comes first
		// The click is queued with invokeLater rather than run and awaited, so this thread is free
		// to wait for the chooser that the click opens.
		javax.swing.SwingUtilities.invokeLater(() -> swatch.doClick(0));
		JDialog chooser = Gui.WaitDialog("Color Chooser");
		Gui.Run(() -> Gui.Find(chooser, JColorChooser.class, null).setColor(color));
		Gui.Click(chooser, "OK");
		// An empty run flushes the pending events, so the colour changes are done before the
		// caller asserts.
		Gui.Run(() -> { });
	}

	@Test
	public void helpBrowsesBackForwardContentAndAboutShows() throws Exception {
		m_viewer = Gui.Start();
		Gui.Do(m_viewer, "help-topics");
		JDialog help = Gui.WaitDialog("ChipViewer Help");
		JEditorPane page = Gui.Find(help, JEditorPane.class, null);
		// Pages load asynchronously, so every navigation is followed by a wait on the URL.
		WaitPage(page, "Content.htm");

		URL pins = new URL(page.getPage(), "Pins.htm");
		// A link click is simulated by firing an ACTIVATED event for Pins.htm, resolved against
		// the current page.
		Gui.Run(() -> page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, pins)));
		WaitPage(page, "Pins.htm");
		Gui.Click(help, "Back");
		WaitPage(page, "Content.htm");
		assertFalse(Gui.Find(help, AbstractButton.class, "Back").isEnabled());
		Gui.Click(help, "Forward");
		WaitPage(page, "Pins.htm");
		assertFalse(Gui.Find(help, AbstractButton.class, "Forward").isEnabled());
		// Content adds a new history entry after Pins.htm, so Back becomes enabled again.
		Gui.Click(help, "Content");
		WaitPage(page, "Content.htm");
		assertTrue(Gui.Find(help, AbstractButton.class, "Back").isEnabled());
		Gui.Click(help, "Exit");
		assertFalse(help.isVisible());

		String about = Gui.Answer(m_viewer, "about-chip-viewer", "OK");
		assertTrue(about, about.contains("ChipViewer"));
	}

	private static void WaitPage(JEditorPane page, String name) throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds. String.valueOf turns a page that is
		// not loaded yet into "null" instead of throwing.
		for (int i = 0; i < 100 && !String.valueOf(page.getPage()).endsWith(name); i++)
			Thread.sleep(50);
		assertTrue(String.valueOf(page.getPage()), String.valueOf(page.getPage()).endsWith(name));
	}

	@Test
	public void unknownFileTypeIsAnError() throws Exception {
		m_viewer = Gui.Start();
		// The error text must name the file, and the window must stay in CLOSE mode.
		String text = Gui.Answer(m_viewer, "notes.txt", "OK");
		assertTrue(text, text.contains("notes.txt"));
		assertEquals(MenuBarGUI.CLOSE, m_viewer.RetMode());
	}

	@Test
	public void cancelledOpenDialogOpensNothing() throws Exception {
		m_viewer = Gui.Start();
		// Choosing null cancels the file dialog.
		Gui.ChooseFile(m_viewer, "open-design", Gui.Root("examples"), null);
		// The pause gives any error dialog time to appear before the windows are checked.
		Thread.sleep(300);
		Gui.Run(() -> { });
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse("no error dialog", w instanceof JDialog && w.isShowing());
		assertEquals(MenuBarGUI.CLOSE, m_viewer.RetMode());
	}

	/** Started in a process of its own, closes the window as a user would. */
	public static class CloseWindow {
		/**
		 * Closes the window and waits ten seconds. If the program is still running, it exits with
		 * 3 so that the test sees a nonzero code instead of success.
		 */
		public static void main(String[] args) throws Exception {
			ChipViewer viewer = Gui.Start();
			Gui.Run(() -> viewer.dispatchEvent(
				new java.awt.event.WindowEvent(viewer, java.awt.event.WindowEvent.WINDOW_CLOSING)));
			Thread.sleep(10000);
			System.exit(3);
		}
	}

	@Test
	public void closingTheWindowEndsTheProgram() throws Exception {
		// Runs CloseWindow in a new JVM with the same class path, because ending the program here
		// would also end the test run.
		String java = System.getProperty("java.home")+"/bin/java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
			"-Dbasedir="+Gui.BASE, "StartTest$CloseWindow").inheritIO().start();
		// The child must finish within 30 seconds and exit with 0.
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}
}
