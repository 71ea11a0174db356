import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**----------------------------------------------------------------------------
 * <B>MCEquation</B>
------------------------------------------------------------------------------*/
class MCEquation extends JTextArea {

/**----------------------------------------------------------------------------
  <B>void MCEquation()</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  MCEquation() {
    super();

    // Equations are shown on their original lines with no wrapping; the enclosing scroll pane
    // handles wide text.
    setLineWrap(false);
    // Read-only; text reaches this area only through Append.
    setEditable(false); 
  } // end constructor

/**----------------------------------------------------------------------------
  <B>void Append(String equation)</B>
  <BR>Desc: Appends text to the equation area
------------------------------------------------------------------------------*/
  void Append(String equation) {
    // Adds the text at the end without a separator; callers must supply their own newlines.
    append(equation);
  } // end Append method
}
