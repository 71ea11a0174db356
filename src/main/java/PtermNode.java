/*
 * Pairs a Node with one of four value codes and converts codes to and from their names. Each Is
 * test checks a single code, and Dump writes the code name followed by the node's name.
 */
import java.io.DataOutputStream;
import java.io.IOException;

class PtermNode {

    public static final int IV_FALSE        =   0x0000;
    public static final int IV_TRUE         =   0x0001;
    public static final int IV_ZERO         =   0x0002;
    public static final int IV_DC           =   0x0004;

    /**
     * Exact, case-sensitive match against the constant names; any other string returns -1, which
     * is none of the four codes.
     */
    public static int ToVal(String v) {
        if (v.compareTo("IV_FALSE") == 0) {
            return   IV_FALSE;
        } else if (v.compareTo("IV_TRUE") == 0) {
            return   IV_TRUE;
        } else if (v.compareTo("IV_ZERO") == 0) {
            return   IV_ZERO;
        } else if (v.compareTo("IV_DC") == 0) {
            return   IV_DC;
        } else {
            return -1;
        }
    }

    /**
     * Inverse of ToVal; any value other than the four codes returns null.
     */
    public static String ToStr(int value) {
        switch (value) {
            case IV_FALSE:
                return    new String("IV_FALSE");
            case IV_TRUE:
                return    new String("IV_TRUE");
            case IV_ZERO:
                return    new String("IV_ZERO");
            case IV_DC:
                return    new String("IV_DC");
            default:
                return null;
        }
    }

    private Node    m_node;
    private int     m_value;

    PtermNode   (
                    Node    node,
                    int     value
                )
    {
        m_node  =   node;
        m_value =   value;
    }

    public Node RetNode() {
        return m_node;
    }

    public int RetValue() {
        return m_value;
    }

    /**
     * Ground means IV_ZERO, the supply test below checks IV_DC and negation checks IV_FALSE, so
     * IV_TRUE satisfies none of the three.
     */
    public boolean IsGnd() {
        boolean result = (m_value == IV_ZERO) ? true : false;

        return result;
    }

    public boolean IsVcc() {
        boolean result = (m_value == IV_DC) ? true : false;

        return result;
    }

    public boolean IsNegate() {
        boolean result = (m_value == IV_FALSE) ? true : false;

        return result;
    }

    /**
     * An unknown code writes no value text and a null node adds nothing after it, so code IV_TRUE
     * with node name "A" dumps as "IV_TRUE | A".
     */
    public void Dump(DataOutputStream out) {
        try {
            switch (m_value) {
                case IV_FALSE:
                    out.writeBytes("IV_FALSE");
                    break;
                case IV_TRUE:
                    out.writeBytes("IV_TRUE");
                    break;
                case IV_ZERO:
                    out.writeBytes("IV_ZERO");
                    break;
                case IV_DC:
                    out.writeBytes("IV_DC");
                    break;
                default:
            }

            if (m_node == null) {
                return;
            } else {
                out.writeBytes(" | " + m_node.RetName());
            }
        } catch (IOException e) {
            System.out.println("PtermNode::Dump() ==> " + e);
        }
    }
}
