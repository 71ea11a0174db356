import java.awt.Point;

/*============================================================================= 
@(#)PackageGUIName.java

 Description    :Object representation of PackageGUIName

 Methods        : public String RetName()
				  public Point RetLoc()
				  public Point RetWLoc()
				  public void Zoom(int xScale,int yScale,int xOffset,int yOffset)
============================================================================= 
*/

class PackageGUIName {
	/*
	 * Members
	 */
	private String m_name;			// name
	private Point m_loc;			// name location - storage
	/**
	 * This is a separate copy, so zooming never changes the stored location.
	 */
	private Point m_Wloc;			// name location - zoomed
	
	/*
	 * Constructors
	 */
	PackageGUIName(String name,Point loc) {
		// name and original location
		m_name = name;
		m_loc = loc;

		// copy to wloc
		m_Wloc = new Point(m_loc);
	}

	/*
	 * Methods
	 */
	
	/**
	 *   Get the name
	 *
	 * @return the name
	 */
	public String RetName()
	{
		return m_name;
	}

	/**
	 *   Get the location
	 *
	 * @return the loc
	 */
	public Point RetLoc()
	{
		return m_loc;
	}

	/**
	 *   Get the zoomed location
	 *
	 * @return the Wloc
	 */
	public Point RetWLoc()
	{
		return m_Wloc;
	}

	/**
	 *   zoom
	 */
	public void Zoom(int X_SCALE,int Y_SCALE,int X_OFF,int Y_OFF) {
		// calculate zoomed location
		m_Wloc.x = m_loc.x*X_SCALE + X_OFF;
		m_Wloc.y = m_loc.y*Y_SCALE + Y_OFF;
	}
}
