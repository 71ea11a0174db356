/*
 * Draws each pin of a chip layout with its port type, its pin name and the name of its assigned
 * input data, filling the pin box in a colour chosen by the data's type. The chip outline is
 * drawn, but block and macrocell boxes are not; only the pins inside them are visited. All
 * geometry and the font size come from the ChipLayoutGUI given at construction, and paint restores
 * the original font and colour. ReSize gives a preferred size that fits the chip plus margins.
 */
import javax.swing.JLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// Data Sheet
class LayoutNGDGUI extends JLabel{
	private static final String FONT_TYPE = "Monospaced";
	private int maxUnitIncrement = 1;
	private ChipLayoutGUI m_chip;

	LayoutNGDGUI(ChipLayoutGUI chip){
		m_chip = chip;
		repaint();
	}

	public void SetHandler(MouseListener dl){
		addMouseListener(dl);
		// The listener is cast to MouseMotionListener, so it must implement both interfaces.
		addMouseMotionListener((MouseMotionListener)dl);
	}
	////////// INQUIRE

	public void paint(Graphics gc){
		Color orgColor = gc.getColor();
		gc.setColor(LayoutColor.RetColor(7));
		// setup font
		Font orgFont = gc.getFont();
		Font newFont = new Font(FONT_TYPE,Font.BOLD, m_chip.RetFontSize());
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
			//Draw the MC
			MCLayoutArray mcArray = fbLay.RetMCs();
			for(int j = 0; j < mcArray.RetSize(); j++){
				MCLayoutGUI mcLay = mcArray.RetElementAt(j);
				//Draw the Pin
				BoxGUI pin = mcLay.RetPinPos();
				st = pin.RetWTopLeft();
				ed = pin.RetWBotRight();
				Pad pad = mcLay.RetPad();
				// A pin with no pad or no pin name is skipped entirely.
				if(pad ==null) continue;
				String pinName = pad.RetPin();
				if(pinName ==null) continue;

				String portType = pad.RetStringType();
				int pinWidth = fm.stringWidth(portType);
				// The port type goes on the side opposite the pin name: left of the box for
				// right-facing pins, right of it otherwise.
				if(mcLay.IsOrientRight()) gc.drawString(portType, st.x - pinWidth - 2, ed.y);
				else gc.drawString(portType, ed.x + 2, ed.y);

				InputData data = pad.RetData();
				// A pin with no data is only outlined and named, with no fill or data name.
				if(data ==null){
					gc.drawRect(st.x, st.y, ed.x - st.x, ed.y - st.y);
					if(mcLay.IsOrientRight()) gc.drawString(pinName, ed.x + 2, ed.y);
					else{
						pinWidth = fm.stringWidth(pinName);
						gc.drawString(pinName, st.x - pinWidth - 2, ed.y);
					}
				}else{
					// pinWidth is recomputed here because it still holds the width of the port
					// type text.
					pinWidth = fm.stringWidth(pinName);
					if(mcLay.IsOrientRight()) gc.drawString(pinName, ed.x + 2, ed.y);
					else gc.drawString(pinName, st.x - pinWidth - 2, ed.y);
					// Selection colour overrides the colour chosen by data type.
					if(pad.IsSelected()) gc.setColor(LayoutColor.RetColor(5));
					else{
						// Input maps to colour 1, output to 2, bidirectional to 3, any of the
						// three global types to 4, and prohibit to 0. Other types keep the current
						// colour, which is the outline colour 7 here.
						switch(pad.RetData().RetType()){
								case InputData.INPUT:
									gc.setColor(LayoutColor.RetColor(1));
									break;
								case InputData.OUTPUT:
									gc.setColor(LayoutColor.RetColor(2));
									break;
								case InputData.BIDIRECTIONAL:
									gc.setColor(LayoutColor.RetColor(3));
									break;
								case InputData.GLOBAL_FCLK:
								case InputData.GLOBAL_FOE:
								case InputData.GLOBAL_FSR:
									gc.setColor(LayoutColor.RetColor(4));
									break;
								case InputData.PROHIBIT:
									gc.setColor(LayoutColor.RetColor(0));
									break;
								default:
									break;
							}
					}
					gc.fillRect(st.x, st.y, ed.x - st.x, ed.y - st.y);
					String dataName = new StringBuffer().append("(").append(data.RetName()).append(")").toString();
					if(mcLay.IsOrientRight())
						gc.drawString(dataName, ed.x+pinWidth+2, ed.y);
					else{
						int nameWidth = fm.stringWidth(dataName);
						gc.drawString(dataName, st.x-pinWidth-nameWidth-2, ed.y);
					}
					// The colour is reset so the next pin's port type and outline are drawn in the
					// outline colour.
					gc.setColor(LayoutColor.RetColor(7));
				}
			}
		}
		gc.setFont(orgFont);
		gc.setColor(orgColor);
	}

	public Dimension ReSize(){
		Dimension d = getSize();
		int dh = d.width;
		int dv = d.height;

		BoxGUI chip = m_chip.RetChipPos();
		Dimension drb = chip.RetWSize();
		// Same margin rule as the data sheet view: 25 per chip width unit and 10 per height unit,
		// and the preferred size never drops below the current size.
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
