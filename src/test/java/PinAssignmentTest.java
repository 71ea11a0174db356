/*
 * Tests pin assignment on a temporary copy of counter.ngd with counter.ucf beside it, mostly
 * started with -dev XC9536-PC44 so that no device question comes up. Each test acts as a user
 * would, selecting a signal in the tree and pressing pins on the layout. It checks pad data, menu
 * state, the tree of unplaced signals and the .ucf written on save. TreeNames reads the whole tree
 * model depth first, so a signal's presence there tells whether it is still unplaced.
 */
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Pin assignment of an .ngd design: open, assign, prohibit, slew, save, and the rules below. */
public class PinAssignmentTest {

	@Rule
	public TemporaryFolder m_dir = new TemporaryFolder();

	private ChipViewer m_viewer;
	private String m_design;

	@Before
	public void setUp() throws Exception {
		// The .ucf copy shares the design's base name, which is where the viewer reads constraints
		// on open and writes them on save.
		m_design = Gui.CopyExample(m_dir.getRoot(), "counter.ngd");
		Gui.CopyExample(m_dir.getRoot(), "counter.ucf");
	}

	@After
	public void tearDown() throws Exception {
		if (m_viewer != null)
			Gui.Stop(m_viewer);
	}

	/**
	 * Extra arguments go to Gui.Start after its fixed data, stubs and platform arguments.
	 */
	private void Open(String... args) throws Exception {
		m_viewer = Gui.Start(args);
		Gui.Run(() -> assertTrue(m_viewer.OpenDesign(m_design)));
	}

	private Pad PadOf(String pin) {
		return m_viewer.RetDevice().RetPads().RetPadWithPin(pin);
	}

	private List<String> TreeNames() {
		List<String> names = new ArrayList<>();
		// depthFirstEnumeration reaches the root last; only membership is checked, never order.
		java.util.Enumeration<?> all = ((javax.swing.tree.DefaultMutableTreeNode)
			m_viewer.RetNGDTree().RetTree().getModel().getRoot()).depthFirstEnumeration();
		while (all.hasMoreElements())
			names.add(all.nextElement().toString());
		return names;
	}

	private void SelectInTree(String name) throws Exception {
		Gui.SelectInTree(m_viewer.RetNGDTree().RetTree(), name);
	}

	private void Press(String pin, int button) throws Exception {
		// Button 1 is a left press, 3 a right press that opens the popup; the press is always a
		// single click.
		Gui.Press(m_viewer.RetLayout(), Gui.PinPoint(m_viewer, pin), button, 1);
	}

	@Test
	public void openWithDevicePlacesTheUcfConstraints() throws Exception {
		Open("-dev", "XC9536-PC44");
		assertEquals(MenuBarGUI.OPEN_NGD, m_viewer.RetMode());
		assertEquals("XC9536", m_viewer.RetDevice().RetDevice());
		// The copied .ucf places q0 on pin 24 with fast slew, pin 5 as the global fast clock and
		// pin 44 as prohibited.
		assertEquals("q0", PadOf("24").RetData().RetName());
		assertEquals("FAST", PadOf("24").RetData().RetSlewRate());
		assertEquals(InputData.GLOBAL_FCLK, PadOf("5").RetData().RetType());
		assertEquals(InputData.PROHIBIT, PadOf("44").RetData().RetType());
		List<String> names = TreeNames();
		assertTrue(names.toString(), names.containsAll(List.of("q2", "din", "dbus", "oe_n", "rst")));
		// Signals the .ucf already places are missing from the tree.
		assertFalse(names.toString(), names.contains("q0") || names.contains("clk") || names.contains("en"));
		assertTrue(Gui.Drawn(m_viewer.RetLayout()).contains("(q0)"));
		assertTrue(m_viewer.RetToolBar().RetToolBarButton("save-design").isEnabled());
	}

