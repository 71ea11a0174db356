/*
 * Tests the read-only view of a fitted .vm6 design, driving a ChipViewer through the Gui helper so
 * that Swing state changes on the event thread. Open starts the whole window on examples/demo.vm6.
 * Read only parses a file through ReadNDS, after setting the environment and reading the device
 * list, and opens no window. Cell, In, Joined and Tip turn block and macrocell numbers into boxes,
 * points, connection checks and painted tip text. Tests that need altered input copy the example
 * into the temporary folder and patch the copy with string replacements, so the shared example
 * stays as it is.
 */
import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The fitted view of a .vm6 design: network, pins, connections, macrocell windows. */
public class FittedViewTest {

	/**
	 * Each test gets a fresh directory, removed afterwards, for its patched copies of the
	 * examples.
	 */
	@Rule
	public TemporaryFolder m_dir = new TemporaryFolder();

	/**
	 * Stays null in tests that only call Read, which is why tearDown checks it before disposing
	 * windows.
	 */
	private ChipViewer m_viewer;

	@After
	public void tearDown() throws Exception {
		if (m_viewer != null)
			Gui.Stop(m_viewer);
	}

	private void Open() throws Exception {
		m_viewer = Gui.Start();
		// OpenDesign runs on the event thread and must return true, so a failed open fails the
		// test here rather than in a later lookup.
		Gui.Run(() -> assertTrue(m_viewer.OpenDesign(Gui.Root("examples/demo.vm6"))));
	}

	private Network Read(String path) {
		// The -XILINX argument points the environment at the project's data folder before
		// DeviceList.Read runs. ReadNDS then matches the file's device against that list and
		// returns null when the device is absent, as aDeviceMissingFromTheDataIsRefused checks.
		ChipViewer.SetEnvironment(ChipViewer.ParseArguments(new String[] {"-XILINX", Gui.Root("data")}));
		DeviceList list = new DeviceList();
		assertTrue(list.Read());
		return new ReadNDS().Read(path, list);
	}

	/** The layout cell of block fb, macrocell mc (both counted from 0). */
	private MCLayoutGUI Cell(int fb, int mc) {
		// Cell(1, 0) is the first macrocell of the second block, the one whose window is titled
		// FB2_1.
		return m_viewer.RetChip().RetFBs().RetElementAt(fb).RetMCAt(mc);
	}

	/** A point inside a macrocell box, at the given fraction of its width. */
	private static Point In(MCLayoutGUI cell, double fraction) {
		BoxGUI box = cell.RetMCPos();
		// The x offset is truncated to whole pixels: for a box 60 wide at x 100, fraction 0.1
		// gives x 106 and 0.9 gives x 154, both on the box's centre line.
		return new Point(box.RetWTopLeft().x + (int)(box.RetWWidth()*fraction), box.RetWCenter().y);
	}

	/** Whether a connection joins these two boxes. */
	private boolean Joined(BoxGUI a, BoxGUI b) {
		ConnectBoxArray all = m_viewer.RetChip().RetConenctions();
		// Each candidate is built with the type of the entry it is compared to, so only the two
		// boxes decide the match, whatever kind of connection it is.
		for (int i = 0; i < all.RetSize(); i++)
			if (all.RetElementAt(i).IsEqual(new ConnectBox(a, b, all.RetElementAt(i).RetType())))
				return true;
		return false;
	}

	private List<String> Tip(Point atLayout) throws Exception {
		Component glass = m_viewer.RetChipGlass();
		// Tips are painted on the glass pane, not on the layout, so the layout point is converted
		// into glass coordinates before the move; Drawn then paints the glass and collects the
		// tip's strings.
		Gui.Move(glass, SwingUtilities.convertPoint(m_viewer.RetLayout(), atLayout, glass));
		return Gui.Drawn(glass);
	}

