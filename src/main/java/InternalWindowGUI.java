/*
 * An internal frame that is resizable, closable, maximizable and iconifiable, with a BorderLayout
 * content panel. It remembers its owner component and title so callers can read them back.
 */
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Component;

class InternalWindowGUI extends JInternalFrame {
	private Component m_owner;
	private String m_title;
	private JPanel m_contentPane;

	InternalWindowGUI(String name, Component parent){
		super(name, true, true, true, true);
		m_owner = parent;
		m_title = name;
		m_contentPane = new JPanel(new BorderLayout());
		setContentPane(m_contentPane);
		setBackground(LayoutColor.RetColor(6));
	}
	//// ACCESS
	public Component RetOwner(){ return m_owner;}
	public String RetTitle(){ return m_title;}
	//// TRANSFORMER
	public void SetTitle(String title){
		// Updates both the stored title and the frame's visible title, so RetTitle stays in step
		// with what is shown.
		m_title = title;
		setTitle(m_title);
	}
	public void SetContent(Component contents){
		// Content goes into the CENTER region, so BorderLayout lays out only the most recently
		// added component there.
		m_contentPane.add(contents, BorderLayout.CENTER);
	}
	public void Dispose(){
		dispose();
	}
}
