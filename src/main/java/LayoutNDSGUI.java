/*
 * Draws a chip floor plan on a label: the chip outline, each function block with its macrocells,
 * each macrocell's pin with its pin name and assigned node name, and finally the connection lines.
 * Positions, font size, macrocell usage and connections all come from the ChipLayoutGUI given at
 * construction and are re-read on every paint. The original font and colour are restored at the
 * end. ReSize computes a preferred size that fits the chip plus margins, and the constructor's
 * parent argument is not used.
 */
import javax.swing.JLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// Data Sheet
class LayoutNDSGUI extends JLabel{
	private static final String FONT_TYPE = "Monospaced";

	private ChipLayoutGUI m_chip;
	private Graphics m_gc;

	LayoutNDSGUI(ChipLayoutGUI chip, Component parent){
		m_chip = chip;
		repaint();
	}

	public void SetHandler(MouseListener dl){
		addMouseListener(dl);
		// The listener is cast to MouseMotionListener, so the object passed must implement both
		// interfaces, or a ClassCastException follows.
		addMouseMotionListener((MouseMotionListener)dl);
	}
	////////// INQUIRE

	public void paint(Graphics gc){
		m_gc = gc;
		Color orgColor = gc.getColor();

		gc.setColor(LayoutColor.RetColor(7));
		// setup font
		Font orgFont = gc.getFont();
		Font newFont = new Font(FONT_TYPE,Font.BOLD, m_chip.RetFontSize());
		// Metrics are taken for the new font, so the text widths used to place labels to the left
		// of pins match what is drawn.
		FontMetrics fm = gc.getFontMetrics(newFont);
		gc.setFont(newFont);

		//Draw the Chip
		BoxGUI chip = m_chip.RetChipPos();
		Point st = chip.RetWTopLeft();
		Point ed = chip.RetWBotRight();
		gc.drawRect(st.x, st.y, ed.x - st.x, ed.y - st.y);
		//Draw the FB
		FBLayoutArray fbArray = m_chip.RetFBs();
		for(int i = 0; i < fbArray.RetSize(); i++){
			FBLayoutGUI fbLay = fbArray.RetElementAt(i);
			BoxGUI fb = fbLay.RetFBPos();
			st = fb.RetWTopLeft();
			ed = fb.RetWBotRight();
			gc.drawRect(st.x, st.y, ed.x - st.x, ed.y - st.y);
			// Labels count from 1 while i and j stay zero-based; IsMCUsed receives the zero-based
			// indexes.
			gc.drawString("FB"+(i+1), st.x, st.y);
			//Draw the MC
			MCLayoutArray mcArray = fbLay.RetMCs();
			for(int j = 0; j < mcArray.RetSize(); j++){
				MCLayoutGUI mcLay = mcArray.RetElementAt(j);
				BoxGUI mc = mcLay.RetMCPos();
				st = mc.RetWTopLeft();
				ed = mc.RetWBotRight();
				// Used macrocells are filled, and unused ones are only outlined.
				if(m_chip.IsMCUsed(i,j)) gc.fillRect(st.x, st.y, ed.x - st.x, ed.y - st.y);
				else gc.drawRect(st.x, st.y, ed.x - st.x, ed.y - st.y);
				gc.drawString("MC"+(j+1), st.x, st.y);
				//Draw the Pin
				BoxGUI pin = mcLay.RetPinPos();
				st = pin.RetWTopLeft();
				ed = pin.RetWBotRight();
				Pad pad = mcLay.RetPad();
				// A pin with no pad or no pin name gets no drawing at all, not even an outline.
				if(pad ==null) continue;
				String pinName = pad.RetPin();
				if(pinName ==null) continue;
				Node node = pad.RetNode();
				if(node ==null){
					gc.drawRect(st.x, st.y, ed.x - st.x, ed.y - st.y);
					// For right-facing pins the name starts 2 pixels right of the box. Otherwise
					// it ends 2 pixels left of it: a 30-pixel name with st.x=100 starts at 68.
					if(mcLay.IsOrientRight()) gc.drawString(pinName, ed.x + 2, ed.y);
					else{
						int pinWidth = fm.stringWidth(pinName);
						gc.drawString(pinName, st.x - pinWidth - 2, ed.y);
					}
				}else{
					int pinWidth = fm.stringWidth(pinName);
					if(mcLay.IsOrientRight()) gc.drawString(pinName, ed.x + 2, ed.y);
					else gc.drawString(pinName, st.x - pinWidth - 2, ed.y);
					// Selection colour wins over the node-type colour; primary output nodes get
					// colour 2 and every other node type gets colour 1.
					if(pad.IsSelected()) gc.setColor(LayoutColor.RetColor(5));
					else{
						if(node.RetType() ==Node.PrimaryOutputNodeType) gc.setColor(LayoutColor.RetColor(2));
						else gc.setColor(LayoutColor.RetColor(1));
					}
					gc.fillRect(st.x, st.y, ed.x - st.x, ed.y - st.y);
					String nodeName = new StringBuffer().append("(").append(node.RetName()).append(")").toString();
					if(mcLay.IsOrientRight())
						gc.drawString(nodeName, ed.x+pinWidth+2, ed.y);
					else{
						int nodeWidth = fm.stringWidth(nodeName);
						gc.drawString(nodeName, st.x-pinWidth-nodeWidth-2, ed.y);
					}
					// The colour is reset to the outline colour so the following boxes and text
					// are not drawn in the pin's fill colour.
					gc.setColor(LayoutColor.RetColor(7));
				}
			}
		}
		//Draw Connections
		ConnectBoxArray ca = m_chip.RetConenctions();
		// Connections are drawn after every block and pin, so the lines lie on top of them.
		for(int i = 0; i < ca.RetSize(); i++){
			DrawConnect(ca.RetElementAt(i), gc);
		}
		gc.setFont(orgFont);
		gc.setColor(orgColor);
	}

	public void DrawConnect(ConnectBox cb, Graphics gc){
		BoxGUI out = cb.RetStartBox();
		BoxGUI in = cb.RetEndBox();
		int type = cb.RetType();
		// Connection types other than these two keep whatever colour is current.
		if(type ==ConnectBox.MacroCellToInput) gc.setColor(LayoutColor.RetColor(10));
		else if(type ==ConnectBox.MacroCellToOutput) gc.setColor(LayoutColor.RetColor(11));
		Point start = out.RetWCenter();
		Point end = in.RetWCenter();
		gc.drawLine(start.x, start.y, end.x, end.y);
	}

	public Dimension ReSize(){
		Dimension d = getSize();
		int dh = d.width;
		int dv = d.height;

		BoxGUI chip = m_chip.RetChipPos();
		Dimension drb = chip.RetWSize();
		// The margins scale with the chip size at 25 per width unit and 10 per height unit. For
		// example, width 4 and a world width of 200 need 300. The preferred size only grows past
		// the current size and never shrinks below it.
		int dleft = chip.RetWidth() * 25;
		int dtop = chip.RetHeight() * 10;

		if(d.width < (drb.width + dleft)){
			dh = drb.width + dleft;
		}
		if(d.height < (drb.height + dtop)){
			dv = drb.height + dtop;
		}
		Dimension dm = new Dimension(dh, dv);
		setPreferredSize(dm);
		return dm;
	}
}
