/*
 * Builds a toolbar of icon buttons from three parallel tables of image path, action command and
 * tooltip, where a null slot becomes a 5-pixel gap. Each button sends its command to the listener
 * passed in. SetToolBar then enables or disables the buttons that depend on an open design, and
 * RetToolBarButton finds a button by its command.
 */
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.net.URL;

public class ToolBarGUI extends JToolBar {
	
	public static final int CLOSE=0,OPEN=1;
	
	private static final int TOOLBAR_SIZE=13;
	private static final String[] imageFile={"images/open.gif","images/save.gif", null,
		"images/print.gif","images/about.gif",
		"images/help.gif", null, "images/zoomin.gif",
		"images/zoomout.gif", "images/zoomfull.gif",null,
		"images/topview.gif","images/botview.gif"};

	private static final String[] imageAction={"open-design","save-design", null,
		"print-design","about-chip-viewer",
		"help-topics", null, "zoom-in",
		"zoom-out", "zoom-full-view",null,
		"top-view","bottom-view"};
	
	private static final String imageTip[]={"Open","Save",null,"Print","About",
		"Help",null,"Zoom In","Zoom Out","Zoom Full View",null,
		"Top View","Bottom View"};
	
	ToolBarGUI(ActionListener act) {
		
		URL url;
		JButton button;
		// A missing icon resource adds nothing, so toolbar component i matches table slot i only
		// when every image is found.
		for(int i=0;i<TOOLBAR_SIZE;i++) {
			if(imageFile[i] != null) {			
				url = getClass().getResource(imageFile[i]);
				if(url != null) {					
					button = new JButton(new ImageIcon(url)) {
						public float getAlignment() { return 0.5f; }
					};
					button.setRequestFocusEnabled(false);
					button.setMargin(new Insets(1,1,1,1));
						
					if(imageAction[i] != null) {
						button.setActionCommand(imageAction[i]);
						button.addActionListener(act);
					}					
					if(imageTip[i] != null) {
						button.setToolTipText(imageTip[i]);
					}			
					add(button);					
				}
			} else {
				add(Box.createHorizontalStrut(5));
			}
		}
	}
	
	public void SetToolBar(int operation) {
		
		for(int i=0;i<TOOLBAR_SIZE;i++) {
			// Open, about and help stay usable. CLOSE disables every other button that has a
			// command, and any other value enables them.
			if(imageAction[i] != null && 
				imageAction[i].compareTo("open-design") != 0 &&
				imageAction[i].compareTo("about-chip-viewer") != 0 &&
				imageAction[i].compareTo("help-topics") !=0) {
				JButton b=(JButton)getComponentAtIndex(i);
				if(operation == CLOSE) {
					b.setEnabled(false);
				} else {
					b.setEnabled(true);
				}
			}
		}		
	}
	
	public JButton RetToolBarButton(String cmd) {
		
		for(int i=0;i<TOOLBAR_SIZE;i++) {
			// Returns null when no slot has the command. Gaps have null commands and are skipped.
			if(imageAction[i] != null && cmd.compareTo(imageAction[i]) == 0) {
				return (JButton)getComponentAtIndex(i);
			}
		}
		return null;
	}
}
