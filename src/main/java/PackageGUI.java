import java.awt.Dimension;
import java.io.DataOutputStream;
import java.io.IOException;

/*============================================================================= 
@(#)PackageGUI.java

 Description    :Object representation of PackageGUI

 Methods        :public String RetName()
                 public Dimension RetSize()
    			 public void SetID(PackageGUIID id)
    			 public PackageGUIID RetID()
				 public void SetFrontSide(PackageGUISide side)
				 public PackageGUISide RetFrontSide()
				 public void SetBackSide(PackageGUISide side)
				 public PackageGUISide RetBackSide()
				 public void SetScale(int scale)
				 public int RetScale()
				 public int RetFontSize()
				 public void Zoom(int xScale,int yScale,int xOffset,int yOffset)
============================================================================= 
*/

class PackageGUI {
	/*
	 * Constants
	 */
	private static final int STANDARD_SIZE = 4;

	/*
	 * Members
	 */
	private String m_name;				// package name
	private int m_scale;				// scale
	private Dimension m_size;			// package size
	private PackageGUIID m_id;			// package id
	private PackageGUISide m_front;		// front side
	private PackageGUISide m_back;		// back side
	
	/*
	 * Constructors
	 */
	PackageGUI(String name,Dimension size) {
		// initialization
		m_name = name;
		m_size = size;
		// The starting scale is also used as the font size.
		m_scale = STANDARD_SIZE;

		// init ptr's
		m_id = null;
		m_back = null;
		m_front = null;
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
	 *   Return the size
	 *
	 * @return the size
	 */
	public Dimension RetSize()
	{
		return m_size;
	}

	/**
	 *   Set package id
	 */
	public void SetID(PackageGUIID id) {
		m_id = id;
	}

	/**
	 *   Return package id
	 *
	 * @return a PackageGUIID
	 */
	public PackageGUIID RetID() {
		return m_id;
	}
	
	/**
	 *   Set package front side
	 */
	public void SetFrontSide(PackageGUISide side) {
		m_front = side;
	}

	/**
	 *   Return package front side
	 *
	 * @return a PackageGUISide
	 */
	public PackageGUISide RetFrontSide() {
		return m_front;
	}
	
	/**
	 *   Set package back side
	 */
	public void SetBackSide(PackageGUISide side) {
		m_back = side;
	}

	/**
	 *   Return package back side
	 *
	 * @return a PackageGUISide
	 */
	public PackageGUISide RetBackSide() {
		return m_back;
	}
	
	/**
	 *   Set scale
	 */
	public void SetScale(int scale) {
		m_scale = scale;
	}
	/**
	 *   Return scale
	 *
	 * @return the scale
	 */
	public int RetScale() {
		return m_scale;
	}
	
	/**
	 *   Return font size
	 *
	 * @return the font size
	 */
	public int RetFontSize() {
		// The font size is the same as the current scale, so zooming changes the text size too.
		return m_scale;
	}
	
	/**
	 *   zoom
	 */
	public void Zoom(int X_SCALE,int Y_SCALE,int X_OFF,int Y_OFF)
	{	
		// scale package id
		m_id.Zoom(X_SCALE,Y_SCALE,X_OFF,Y_OFF);
		
		// scale front side
		m_front.Zoom(X_SCALE,Y_SCALE,X_OFF,Y_OFF);

		// scale back side
		m_back.Zoom(X_SCALE,Y_SCALE,X_OFF,Y_OFF);

		// scale
		if(X_SCALE < Y_SCALE)
			m_scale = X_SCALE;
		else
			m_scale = Y_SCALE;
	}
	
	/**
	 *   Dump object to text file
	 *
	 * @param os DataOutputStream
	 */
	public void Dump(DataOutputStream os) {
		try {
			// name,size
			os.writeBytes("\nPACKAGE  | " + m_name + " | " + m_size.width + " | " + m_size.height);
			
			// id
			m_id.Dump(os);
			
			// front
			m_front.Dump(os);
			
			// back
			m_back.Dump(os);
		}
		catch(IOException e) {
			System.out.println("PackageGUI:Dump() ==> " + e);
		}
	}
}
