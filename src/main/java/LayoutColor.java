import java.awt.Color;

/**
 * The colour table shared by every view, indexed by the codes that ColorDialogGUI names:
 * 0 Prohibit, 1 Input, 2 Output, 3 Bidirectional, 4 Global, 5 Pin Selected, 6 Background,
 * 7 Foreground, 8 Tip Background, 9 Tip Foreground, 10 Input Connections, 11 Output Connections,
 * 12 MC Export, 13 GND, 14 VCC, 15 TDI, 16 TMS, 17 TCK, 18 TDO.
 */
class LayoutColor {

	/**
	 * Entries must stay in code order, since inserting one shifts every later code. The array is
	 * static, so a colour set through SetColor shows in every view.
	 */
	private static Color[] m_colors = {
		new Color(128,128,128),	// Prohibit
		new Color(0,160,0),		// Input
		new Color(200,0,0),		// Output
		new Color(160,0,160),	// Bidirectional
		new Color(0,0,200),		// Global
		new Color(255,140,0),	// Pin Selected
		new Color(255,255,240),	// Background
		Color.black,			// Foreground
		new Color(255,255,180),	// Tip Background
		Color.black,			// Tip Foreground
		new Color(0,120,255),	// Input Connections
		new Color(230,60,60),	// Output Connections
		new Color(0,140,140),	// MC Export
		new Color(90,60,30),	// GND
		new Color(220,180,0),	// VCC
		new Color(0,170,170),	// TDI
		new Color(170,110,0),	// TMS
		new Color(100,100,220),	// TCK
		new Color(200,80,140)	// TDO
	};

	/**
	 * A code outside 0 to 18 throws ArrayIndexOutOfBoundsException.
	 */
	public static Color RetColor(int code) {
		return m_colors[code];
	}

	public static void SetColor(int code,Color color) {
		m_colors[code] = color;
	}
}