	@Test
	public void openShowsUsedCellsPinsTreeAndTips() throws Exception {
		Open();
		// Opening a .vm6 puts the viewer in OPEN_NDS mode; macrocells 0 and 1 of the second block
		// and macrocell 8 of the first are in use, and macrocell 1 of the first is not.
		assertEquals(MenuBarGUI.OPEN_NDS, m_viewer.RetMode());
		ChipLayoutGUI chip = m_viewer.RetChip();
		assertTrue(chip.IsMCUsed(1, 0));
		assertTrue(chip.IsMCUsed(1, 1));
		assertTrue(chip.IsMCUsed(0, 8));
		assertFalse(chip.IsMCUsed(0, 1));
		PadArray pads = m_viewer.RetDevice().RetPads();
		assertEquals("q", pads.RetPadWithPin("24").RetNode().RetName());
		assertEquals("a", pads.RetPadWithPin("1").RetNode().RetName());
		// Pin 26 carries no node, so its pad returns null.
		assertNull(pads.RetPadWithPin("26").RetNode());
		List<String> drawn = Gui.Drawn(m_viewer.RetLayout());
		assertTrue(drawn.toString(), drawn.containsAll(List.of("(q)", "(y)", "(a)", "FB1", "FB2")));
		// Find compares the whole label text, so the two leading spaces are part of what must
		// match.
		assertNotNull("all twelve colours", Gui.Find(m_viewer.RetDesktop(), JLabel.class, "  GND"));

		JTree tree = m_viewer.RetNDSTree().RetTree();
		List<String> rows = new ArrayList<>();
		// Only visible rows are counted, so the expected string fixes both the order and which
		// nodes start expanded.
		for (int i = 0; i < tree.getRowCount(); i++)
			rows.add(tree.getPathForRow(i).getLastPathComponent().toString());
		assertEquals("[demo, FB1, INPUTS, a, b, c, clk, oe, q, rst, OUTPUTS, y, FB2, INPUTS, a, b, c, clk, oe, rst, "
			+ "OUTPUTS, q]", rows.toString());

		// The middle of q's box gives the macrocell tip; pins 8 and 5 give the tips of an output
		// pad and of the global fast clock pin.
		List<String> tip = Tip(In(Cell(1, 0), 0.5));
		assertTrue(tip.toString(), tip.contains("Power   = STD") && tip.contains("Preload = HIGH"));
		tip = Tip(Gui.PinPoint(m_viewer, "8"));
		assertTrue(tip.toString(), tip.contains("Power = LOW") && tip.contains("Slew  = FAST"));
		tip = Tip(Gui.PinPoint(m_viewer, "5"));
		assertTrue(tip.toString(), tip.contains("Global Fast Clock"));
		Gui.Move(m_viewer.RetChipGlass(), new Point(-5, -5));	// leaving the view passes nothing on
	}

	@Test
	public void clicksShowTheConnectionsOfACellAndOfAPin() throws Exception {
		Open();
		MCLayoutGUI q = Cell(1, 0);
		MCLayoutGUI y = Cell(0, 8);
		// q's pins are on the right: its inputs come in on the left third
		Gui.Press(m_viewer.RetLayout(), In(q, 0.1), 1, 1);
		// A press in the left tenth shows only q's inputs: pins 1 and 5 and the neighbour that
		// exports into q, but not the output pin 24.
		assertTrue(Joined(q.RetMCPos(), Gui.Cell(m_viewer.RetChip(), "1").RetPinPos()));
		assertTrue(Joined(q.RetMCPos(), Gui.Cell(m_viewer.RetChip(), "5").RetPinPos()));
		assertTrue("the exporting neighbour", Joined(q.RetMCPos(), Cell(1, 1).RetMCPos()));
		assertFalse(Joined(q.RetMCPos(), Gui.Cell(m_viewer.RetChip(), "24").RetPinPos()));

		// A press in the right tenth replaces that set with q's outputs, so pin 1's connection is
		// gone.
		Gui.Press(m_viewer.RetLayout(), In(q, 0.9), 1, 1);
		assertTrue(Joined(q.RetMCPos(), Gui.Cell(m_viewer.RetChip(), "24").RetPinPos()));
		assertTrue("feedback into y", Joined(q.RetMCPos(), y.RetMCPos()));
		assertFalse(Joined(q.RetMCPos(), Gui.Cell(m_viewer.RetChip(), "1").RetPinPos()));

		// Pressing a pin selects its pad and draws exactly its three fan-outs, to q, y and the
		// exporting neighbour.
		Gui.Press(m_viewer.RetLayout(), Gui.PinPoint(m_viewer, "2"), 1, 1);
		assertTrue(m_viewer.RetDevice().RetPads().RetPadWithPin("2").IsSelected());
		BoxGUI pin = Gui.Cell(m_viewer.RetChip(), "2").RetPinPos();
		assertTrue(Joined(pin, q.RetMCPos()));
		assertTrue(Joined(pin, y.RetMCPos()));
		assertTrue(Joined(pin, Cell(1, 1).RetMCPos()));
		assertEquals(3, m_viewer.RetChip().RetConenctions().RetSize());
	}

