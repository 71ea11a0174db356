import java.io.DataOutputStream;
import java.io.IOException;

/*============================================================================= 
@(#)PackageGUIPin.java

 Description    :Object representation of a PackageGUIPin

 Methods        : public Pad RetPad()
 				  public BoxGUI RetLoc()
 				  public int RetOrientation()
 				  public boolean IsTop()
 				  public boolean IsBottom()
 				  public boolean IsLeft()
 				  public boolean IsRight()
 				  public void Zoom(int xScale,int yScale,int xOffset,int yOffset)
============================================================================= 
*/

class PackageGUIPin {
	/*
	 * Constants
	 */
	public static final int ORIENT_NONE	= -1;
	/**
	 * These are the only orientations the Is* tests recognise; ORIENT_NONE makes them all false.
	 */
	public static final int ORIENT_TOP = 0;
	public static final int ORIENT_BOTTOM = 1;
	public static final int ORIENT_LEFT	= 2;
	public static final int ORIENT_RIGHT = 3;

	/*
	 * Members
	 */
	private BoxGUI m_loc;			// pad location - storage
	/**
	 * Always one of the ORIENT_* constants as given by the caller; it is not validated.
	 */
	private int m_orient;			// orientation
	private Pad m_pad;				// pad used by device
	
	/*
	 * Constructors
	 */
	PackageGUIPin(Pad pad,BoxGUI loc,int orientation) {
		// init
		m_pad = pad;
		m_loc = loc;
		m_orient = orientation;
	}

	/*
	 * Methods
	 */
	
	/**
	 *   Return the pad
	 *
	 * @return a Pad
	 */
	public Pad RetPad() {
		return m_pad;
	}

	/**
	 *   Get the location
	 *
	 * @return the location
	 */
	public BoxGUI RetLoc() {
		return m_loc;
	}

	/**
	 *   Get the orientation: ORIENT_TOP, ORIENT_BOTTOM, ORIENT_LEFT or ORIENT_RIGHT
	 *
	 * @return the orientation
	 */
	public int RetOrientation() {
		return m_orient;
	}

	/**
	 *   Return true if this is a top pin
	 *
	 * @return true for a top pin
	 */
	public boolean IsTop() {
		if(m_orient == ORIENT_TOP) return true;
		return false;
	}
	
	/**
	 *   Return true if this is a bottom pin
	 *
	 * @return true for a bottom pin
	 */
	public boolean IsBottom() {
		if(m_orient == ORIENT_BOTTOM) return true;
		return false;
	}
	
	/**
	 *   Return true if this is a left pin
	 *
	 * @return true for a left pin
	 */
	public boolean IsLeft() {
		if(m_orient == ORIENT_LEFT) return true;
		return false;
	}

	/**
	 *   Return true if this is a right pin
	 *
	 * @return true for a right pin
	 */
	public boolean IsRight() {
		if(m_orient == ORIENT_RIGHT) return true;
		return false;
	}
	
	/**
	 *   zoom
	 */
	public void Zoom(int X_SCALE,int Y_SCALE,int X_OFF,int Y_OFF) {
		// scale and move
		m_loc.Zoom(X_SCALE,Y_SCALE);
		// As for the package id, the box is scaled and then moved.
		m_loc.MoveTo(X_OFF,Y_OFF);
	}

	/**
	 *   Dump object to text file
	 *
	 * @param os DataOutputStream
	 */
	public void Dump(DataOutputStream os) {
		try {
			// pin name
			os.writeBytes("\nPIN  | " + m_pad.RetPin() + " | ");
			
			// loc
			m_loc.Dump(os);
			
			// orient
			os.writeBytes(" | " + m_orient);
		}
		catch(IOException e) {
			System.out.println("PackageGUIPin:Dump() ==> " + e);
		}
	}
}
