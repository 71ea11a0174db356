/*
 * Keeps an ordered list of PtermNode entries and reports whether all of them are tied to ground or
 * to the supply, plus a text dump.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

class Pterm extends Vector {

    public void Add(PtermNode p) {
        addElement(p);
    }

    public int RetSize() {
        return size();
    }

    public PtermNode RetPtermNode(int index) {
        if (index < size()) {
            return (PtermNode)elementAt(index);
        } else {
            return null;
        }
    }

    /**
     * True only when every node reports IsGnd; an empty list yields true because the loop never
     * runs.
     */
    public boolean IsGnd() {
        boolean result  = true;

        for (int i = 0; i < size(); i++) {
            result  &=  ((PtermNode)elementAt(i)).IsGnd();
        }

        return result;
    }

    public boolean IsVcc() {
        boolean result  =   true;

        for (int i = 0; i < size(); i++) {
            result  &=  ((PtermNode)elementAt(i)).IsVcc();
        }

        return result;
    }

    /**
     * Writes " | " and the count, then " | " before each node's own dump; a write error is printed
     * and ends the dump.
     */
    public void Dump(DataOutputStream out) {
        try {
            out.writeBytes(" | " + size());

            for (int i = 0; i < size(); i++) {
                out.writeBytes(" | ");
                ((PtermNode)elementAt(i)).Dump(out);
            }
        } catch (IOException e) {
            System.out.println("Pterm::Dump() ==> " + e);
        }
    }
}
