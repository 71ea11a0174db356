import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the viewer as main does, sends it commands on the event thread and answers
 * the modal dialogs they open.
 */
class Gui {

	/** The project's root: surefire runs the tests in target/test-run and names the root here. */
	static final String BASE = System.getProperty("basedir", ".");

	/** A path below the project's root. */
	static String Root(String path) {
		return new java.io.File(BASE, path).getPath();
	}

	static ChipViewer Start(String... extra) throws Exception {
		// Extra arguments follow these fixed ones.
		String[] base = {"-XILINX", Root("data"), "-MYXILINX", Root("stubs"), "-PLATFORM", "lin"};
		String[] args = new String[base.length + extra.length];
		System.arraycopy(base, 0, args, 0, base.length);
		System.arraycopy(extra, 0, args, base.length, extra.length);
		// Parsing and device loading run on the test thread. The frame is built and shown on the
		// event thread.
		final ArgumentArray arguments = ChipViewer.ParseArguments(args);
		ChipViewer.SetEnvironment(arguments);
		final DeviceList devices = ChipViewer.LoadDeviceData();
		// The one-element array carries the viewer out of the lambda.
		final ChipViewer[] viewer = new ChipViewer[1];
		SwingUtilities.invokeAndWait(() -> {
			viewer[0] = new ChipViewer(arguments, devices);
			viewer[0].setVisible(true);
		});
		return viewer[0];
	}

	static void Stop(ChipViewer viewer) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Runs a command that opens no modal dialog. */
	static void Do(ChipViewer viewer, String cmd) throws Exception {
		// invokeAndWait would block on a modal dialog that nothing here answers, so such commands
		// go through Answer.
		Run(() -> viewer.actionPerformed(new ActionEvent(viewer, ActionEvent.ACTION_PERFORMED, cmd)));
	}

	static void Run(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Starts the action, waits for the modal dialog it opens, clicks the button with that text
	 * and returns the dialog's text. The action has finished when this returns.
	 */
	static String Answer(String button, Runnable action) throws Exception {
		// invokeLater leaves the test thread free to find and click the dialog.
		SwingUtilities.invokeLater(action);
		JDialog dialog = WaitDialog(null);
		StringBuilder text = new StringBuilder();
		Texts(dialog, text);
		Click(dialog, button);
		// Each empty Run returns once the events queued before it have run. The second also covers
		// events posted while the first round ran.
		Run(() -> { });
		Run(() -> { });
		return text.toString();
	}

	static String Answer(ChipViewer viewer, String cmd, String button) throws Exception {
		return Answer(button,
			() -> viewer.actionPerformed(new ActionEvent(viewer, ActionEvent.ACTION_PERFORMED, cmd)));
	}

	/** Waits for a visible modal dialog, or one with the given title. */
	static JDialog WaitDialog(String title) throws Exception {
		// 200 polls 50 ms apart, about ten seconds, then the test fails.
		for (int i = 0; i < 200; i++) {
			final JDialog[] found = new JDialog[1];
			// Window state is read on the event thread. When several windows match, the last one
			// wins.
			Run(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()
						&& (title == null ? ((JDialog)w).isModal() : title.equals(((JDialog)w).getTitle())))
						found[0] = (JDialog)w;
			});
			if (found[0] != null)
				return found[0];
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog appeared");
	}

