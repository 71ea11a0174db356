/*
 * Checks the views a design opens: zoom and full view on the chip and on a macrocell, the top and
 * bottom package views, their pin colours and label fonts, window hiding through menu check boxes,
 * print preview, package reading, and clamping of the full-view scale. Open copies an example into
 * the temporary folder and starts the viewer on XC9536-PC44. Paint renders a component off-screen
 * on the event thread, which lets PinColour sample what a view really draws. Zoom commands act on
 * the selected internal window, so tests call Select before zooming a window other than the chip
 * view.
 */
import static org.junit.Assert.*;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.ImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Zoom and refresh, package views, showing and hiding windows, print preview. */
public class ViewsTest {

	@Rule
	public TemporaryFolder m_dir = new TemporaryFolder();

	private ChipViewer m_viewer;

	@After
	public void tearDown() throws Exception {
		if (m_viewer != null)
			Gui.Stop(m_viewer);
	}

	/**
	 * An .ngd design also needs counter.ucf beside it; both are copied so that the example folder
	 * is never written.
	 */
	private void Open(String example) throws Exception {
		String design = Gui.CopyExample(m_dir.getRoot(), example);
		if (example.endsWith(".ngd"))
			Gui.CopyExample(m_dir.getRoot(), "counter.ucf");
		m_viewer = Gui.Start("-dev", "XC9536-PC44");
		Gui.Run(() -> assertTrue(m_viewer.OpenDesign(design)));
	}

