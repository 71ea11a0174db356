import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * An expression built from product terms, one per element.
 */
class Expr extends Vector {

  /**
   * Returns size of this Expr
   */
  public int RetSize() {
    return super.size();
  }

  /**
   * Add a Pterm to this Expr
   *
   * @param pterm - product term to add
   */
  public void AddPterm(Pterm pterm) {
    addElement(pterm);
  }

  /**
   * Returns the Pterm in this Expr
   */
  public Pterm RetPterm(int i) {

    if (i < size()) {
      return (Pterm) elementAt(i);
    }

    return null;

  }

  /**
   * An empty Expr counts as both GND and VCC, because the loop starts from true and finds nothing
   * to clear it.
   */
  public boolean IsGnd() {

    boolean gnd = true;

    for (int i = 0; i < size(); i++) {
      gnd &= ((Pterm) elementAt(i)).IsGnd();
    }

    return gnd;

  }

  public boolean IsVcc() {
    boolean vcc = true;

    for (int i = 0; i < size(); i++) {
      vcc &= ((Pterm) elementAt(i)).IsVcc();
    }

    return vcc;

  }

  /**
   * Dump the Pterms to the data stream
   */
  public void Dump(DataOutputStream file) {

    try {
      if (size() > 0) {
        for (int i = 0; i < size(); i++) {
          // Each product term is written on a new line with an SPPTERM tag in front of its own
          // dump.
          file.writeBytes("\nSPPTERM");
          ((Pterm) elementAt(i)).Dump(file);
        }
      }
    } catch (IOException e) {
      System.out.println(new StringBuffer("Expr::Dump() ==> ").append(e).
                         toString());
    }
  }

};