	@Test
	public void withoutDeviceTheUserPicksOneOfBoth() throws Exception {
		m_viewer = Gui.Start();
		String[] items = new String[2];
		// No -dev here, so once the file is chosen a device dialog with a combo box appears;
		// choosing index 1 makes XC9572 the device.
		Gui.ChooseFile(m_viewer, "open-design", m_dir.getRoot().getPath(), "counter.ngd");
		JDialog dialog = Gui.WaitDialog(null);
		JComboBox<?> box = Gui.Find(dialog, JComboBox.class, null);
		Gui.Run(() -> {
			items[0] = box.getItemAt(0).toString();
			items[1] = box.getItemAt(1).toString();
			box.setSelectedIndex(1);
		});
		Gui.Click(dialog, "OK");
		// Drains the event queue so the open started by the OK click has finished before the
		// checks.
		Gui.Run(() -> { });
		assertArrayEquals(new String[] {"XC9536-PC44", "XC9572-PC44"}, items);
		assertEquals("XC9572", m_viewer.RetDevice().RetDevice());
		assertEquals(MenuBarGUI.OPEN_NGD, m_viewer.RetMode());
	}

	@Test
	public void aDesignTooBigIsRefusedAndTheDeviceAskedAgain() throws Exception {
		StringBuilder outputs = new StringBuilder();
		for (int i = 0; i < 40; i++)
			outputs.append(" o").append(i);
		m_design = m_dir.newFile("big.ngd").getPath();
		// Forty outputs plus one input do not fit the XC9536, so the open is refused and the
		// device question follows; Cancel leaves the viewer closed.
		Files.writeString(Path.of(m_design), "Primary_Input_Pins:\na\nPrimary_Output_Pins:\n"+outputs+"\n");
		m_viewer = Gui.Start("-dev", "XC9536-PC44");
		String text = Gui.Answer("OK", () -> m_viewer.OpenDesign(m_design));
		assertTrue(text, text.contains("does not fit"));
		JDialog ask = Gui.WaitDialog(null);
		assertNotNull(Gui.Find(ask, JComboBox.class, null));
		Gui.Click(ask, "Cancel");
		Gui.Run(() -> { });
		assertEquals(MenuBarGUI.CLOSE, m_viewer.RetMode());
	}

	@Test
	public void assignRemoveProhibitAndSlew() throws Exception {
		Open("-dev", "XC9536-PC44");
		JMenuItem removeSelected = m_viewer.RetMenuBar().RetMenuItem("remove-selected-assignment");
		assertFalse(removeSelected.isEnabled());

		SelectInTree("q2");
		// With q2 selected in the tree, a left press on pin 26 places it there, removes it from
		// the tree and marks the design changed.
		Press("26", 1);
		assertEquals("q2", PadOf("26").RetData().RetName());
		assertFalse(TreeNames().contains("q2"));
		assertTrue(m_viewer.IsChanged());

		// A second press on a placed pin selects its pad, which enables removing the selected
		// assignment.
		Press("26", 1);
		assertTrue(PadOf("26").IsSelected());
		assertTrue(removeSelected.isEnabled());
		Gui.Do(m_viewer, "remove-selected-assignment");
		assertNull(PadOf("26").RetData());
		assertTrue(TreeNames().contains("q2"));
		assertFalse(removeSelected.isEnabled());

		SelectInTree("q3");
		Press("27", 1);
		// With prohibit-change selected, the next press prohibits pin 28 instead of assigning to
		// it.
		Gui.Run(() -> m_viewer.RetMenuBar().RetMenuItem("prohibit-change").setSelected(true));
		Press("28", 1);
		assertEquals(InputData.PROHIBIT, PadOf("28").RetData().RetType());

		// A right press opens the popup for pin 24; the slew and remove commands then act on the
		// pad pressed last.
		Press("24", 3);
		assertTrue(m_viewer.RetPopup().isVisible());
		assertTrue(m_viewer.RetPopup().RetMenuItem("remove-assignment").isEnabled());
		Gui.Do(m_viewer, "slow-slew");
		assertEquals("SLOW", PadOf("24").RetData().RetSlewRate());
		Press("5", 3);
		Gui.Do(m_viewer, "fast-slew");
		// Pin 5 holds an input, so fast-slew leaves its slew null; removing it returns clk to the
		// tree.
		assertNull("slew is for outputs only", PadOf("5").RetData().RetSlewRate());
		Gui.Do(m_viewer, "remove-assignment");
		assertNull(PadOf("5").RetData());
		assertTrue(TreeNames().contains("clk"));

		java.awt.Component glass = m_viewer.RetChipGlass();
		// The tip on the glass pane reports the slew just set.
		Gui.Move(glass, SwingUtilities.convertPoint(m_viewer.RetLayout(), Gui.PinPoint(m_viewer, "24"), glass));
		List<String> tip = Gui.Drawn(glass);
		assertTrue(tip.toString(), tip.contains("Slew = SLOW"));
	}