	/**
	 * setSelected declares PropertyVetoException, which the Runnable cannot throw, so it is
	 * wrapped in a RuntimeException.
	 */
	private void Select(JInternalFrame frame) throws Exception {
		Gui.Run(() -> {
			try {
				frame.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * The image takes the component's current size, so the component must already be laid out with
	 * a nonzero width and height.
	 */
	private static BufferedImage Paint(Component c) throws Exception {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.Run(() -> {
			Graphics g = image.getGraphics();
			c.paint(g);
			g.dispose();
		});
		return image;
	}

	@Test
	public void zoomInTwiceThenFullViewOnChipAndMacrocell() throws Exception {
		Open("demo.vm6");
		ChipLayoutGUI chip = m_viewer.RetChip();
		int fit = chip.RetScale();
		int width = chip.RetChipPos().RetWWidth();
		Gui.Do(m_viewer, "zoom-in");
		Gui.Do(m_viewer, "zoom-in");
		// Each zoom-in adds 2 to the scale, so two steps give fit+4, and full view returns to fit.
		assertEquals(fit+4, chip.RetScale());
		assertTrue(chip.RetChipPos().RetWWidth() > width);
		Gui.Do(m_viewer, "zoom-full-view");
		assertEquals(fit, chip.RetScale());
		assertEquals(width, chip.RetChipPos().RetWWidth());

		// Pressing a macrocell's centre opens its window, which becomes element 0 of RetMCWindows.
		Gui.Press(m_viewer.RetLayout(), chip.RetFBs().RetElementAt(1).RetMCAt(0).RetMCPos().RetWCenter(), 1, 2);
		MCInternalWindowGUI window = m_viewer.RetMCWindows().RetElementAt(0);
		Select(window);
		MacroCellInfoGUI info = (MacroCellInfoGUI)window.getClientProperty(ChipViewer.MC_INFO);
		int cell = info.m_macrocell.RetWWidth();
		Gui.Do(m_viewer, "zoom-in");
		Gui.Do(m_viewer, "zoom-in");
		// World width divided by unit width gives the scale. Two zoom-ins raise it by 4 while the
		// chip scale stays put, because only the selected window zooms.
		assertEquals(cell/info.m_macrocell.RetWidth()+4, info.m_macrocell.RetWWidth()/info.m_macrocell.RetWidth());
		assertEquals("the chip view is left as it was", fit, chip.RetScale());
		Gui.Do(m_viewer, "zoom-full-view");
		assertEquals(cell, info.m_macrocell.RetWWidth());
		Gui.Do(m_viewer, "refresh-screen");
	}

	@Test
	public void packageViewsColourPinsByAssignmentAndFollowEdits() throws Exception {
		Open("counter.ngd");
		Gui.Do(m_viewer, "top-view");
		Gui.Do(m_viewer, "bottom-view");
		// Both package views must draw and colour their pins the same way.
		for (String title : new String[] {"Top View", "Bottom View"}) {
			InternalWindowGUI window = m_viewer.RetWindow(title);
			PackageGUI pkg = (PackageGUI)window.getClientProperty(ChipViewer.PACKAGE);
			Component layout = Gui.FindAll(window, LayoutPackageGUI.class).get(0);
			List<String> drawn = Gui.Drawn(layout);
			// Only two labels are drawn, pin numbers 1 and 44.
			assertTrue(drawn.toString(), drawn.contains("1") && drawn.contains("44") && drawn.size() == 2);
			assertEquals(LayoutColor.RetColor(2), PinColour(layout, pkg, "24"));
			assertEquals(LayoutColor.RetColor(0), PinColour(layout, pkg, "44"));
			assertEquals(LayoutColor.RetColor(14), PinColour(layout, pkg, "21"));
			assertNotEquals(LayoutColor.RetColor(2), PinColour(layout, pkg, "26"));
		}

		// Selecting q2 in the tree and then pressing pin 26 assigns it, and the top view repaints
		// pin 26 in the assigned colour.
		Gui.SelectInTree(m_viewer.RetNGDTree().RetTree(), "q2");
		Gui.Press(m_viewer.RetLayout(), Gui.PinPoint(m_viewer, "26"), 1, 1);
		InternalWindowGUI top = m_viewer.RetWindow("Top View");
		assertEquals(LayoutColor.RetColor(2), PinColour(Gui.FindAll(top, LayoutPackageGUI.class).get(0),
			(PackageGUI)top.getClientProperty(ChipViewer.PACKAGE), "26"));

		Select(top);
		PackageGUI pkg = (PackageGUI)top.getClientProperty(ChipViewer.PACKAGE);
		int fit = pkg.RetScale();
		Gui.Do(m_viewer, "zoom-in");
		// The package view zooms in steps of 2, like the chip.
		assertEquals(fit+2, pkg.RetScale());
		Gui.Do(m_viewer, "zoom-full-view");
		assertEquals(fit, pkg.RetScale());
	}

	/** The colour painted at the centre of a package pin on the side the view draws. */
	private static Color PinColour(Component layout, PackageGUI pkg, String pin) throws Exception {
		BufferedImage image = Paint(layout);
		// The enclosing frame's title chooses the front side for Top View and the back side
		// otherwise.
		boolean top = ((JInternalFrame)javax.swing.SwingUtilities.getAncestorOfClass(JInternalFrame.class, layout))
			.getTitle().equals("Top View");
		PackageGUIPinArray pins = (top ? pkg.RetFrontSide() : pkg.RetBackSide()).RetPinArray();
		for (int i = 0; i < pins.RetSize(); i++)
			if (pins.RetElementAt(i).RetPad() != null && pin.equals(pins.RetElementAt(i).RetPad().RetPin())) {
				Point c = pins.RetElementAt(i).RetLoc().RetWCenter();
				return new Color(image.getRGB(c.x, c.y));
			}
		// Reached when no pin in that side's array has a pad with this pin number.
		throw new AssertionError("no pin "+pin);
	}

	@Test
	public void packageLabelsUseTheFontTheyAreMeasuredWith() throws Exception {
		Open("counter.ngd");
		Gui.Do(m_viewer, "top-view");
		InternalWindowGUI window = m_viewer.RetWindow("Top View");
		PackageGUI pkg = (PackageGUI)window.getClientProperty(ChipViewer.PACKAGE);
		Component layout = Gui.FindAll(window, LayoutPackageGUI.class).get(0);
		List<Integer> sizes = new ArrayList<>();
		java.awt.Font[] after = new java.awt.Font[1];
		// A 3-point font serves as a marker that the layout is not expected to use, so the checks
		// below can see both the font change and its restore.
		java.awt.Font before = new java.awt.Font("Dialog", java.awt.Font.PLAIN, 3);
		Gui.Run(() -> {
			Graphics g = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics();
			g.setFont(before);
			// Each drawString records the current font size instead of drawing anything.
			javax.swing.DebugGraphics rec = new javax.swing.DebugGraphics(g) {
				public void drawString(String s, int x, int y) {
					sizes.add(getFont().getSize());
				}
			};
			layout.paint(rec);
			after[0] = rec.getFont();
		});
		// Both labels use the package's measured font size, and the caller's font is back in place
		// after painting.
		assertEquals(List.of(pkg.RetFontSize(), pkg.RetFontSize()), sizes);
		assertEquals(before, after[0]);
	}

	@Test
	public void windowsHideAndShowWithTheirCheckBoxes() throws Exception {
		Open("counter.ngd");
		InternalWindowGUI io = m_viewer.RetWindow("Inputs/Outputs");
		// The menu item toggles the window, and its check box follows the window's visibility.
		Gui.Do(m_viewer, "ioList-change");
		assertFalse(io.isVisible());
		assertFalse(m_viewer.RetMenuBar().RetMenuItem("ioList-change").isSelected());
		Gui.Do(m_viewer, "ioList-change");
		assertTrue(io.isVisible());

		InternalWindowGUI chip = m_viewer.RetWindow("Chip View");
		// Closing the frame hides it instead of disposing it, and clears its check box, so the
		// menu can show it again.
		Gui.Run(() -> chip.doDefaultCloseAction());
		assertFalse(chip.isVisible());
		assertFalse(m_viewer.RetMenuBar().RetMenuItem("chipView-change").isSelected());
		Gui.Do(m_viewer, "chipView-change");
		assertTrue(chip.isVisible());
		assertTrue(m_viewer.RetMenuBar().RetMenuItem("chipView-change").isSelected());
	}

	@Test
	public void printPreviewDrawsTheChipOnAPage() throws Exception {
		Open("demo.vm6");
		Gui.Do(m_viewer, "preview-design");
		JDialog preview = Gui.WaitDialog("Print Preview");
		ImageIcon icon = (ImageIcon)Gui.Find(preview, JLabel.class, null).getIcon();
		BufferedImage page = (BufferedImage)icon.getImage();
		// Counts non-white pixels on the preview page; more than 1000 shows the chip was drawn.
		int inked = 0;
		for (int x = 0; x < page.getWidth(); x++)
			for (int y = 0; y < page.getHeight(); y++)
				if (page.getRGB(x, y) != Color.white.getRGB())
					inked++;
		assertTrue("inked pixels: "+inked, inked > 1000);
	}

	@Test
	public void readPackageBuildsSidePinsAndRefusesAnUnknownPackage() throws Exception {
		ChipViewer.SetEnvironment(ChipViewer.ParseArguments(new String[] {"-XILINX", Gui.Root("data")}));
		DeviceList list = new DeviceList();
		assertTrue(list.Read());
		DeviceStat device = list.RetDevices().RetDevice("XC9536-PC44");
		assertTrue(new ReadDevice().Read(device));
		PackageGUI pkg = new ReadPackage().Read(device);
		assertEquals(new Dimension(28, 28), pkg.RetSize());
		PackageGUIPinArray pins = pkg.RetFrontSide().RetPinArray();
		assertEquals(44, pins.RetSize());
		// rows of 11: top, bottom, left, right; top and bottom step along x, left and right along y
		int[] orient = {PackageGUIPin.ORIENT_TOP, PackageGUIPin.ORIENT_BOTTOM, PackageGUIPin.ORIENT_LEFT,
			PackageGUIPin.ORIENT_RIGHT};
		for (int row = 0; row < 4; row++) {
			PackageGUIPin first = pins.RetElementAt(11*row);
			PackageGUIPin second = pins.RetElementAt(11*row+1);
			assertEquals(orient[row], first.RetOrientation());
			Point a = first.RetLoc().RetTopLeft();
			Point b = second.RetLoc().RetTopLeft();
			assertEquals(row < 2 ? new Point(a.x+2, a.y) : new Point(a.x, a.y+2), b);
		}
		// The front side starts at pin 6, with pin 1 at index 5. The back side starts at pin 40.
		// Pins share the device's pad objects.
		assertEquals("6", pins.RetElementAt(0).RetPad().RetPin());
		assertSame(device.RetPads().RetPadWithPin("1"), pins.RetElementAt(5).RetPad());
		assertEquals("40", pkg.RetBackSide().RetPinArray().RetElementAt(0).RetPad().RetPin());

		// A package the data does not describe makes Read return null.
		assertNull(new ReadPackage().Read(new DeviceStat("XC9536", "PC84", "PC84")));
	}

	@Test
	public void fullScaleIsClampedBetweenOneAndTen() throws Exception {
		ChipLayoutGUI chip = new ChipLayoutGUI();
		chip.SetChipPos(new BoxGUI(new Point(0, 0), new Point(50, 30)));
		Translation t = new Translation();
		Component panel = new java.awt.Canvas();
		panel.setSize(10000, 10000);
		t.CalcFullScale(panel, chip);
		// A 10000-pixel panel would allow a far larger scale, but it is clamped to 10.
		assertEquals(10, t.RetScaleX());
		assertEquals(10, t.RetScaleY());
		panel.setSize(20, 20);
		t.CalcFullScale(panel, chip);
		// A 20-pixel panel cannot hold the 50-unit chip even at scale 1, but the scale never goes
		// below 1.
		assertEquals(1, t.RetScaleX());
		assertEquals(1, t.RetScaleY());
		panel.setSize(300, 300);
		t.CalcFullScale(panel, chip);
		// 300/50 gives 6 and 300/30 gives 10, and both axes take the smaller value, 6. The X
		// offset centres the chip: half the panel, 150, minus half the chip, 25 × 6, gives 0.
		assertEquals(6, t.RetScaleX());
		assertEquals(6, t.RetScaleY());
		assertEquals(150-25*6, t.RetTranX());
	}
}
