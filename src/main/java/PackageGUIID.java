import java.io.DataOutputStream;
import java.io.IOException;

/*============================================================================= 
@(#)PackageGUIID.java

 Description    :Object representation of a PackageGUIID

 Methods        :public BoxGUI RetLoc()
                 public void Zoom(int xScale,int yScale,int xOffset,int yOffset)
============================================================================= 
*/

class PackageGUIID {
	/*
	 * Members
	 */
	private BoxGUI m_loc;			// id location - storage

	/*
	 * Constructors
	 */
	PackageGUIID(BoxGUI loc) {
		m_loc = loc;
	}

	/*
	 * Methods
	 */
	
	/**
	 *   Get the location
	 *
	 * @return the location
	 */
	public BoxGUI RetLoc()
	{
		return m_loc;
	}

	/**
	 *   zoom
	 */
	public void Zoom(int X_SCALE,int Y_SCALE,int X_OFF,int Y_OFF) {
		// scale and move
		m_loc.Zoom(X_SCALE,Y_SCALE);
		// The box is scaled first and then moved by the offsets; the result is in the box's own
		// coordinates.
		m_loc.MoveTo(X_OFF,Y_OFF);
	}

	/**
	 *   Dump object to text file
	 *
	 * @param os DataOutputStream
	 */
	public void Dump(DataOutputStream os) {
		try {
			// rectangle
			os.writeBytes("\nID  | ");
			// The IOException from the box's Dump is caught here too.
			m_loc.Dump(os);
		}
		catch(IOException e) {
			System.out.println("PackageGUIID:Dump() ==> " + e);
		}
	}
}
