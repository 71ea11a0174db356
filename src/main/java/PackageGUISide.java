/*
 * Holds one package side's outline points, its pins and its top and right name labels, keeping the
 * original outline in m_chip and a screen-space copy in m_Wchip. Zoom rebuilds that copy from the
 * originals and passes the same transform to each pin and name. Pin and name lists are created on
 * first add, so their accessors return null until then. Dump writes the unscaled outline and the
 * pins but not the names.
 */
import java.awt.Point;
import java.io.DataOutputStream;
import java.io.IOException;

//
// Contains the GUI information of single side
//
class PackageGUISide {

	public final static int ROW_TYPE = 0;
	public final static int SIDE_TYPE = 1;

	public final static int TOP_NAME = 0;
	public final static int RIGHT_NAME = 1;
	public final static int LOC_NAME = 3;

	private PointArray m_chip;
	private PointArray m_Wchip;
	private PackageGUIPinArray m_pins;
	private int m_type;

	private PackageGUINameArray m_top;
	private PackageGUINameArray m_right;

	PackageGUISide(PointArray chip, int type) {
		m_chip = chip;
		m_Wchip = new PointArray();
		m_Wchip.Copy(m_chip);
		m_type = type;

		m_right = null;
		m_top = null;
		m_pins = null;
	}

	public PointArray RetChip() {
		return m_chip;
	}

	public PointArray RetWChip() {
		return m_Wchip;
	}

	public int RetType() {
		return m_type;
	}

	public PackageGUIPinArray RetPinArray() {
		return m_pins;
	}

	public void AddPin(PackageGUIPin pin) {
		if (m_pins == null) {
			m_pins = new PackageGUIPinArray();
		}
		m_pins.Push(pin);
	}

	/**
	 * Any type other than TOP_NAME, including LOC_NAME, selects the right-hand list; AddName
	 * routes the same way.
	 */
	public PackageGUINameArray RetNameArray(int type) {
		if (type == TOP_NAME) {
			return m_top;
		}
		return m_right;
	}

	public void AddName(PackageGUIName name,int type) {
		if (type == TOP_NAME) {
			if (m_top == null) {
				m_top = new PackageGUINameArray();
			}
			m_top.Push(name);
		} else {
			if (m_right == null) {
				m_right = new PackageGUINameArray();
			}
			m_right.Push(name);
		}
	}

	/**
	 * Each point maps to x*scaleX+tranX, y*scaleY+tranY, so (2,3) with scale 10,10 and translation
	 * 5,7 becomes (25,37).
	 */
	public void Zoom(int scaleX,int scaleY,int tranX,int tranY) {
		int i;
		// The copy is cleared and rebuilt from m_chip, so repeated zooms never compound and points
		// are not appended twice.
		m_Wchip.RemoveAll();

		for (i=0; i<m_chip.RetSize(); i++) {
			Point point = m_chip.RetElementAt(i);
			m_Wchip.Push(new Point(point.x*scaleX+tranX,point.y*scaleY+tranY));
		}

		if (m_pins != null) {
			for (i=0; i<m_pins.RetSize(); i++) {
				m_pins.RetElementAt(i).Zoom(scaleX,scaleY,tranX,tranY);
			}
		}
		if (m_top != null) {
			for (i=0; i<m_top.RetSize(); i++) {
				m_top.RetElementAt(i).Zoom(scaleX,scaleY,tranX,tranY);
			}
		}
		if (m_right != null) {
			for (i=0; i<m_right.RetSize(); i++) {
				m_right.RetElementAt(i).Zoom(scaleX,scaleY,tranX,tranY);
			}
		}
	}

	public void Dump(DataOutputStream file) {
		try {
			file.writeBytes("\nSIDE ");
			int i;
			for (i=0; i<m_chip.RetSize(); i++) {
				Point point = m_chip.RetElementAt(i);
				file.writeBytes(" | "+point.x+" | "+point.y);
			}
			if (m_pins != null) {
				for (i=0; i<m_pins.RetSize(); i++) {
					m_pins.RetElementAt(i).Dump(file);
				}
			}
		} catch (IOException e) {
			System.out.println("PackageGUISide:Dump() ==> "+e);
		}
	}
}