	@Test
	public void showAllConnectionsFollowsBothCheckBoxes() throws Exception {
		Open();
		// The command changes one shared setting, so the check items in the menu bar and in the
		// popup both become selected.
		Gui.Do(m_viewer, "show-inputs-connection");
		assertTrue(m_viewer.RetMenuBar().RetMenuItem("show-inputs-connection").isSelected());
		assertTrue(m_viewer.RetPopup().RetMenuItem("show-inputs-connection").isSelected());
		int inputs = m_viewer.RetChip().RetConenctions().RetSize();
		assertTrue(Joined(Cell(0, 8).RetMCPos(), Cell(1, 0).RetMCPos()));
		assertFalse(Joined(Cell(1, 0).RetMCPos(), Gui.Cell(m_viewer.RetChip(), "24").RetPinPos()));

		Gui.Do(m_viewer, "show-outputs-connection");
		assertTrue(Joined(Cell(1, 0).RetMCPos(), Gui.Cell(m_viewer.RetChip(), "24").RetPinPos()));
		// Turning on outputs adds to the inputs already shown, so the count must grow.
		assertTrue(m_viewer.RetChip().RetConenctions().RetSize() > inputs);

		// A second toggle switches inputs off while outputs stay, leaving pin 24 joined to q and
		// pin 1 not.
		Gui.Do(m_viewer, "show-inputs-connection");
		assertFalse(m_viewer.RetPopup().RetMenuItem("show-inputs-connection").isSelected());
		assertTrue(Joined(Cell(1, 0).RetMCPos(), Gui.Cell(m_viewer.RetChip(), "24").RetPinPos()));
		assertFalse(Joined(Cell(1, 0).RetMCPos(), Gui.Cell(m_viewer.RetChip(), "1").RetPinPos()));
	}

	@Test
	public void macrocellWindowShowsRegisterEquationAndFollowsTheExport() throws Exception {
		// y's D2 also takes a UIM whose own expression has two pterms
		File vm6 = new File(Gui.CopyExample(m_dir.getRoot(), "demo.vm6"));
		// The first replacement adds u as a second pterm of y's D2; the second inserts a UIM
		// instance u_UIM, with a_IBUF and c_IBUF each in its own pterm, just before q's macrocell.
		Files.writeString(vm6.toPath(), Files.readString(vm6.toPath())
			.replace("SPPTERM 1 IV_TRUE q_fbk\n", "SPPTERM 1 IV_TRUE q_fbk\nSPPTERM 1 IV_TRUE u\n")
			.replace("MACROCELL_INSTANCE NAME q_MC", "UIM_INSTANCE u_UIM 1 0 2 1\nINPUT_NODE_TYPE 0 5\n"
				+ "NODE a_IBUF 0 INT 1 0 0 0 0 0 0 5\nINPUT_NODE_TYPE 0 5\nNODE c_IBUF 0 INT 1 0 0 0 0 0 0 5\n"
				+ "OUTPUT_NODE_TYPE 0 4\nNODE u 0 INT 1 0 0 0 0 0 0 4\nSPPTERM 1 IV_TRUE a_IBUF\n"
				+ "SPPTERM 1 IV_TRUE c_IBUF\n\nMACROCELL_INSTANCE NAME q_MC"));
		m_viewer = Gui.Start();
		Gui.Run(() -> assertTrue(m_viewer.OpenDesign(vm6.getPath())));
		// A double click (clicks 2) on a used cell opens its macrocell window; windows are listed
		// in opening order, so index 0 is q's.
		Gui.Press(m_viewer.RetLayout(), In(Cell(1, 0), 0.5), 1, 2);
		assertEquals(1, m_viewer.RetMCWindows().RetSize());
		MCInternalWindowGUI window = m_viewer.RetMCWindows().RetElementAt(0);
		assertEquals("FB2_1", window.getTitle());
		List<String> drawn = Gui.Drawn(window.RetLayout());
		assertTrue(drawn.toString(), drawn.containsAll(List.of("D/T", "CE", "S", "R", "Q", "FB2_2")));
		String eq = window.RetLayout().RetEquation().getText();
		// The expected text starts with q's own sum, then the pterm imported from FB2_2.
		assertTrue(eq, eq.startsWith(" q := \ta * /b +\n\t;Importing Pterm FB2_2\n\tb * c"));
		assertTrue(eq, eq.contains("q.CLKF =\tclk\t;FCLK/GCK") && eq.contains("q.RSTF =\trst"));
		assertTrue(eq, eq.contains("q.PRLD =\tVCC"));

		// Opening the exporting cell FB2_2 adds a second window whose drawing names FB2_1, the
		// cell it exports into.
		Gui.Press(m_viewer.RetLayout(), In(Cell(1, 1), 0.5), 1, 2);
		MCInternalWindowGUI export = m_viewer.RetMCWindows().RetElementAt(1);
		assertEquals("FB2_2", export.getTitle());
		assertTrue(Gui.Drawn(export.RetLayout()).contains("FB2_1"));
		assertTrue(export.RetLayout().RetEquation().getText().contains("e_MC.EXP =\tb * c"));

		// the export label sits centred above the arrow's last point
		Point label = FindLabel(export.RetLayout());
		// Pressing the label makes this same window show FB2_1, so its title and equation switch
		// while the window count stays two.
		Gui.Press(export.RetLayout(), label, 1, 1);
		assertEquals("FB2_1", export.getTitle());
		// The layout is painted before the equation is read again, and the equation must still be
		// the view of its scroll pane's viewport after the switch.
		Gui.Drawn(export.RetLayout());
		assertTrue(export.RetLayout().RetEquation().getText().startsWith(" q := "));
		assertSame(export.RetLayout().RetEquation(),
			((javax.swing.JViewport)export.RetLayout().RetEquation().getParent()).getView());

		// Macrocell 1 of the first block is unused, so this double click leaves the count at two.
		Gui.Press(m_viewer.RetLayout(), In(Cell(0, 1), 0.5), 1, 2);
		assertEquals("unused cells open no window", 2, m_viewer.RetMCWindows().RetSize());
		Gui.Press(m_viewer.RetLayout(), In(Cell(0, 8), 0.5), 1, 2);
		LayoutMCGUI y = m_viewer.RetMCWindows().RetElementAt(2).RetLayout();
		Gui.Drawn(y);
		eq = y.RetEquation().getText();
		// The UIM's two pterms appear as a sum in y's equation, c first.
		assertTrue(eq, eq.contains("\tu_UIM = c +\n\ta\t; FC node"));
		// Closing the design disposes every macrocell window.
		Gui.Do(m_viewer, "close-design");
		assertEquals(0, m_viewer.RetMCWindows().RetSize());
	}

