import com.sun.java.swing.JEditorPane;
import com.sun.java.swing.text.Document;

class JEditorPanel extends JEditorPane{

	/**
	 * Only logs; the caret never moves.
	 */
	public void setCaretPosition(int pos){
		System.out.println("setCaretPosition: "+pos);
		Document doc = getDocument();
		if (doc != null) {
			System.out.println("Doc = " +doc);
		}
	}
}