	@Test
	public void saveWritesTheUcfAndReopeningShowsTheSamePlacements() throws Exception {
		Open("-dev", "XC9536-PC44");
		SelectInTree("q2");
		Press("26", 1);
		Gui.Run(() -> m_viewer.RetMenuBar().RetMenuItem("prohibit-change").setSelected(true));
		Press("27", 1);
		Gui.Do(m_viewer, "save-design");
		assertFalse(m_viewer.IsChanged());

		// Saving writes beside the design under its base name, keeping the constraints read on
		// open, such as q0 and P44, along with the new ones and the timing spec.
		String ucf = Files.readString(Path.of(ChipViewer.Base(m_design)+".ucf"));
		assertTrue(ucf, ucf.contains("NET q2 LOC=P26;"));
		assertTrue(ucf, ucf.contains("NET q0 LOC=P24;"));
		assertTrue(ucf, ucf.contains("NET q0 FAST;"));
		assertTrue(ucf, ucf.contains("CONFIG PROHIBIT=P27;"));
		assertTrue(ucf, ucf.contains("CONFIG PROHIBIT=P44;"));
		assertTrue(ucf, ucf.contains("TIMESPEC TS01 = PERIOD clk 20 ns;"));

		Gui.Do(m_viewer, "close-design");
		// Closing adds the design to the File menu as a recent entry whose text and action command
		// are its path; clicking it reopens the saved placements.
		JMenuItem recent = Gui.Find(m_viewer.RetMenuBar().getMenu(0), JMenuItem.class, m_design);
		assertEquals(m_design, recent.getActionCommand());
		Gui.Run(() -> recent.doClick(0));
		assertEquals(MenuBarGUI.OPEN_NGD, m_viewer.RetMode());
		assertEquals("q2", PadOf("26").RetData().RetName());
		assertEquals(InputData.PROHIBIT, PadOf("27").RetData().RetType());
	}

	@Test
	public void saveAsWritesTheChosenFile() throws Exception {
		Open("-dev", "XC9536-PC44");
		Gui.ChooseFile(m_viewer, "save-design-as", m_dir.getRoot().getPath(), "other.ucf");
		// The save runs after the file dialog closes, so the queue is drained, given time, and
		// drained again before the file is read.
		Gui.Run(() -> { });
		Thread.sleep(200);
		Gui.Run(() -> { });
		String ucf = Files.readString(m_dir.getRoot().toPath().resolve("other.ucf"));
		assertTrue(ucf, ucf.contains("NET q0 LOC=P24;"));
	}

	@Test
	public void closeWithUnsavedChangesAsksFirst() throws Exception {
		Open("-dev", "XC9536-PC44");
		SelectInTree("q2");
		Press("26", 1);
		// Cancel keeps the design open; No then closes it without writing, so the .ucf still lacks
		// q2.
		String question = Gui.Answer(m_viewer, "close-design", "Cancel");
		assertTrue(question, question.contains("Save"));
		assertEquals(MenuBarGUI.OPEN_NGD, m_viewer.RetMode());
		Gui.Answer(m_viewer, "close-design", "No");
		assertEquals(MenuBarGUI.CLOSE, m_viewer.RetMode());
		assertEquals(0, m_viewer.RetDesktop().getAllFrames().length);
		assertFalse(Files.readString(Path.of(ChipViewer.Base(m_design)+".ucf")).contains("q2"));
	}
}