	@Test
	public void saveIsOffInTheFittedViewAndOnAgainForPinAssignment() throws Exception {
		String design = Gui.CopyExample(m_dir.getRoot(), "demo.vm6");
		File ucf = new File(m_dir.getRoot(), "demo.ucf");
		Files.writeString(ucf.toPath(), "NET q LOC=P24;\n");
		m_viewer = Gui.Start("-dev", "XC9536-PC44");
		Gui.Run(() -> assertTrue(m_viewer.OpenDesign(design)));
		// For a fitted design all three save controls are disabled.
		AbstractButton[] saves = Saves();
		for (AbstractButton save : saves)
			assertFalse(save.getActionCommand(), save.isEnabled());
		// Clicking the disabled controls must leave the .ucf placed beside the design as it was,
		// which the next assertion compares in full.
		Gui.Run(() -> saves[0].doClick(0));
		Gui.Run(() -> saves[1].doClick(0));
		assertEquals("NET q LOC=P24;\n", Files.readString(ucf.toPath()));

		String ngd = Gui.CopyExample(m_dir.getRoot(), "counter.ngd");
		// Opening an .ngd switches to pin assignment, where all three are enabled again.
		Gui.Run(() -> assertTrue(m_viewer.OpenDesign(ngd)));
		for (AbstractButton save : Saves())
			assertTrue(save.getActionCommand(), save.isEnabled());
	}

	/** The toolbar's Save, then the File menu's Save and Save As. */
	private AbstractButton[] Saves() {
		// Menu 0 is taken to be File; Find reaches the items inside it through getMenuComponents.
		JMenu file = m_viewer.RetMenuBar().getMenu(0);
		return new AbstractButton[] {m_viewer.RetToolBar().RetToolBarButton("save-design"),
			Gui.Find(file, JMenuItem.class, "Save"), Gui.Find(file, JMenuItem.class, "Save As...")};
	}

	/** Scans the layout for the point where a press selects the export label. */
	private static Point FindLabel(LayoutMCGUI layout) {
		// Scans every second pixel, column by column, and returns the first point that selects the
		// label; AssertionError when none does.
		for (int x = 0; x < layout.getWidth(); x += 2)
			for (int y = 0; y < layout.getHeight(); y += 2)
				if (layout.IsExportSelected(x, y))
					return new Point(x, y);
		throw new AssertionError("no export label");
	}