	/**
	 * Sends a command that opens the AWT file dialog and answers it with this directory and file;
	 * a null file cancels it.
	 */
	static void ChooseFile(ChipViewer viewer, String cmd, String dir, String file) throws Exception {
		// setFile followed by hiding returns the AWT dialog's show call with that choice, and a
		// null file reads as cancel.
		SwingUtilities.invokeLater(() -> viewer.actionPerformed(new ActionEvent(viewer, 0, cmd)));
		java.awt.FileDialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof java.awt.FileDialog && w.isShowing())
					dialog = (java.awt.FileDialog)w;
			Thread.sleep(50);
		}
		if (dialog == null)
			throw new AssertionError("no file dialog");
		if (dir != null)
			dialog.setDirectory(dir);
		dialog.setFile(file);
		dialog.setVisible(false);
	}

	/** Selects the tree row with this name. */
	static void SelectInTree(javax.swing.JTree tree, String name) throws Exception {
		Run(() -> {
			// Every row with the name is selected in turn, so the last match stays selected.
			for (int i = 0; i < tree.getRowCount(); i++)
				if (tree.getPathForRow(i).getLastPathComponent().toString().equals(name))
					tree.setSelectionPath(tree.getPathForRow(i));
		});
	}

	/** Copies an example design into a folder of the test's own and returns the copy's path. */
	static String CopyExample(java.io.File dir, String name) throws Exception {
		java.nio.file.Path to = dir.toPath().resolve(name);
		// Files.copy fails if the target exists, so each name can be copied once per folder.
		java.nio.file.Files.copy(new java.io.File(Root("examples"), name).toPath(), to);
		return to.toString();
	}

	static void Click(Container c, String text) throws Exception {
		AbstractButton b = Find(c, AbstractButton.class, text);
		if (b == null)
			throw new AssertionError("no button "+text);
		Run(() -> b.doClick(0));
	}

	/** The first component of this class below c, with this text when text is not null. */
	static <T extends Component> T Find(Container c, Class<T> type, String text) {
		// Text is compared only for buttons and labels. Other types match only when text is null.
		for (T t : FindAll(c, type))
			if (text == null || (t instanceof AbstractButton && text.equals(((AbstractButton)t).getText()))
				|| (t instanceof JLabel && text.equals(((JLabel)t).getText())))
				return t;
		return null;
	}

	static <T extends Component> List<T> FindAll(Container c, Class<T> type) {
		List<T> all = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				all.add(type.cast(child));
			if (child instanceof Container)
				all.addAll(FindAll((Container)child, type));
		}
		// A JMenu's items live in its popup, not among getComponents, so they are walked
		// separately.
		if (c instanceof javax.swing.JMenu)
			for (Component child : ((javax.swing.JMenu)c).getMenuComponents()) {
				if (type.isInstance(child))
					all.add(type.cast(child));
				if (child instanceof Container)
					all.addAll(FindAll((Container)child, type));
			}
		return all;
	}

	/** The strings a component draws when painted. */
	static List<String> Drawn(Component c) throws Exception {
		List<String> drawn = new ArrayList<>();
		Run(() -> {
			// BufferedImage rejects a zero size, which a component not yet laid out reports.
			BufferedImage image = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()),
				BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			// Only drawString calls are recorded. Text drawn by other Graphics methods is not.
			c.paint(new javax.swing.DebugGraphics(g) {
				public void drawString(String s, int x, int y) {
					drawn.add(s);
					super.drawString(s, x, y);
				}
			});
		});
		return drawn;
	}

	/** The layout cell whose pad has this pin. */
	static MCLayoutGUI Cell(ChipLayoutGUI chip, String pin) {
		for (int i = 0; i < chip.RetFBs().RetSize(); i++) {
			MCLayoutArray mcs = chip.RetFBs().RetElementAt(i).RetMCs();
			for (int j = 0; j < mcs.RetSize(); j++)
				if (pin.equals(mcs.RetElementAt(j).RetPad().RetPin()))
					return mcs.RetElementAt(j);
		}
		throw new AssertionError("no pin "+pin);
	}

	static Point PinPoint(ChipViewer viewer, String pin) {
		return Cell(viewer.RetChip(), pin).RetPinPos().RetWCenter();
	}

	/** Presses a mouse button on the component: 1 left, 3 right; clicks counts double clicks. */
	static void Press(Component c, Point p, int button, int clicks) throws Exception {
		int mask = button == 3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		// Only a press is sent, with no release or click event.
		Run(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
			mask, p.x, p.y, clicks, false, button)));
	}

	static void Move(Component c, Point p) throws Exception {
		Run(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(),
			0, p.x, p.y, 0, false, 0)));
	}

	private static void Texts(Container c, StringBuilder text) {
		// An option pane's string message also appears as its label, so its text may be collected
		// twice.
		for (JOptionPane p : FindAll(c, JOptionPane.class))
			text.append(p.getMessage()).append('\n');
		for (JLabel l : FindAll(c, JLabel.class))
			if (l.getText() != null)
				text.append(l.getText()).append('\n');
		for (JTextComponent t : FindAll(c, JTextComponent.class))
			text.append(t.getText()).append('\n');
	}
}
