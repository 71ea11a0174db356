/*
 * Computes one integer scale for both axes and a translation that centre a package outline in a
 * fixed 400x400 drawing area, and hands a derived button scale to the PackageGUI.
 */
import java.awt.Component;
import java.awt.Dimension;

class PkgTranslation {
	private int m_scaleX;
	private int m_scaleY;	
	private int m_tranX;
	private int m_tranY;

	PkgTranslation() {
		m_scaleX = 1;
		m_scaleY = 1;
		m_tranX  = 0;
		m_tranY  = 0;
	}

	public int RetScaleX() {
		return m_scaleX;
	}

	public int RetScaleY() {
		return m_scaleY;
	}

	public int RetTranX() {
		return m_tranX;
	}

	public int RetTranY() {
		return m_tranY;
	}
    
	public void GetNewTranslation(   Component	 comp
								   , PackageGUI	 gui
								   , float		 factor) {
		// Fixed drawing area size
		Dimension	screenSize = new Dimension(400,400);

		// Get the size of the package
		Dimension 	pkgSize = gui.RetSize();

		// The margin grows with package width; width 28 gives 3+2 = 5.
		int extra = 3 + (pkgSize.width/14);
		// Scale the size of the package to the size of the screen
		m_scaleX = (int)((float)screenSize.width  / (pkgSize.width  + extra));
		m_scaleY = (int)((float)screenSize.height / (pkgSize.height + extra));   

		// Both axes take the smaller factor so the shape is not distorted; width 28, height 20 and
		// margin 5 give 400/33 = 12 and 400/25 = 16, so both become 12.
		if (m_scaleX < m_scaleY) {
			m_scaleY = m_scaleX;
		} else {
			m_scaleX = m_scaleY;
		}

		// Scale 12 gives a button scale of 1; anything below 10 would give 0, which is raised to
		// 1.
		int buttonScale = m_scaleY/10;
		if (buttonScale == 0) {
			buttonScale = 1;
		}
		gui.SetScale(buttonScale);

		// Centres the scaled package, then moves it 2 more left and up; width 28 at scale 12 gives
		// 200-168-2 = 30.
		m_tranX = (screenSize.width  / 2) - ((pkgSize.width  * m_scaleX)/2) - 2;
		m_tranY = (screenSize.height / 2) - ((pkgSize.height * m_scaleY)/2) - 2;
	}
}