	@Test
	public void readNDSSumsTermsTakesOptionalBlocksAndNullSlots() throws Exception {
		Network net = Read(Gui.Root("examples/demo.vm6"));
		// q_D2's expression has two pterms, the first of two nodes whose second carries IV_FALSE,
		// and q_D1 reads as ground.
		Expr d2 = net.RetNodeWithName("q_D2", Network.ZeroIfNew).RetExpr();
		assertEquals(2, d2.RetSize());
		assertEquals(2, d2.RetPterm(0).RetSize());
		assertEquals(PtermNode.IV_FALSE, d2.RetPterm(0).RetPtermNode(1).RetValue());
		assertTrue(net.RetNodeWithName("q_D1", Network.ZeroIfNew).RetExpr().IsGnd());

		MacroCellInstance q = net.RetMCInstance(1, 0);
		MacroCellInstance e = net.RetMCInstance(1, 1);
		MacroCellInstance y = net.RetMCInstance(0, 8);
		// q has a signal and an srff but no buffer, e a signal only, and y a buffer but no srff,
		// so each optional block is read only where the file gives it.
		assertNotNull(q.RetSignal());
		assertNotNull(q.RetSrff());
		assertNull(q.RetBuf());
		assertNotNull(e.RetSignal());
		assertNull(e.RetSrff());
		assertNull(e.RetBuf());
		assertNull(y.RetSrff());
		assertNotNull(y.RetBuf());

		FBInstance fb1 = net.RetFBInstance(0);
		// RetInstance takes a row and then a column: row 1 column 8 is a NULL slot read as null,
		// row 8 column 2 is y's output buffer on pin 8, and the last input row and last macrocell
		// row hold clk_IBUF and y_MC.
		assertNull("NULL macrocell slot", fb1.RetInstance(1, 8));
		assertEquals("a_IBUF", fb1.RetInstance(1, 1).RetName());
		assertNull(fb1.RetInstance(1, 2));
		assertEquals("y_OBUF", fb1.RetInstance(8, 2).RetName());
		assertEquals("8", fb1.RetInstance(8, 2).RetPin());
		assertEquals("clk_IBUF", fb1.RetInstance(fb1.RetNumOfInputs()-1, 1).RetName());
		assertEquals("y_MC", fb1.RetInstance(fb1.RetNumOfMacroCells()-1, 8).RetName());

		// an entry naming an unknown node is skipped with its three words
		File vm6 = new File(Gui.CopyExample(m_dir.getRoot(), "demo.vm6"));
		// The appended line holds two entries of three words: 0 ghost 1 is skipped, and 1 a 2
		// routes node a to input 1 on pin 2.
		Files.writeString(vm6.toPath(), Files.readString(vm6.toPath())
			+ "FB_ORDER_OF_INPUTS FOOBAR1_ | 0 | ghost | 1 | 1 | a | 2\n");
		FBInstance routed = Read(vm6.getPath()).RetFBInstance(0);
		assertEquals("a", routed.RetRoutedNodeAt(1).RetName());
		assertEquals("2", routed.RetRoutedPinAt(1));
	}

	@Test
	public void aDeviceMissingFromTheDataIsRefused() throws Exception {
		File vm6 = m_dir.newFile("other.vm6");
		// The header names a device absent from the data folder.
		Files.writeString(vm6.toPath(), "NDS_INFO VERSION 1 XC95108-7-PC84\nNETWORK other\n");
		assertNull(Read(vm6.getPath()));

		m_viewer = Gui.Start();
		// The refusal dialog is answered with OK; the viewer must end in CLOSE mode with no
		// internal frames.
		String text = Gui.Answer("OK", () -> m_viewer.OpenDesign(vm6.getPath()));
		assertTrue(text, text.contains("device"));
		assertEquals(MenuBarGUI.CLOSE, m_viewer.RetMode());
		assertEquals(0, m_viewer.RetDesktop().getAllFrames().length);
	}

	@Test
	public void aRegisterNeedsAClockedSrff() throws Exception {
		Network net = Read(Gui.Root("examples/demo.vm6"));
		// q has a clocked srff and y has none; a hand-built srff with only a D2 input and no clock
		// does not make a register either.
		assertTrue(net.RetMCInstance(1, 0).IsRegister());
		assertFalse("no srff", net.RetMCInstance(0, 8).IsRegister());
		MacroCellInstance unclocked = new MacroCellInstance("u_MC");
		SrffInstance srff = new SrffInstance("u_SRFF");
		Node d = new Node("u_D");
		d.SetOutput(SignalInstance.MC_SI_D2);
		srff.AddInput(d);
		unclocked.SetSrff(srff);
		assertFalse(unclocked.IsRegister());
	}
}
