/*
 * An editor pane whose setCaretPosition only prints the position and the document instead of
 * moving the caret.
 */
import javax.swing.JEditorPane;
import javax.swing.text.Document;

class JEditorPanel extends JEditorPane{

	public void setCaretPosition(int pos){
		System.out.println("setCaretPosition: "+pos);
		Document doc = getDocument();
		if (doc != null) {
			System.out.println("Doc = " +doc);
		}
	}
}
