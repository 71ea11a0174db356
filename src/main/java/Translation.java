/*
 * Holds the integer scale and offset used to map chip coordinates onto a panel.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

class Translation {
	
	private int m_scaleX,m_scaleY,m_tranX,m_tranY;
	
	Translation() {
		m_scaleX=m_scaleY=1;
		m_tranX=m_tranY=0;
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

	public void ZoomIn() {
		m_scaleX+=2;
		m_scaleY+=2;
	}
	
	public void ZoomOut() {
		m_scaleX-=2;
		m_scaleY-=2;
	}
	
	public void CalcFullScale(Component p,ChipLayoutGUI l) {
		// Get chip dimension
		
		Dimension d=p.getSize();
		BoxGUI b=l.RetChipPos();
		Point center=b.RetCenter();
		int width=b.RetWidth();
		int height=b.RetHeight();
		
		// Both scales are clamped to 1..10, and the y divisor adds 20 to the chip height. For an
		// 800x600 panel and a 100x50 chip, x is 8 and y is 600/70, cut to 8.
		m_scaleX=(int)((float)d.width/width);		
		if(m_scaleX < 1)
			m_scaleX=1;
		else {
			if(m_scaleX > 10) 
				m_scaleX=10;
		}
		
		// Get y scale
		m_scaleY=(int)((float)d.height/((float)height+20.0));		
		if(m_scaleY < 1)
			m_scaleY=1;
		else {
			if(m_scaleY > 10) 
				m_scaleY=10;
		}		
		
		
		// The offsets place the chip center in the middle of the panel. With a scale of 8, center
		// (50,25) gives tranX 400-400=0 and tranY 300-200=100.
		m_tranX=(d.width/2)-(center.x*m_scaleX);
		m_tranY=(d.height/2)-(center.y*m_scaleY);
	}
	
	public void CalcNewTranslation(Dimension d,ChipLayoutGUI l) {
		// Get chip dimension
				
		BoxGUI b=l.RetChipPos();
		Point center=b.RetCenter();
			
		m_tranX=(d.width/2)-(center.x*m_scaleX);
		m_tranY=(d.height/2)-(center.y*m_scaleY);
	}
}
