/*
 * Represents one device pad: its number, pin string, a set of type bits, function block and
 * macrocell numbers, attached input data, node and selection state. Types arrive as '/'-separated
 * names that StringToType turns into OR-ed bits, and RetStringType turns the bits back into such a
 * string. SetType accumulates bits, so ClearType must come first when replacing them. Dump writes
 * one PAD line, choosing between a macrocell label and the type list.
 */
import java.io.DataOutputStream;
import java.io.IOException;

//
// Class reprensents a single pad on JED file
//
class Pad {
	//
	// Pad type
	//
	public final static long VccInt	 = 0x1;    // Intgernal Vcc (Vcint)
	public final static long Vpp	 = 0x2;    // ISP voltage
	public final static long Vccio	 = 0x4;    // I/O voltage
	public final static long Vssio	 = 0x8;    // I/O voltage
	public final static long Vccint	 = 0x10;   // Intgernal Vcc (Vccio)
	public final static long Vssint	 = 0x20;   // Intgernal Vcc (Vssio)
	public final static long I		 = 0x40;   // Input pin
	public final static long O		 = 0x80;   // Output pin
	public final static long Foe0	 = 0x100;  // Foe0
	public final static long Foe1	 = 0x200;  // Foe1
	public final static long Foe2	 = 0x400;  // Foe2
	public final static long Foe3	 = 0x800;  // Foe3
	public final static long Fclk0	 = 0x1000;  // Fclk0
	public final static long Fclk1	 = 0x2000;  // Fclk1
	public final static long Fclk2	 = 0x4000;  // Fclk2
	public final static long Fclk3	 = 0x8000;  // Fclk3
	public final static long FRS	 = 0x10000; // FRS
	public final static long Gnd	 = 0x20000; // GROUND
	public final static long TDO	 = 0x100000;
	public final static long TDI	 = 0x200000;
	public final static long TMS	 = 0x400000;
	public final static long TCK	 = 0x800000;

	private	int			m_padNum;
	private String		m_pinNum;
	private BitFlag		m_type;
	private int			m_fb;
	private int			m_mc;
	private InputData	m_data;
	private Node		m_node;
	private boolean		m_selected;

	/**
	 * FB and MC start at -1, which Dump treats as not assigned.
	 */
	Pad(int padNum) {
		m_padNum	= padNum;
		m_pinNum	= null;
		m_type		= new BitFlag();
		m_mc		= -1;
		m_fb		= -1;
		m_data		= null;
		m_selected	= false;
		m_node=null;
	}

	public void SetPin(String pinNum) {
		m_pinNum = pinNum;
	}

	public String RetPin() {
		return m_pinNum;
	}

	public BitFlag RetType() {
		return m_type;
	}

	public boolean TestType(long type) {
		return m_type.Test(type);
	}

	public void ClearType() {
		m_type.Clear();
	}

	/**
	 * ORs the bits in, so types set earlier stay set.
	 */
	public void SetType(long type) {
		m_type.Or(type);
	}

	public void SetFB(int fb) {
		m_fb = fb;
	}

	public int RetFB() {
		return m_fb;
	}

	public void SetMC(int mc) {
		m_mc = mc;
	}

	public int RetMC() {
		return m_mc;
	}

	public void SetData(InputData data) {
		m_data = data; 
	}

	public InputData RetData() {
		return m_data;
	}

	public void RemoveData() {
		m_data = null;
	}

	public void Selected() {
		m_selected = true;
	}

	public void Unselected() {
		m_selected = false;
	}

	public boolean IsSelected() {
		return m_selected;
	}

	public void SetNode(Node node) {
		m_node=node;
	}

	public Node RetNode() {
		return m_node;
	}


	/**
	 * Matching is exact and case-sensitive, so "VccInt" and "Vccint" give different bits; an
	 * unknown or empty name yields 0 and adds no bit.
	 */
	private static long ToType(String str) {
		if (str.compareTo("VccInt") == 0) {
			return VccInt;
		} else if(str.compareTo("Vpp") == 0) {
			return Vpp;
		} else if(str.compareTo("Vccio") == 0) {
			return Vccio;
		} else if(str.compareTo("Vssio") == 0) {
			return Vssio;
		} else if(str.compareTo("Vccint") == 0) {
			return Vccint;
		} else if(str.compareTo("Vssint") == 0) {
			return Vssint;
		} else if(str.compareTo("I") == 0) {
			return I;
		} else if(str.compareTo("O") == 0) {
			return O;
		} else if(str.compareTo("Foe0") == 0) {
			return Foe0;
		} else if(str.compareTo("Foe1") == 0) {
			return Foe1;
		} else if(str.compareTo("Foe2") == 0) {
			return Foe2;
		} else if(str.compareTo("Foe3") == 0) {
			return Foe3;
		} else if(str.compareTo("Fclk0") == 0) {
			return Fclk0;
		} else if(str.compareTo("Fclk1") == 0) {
			return Fclk1;
		} else if(str.compareTo("Fclk2") == 0) {
			return Fclk2;
		} else if(str.compareTo("Fclk3") == 0) {
			return Fclk3;
		} else if(str.compareTo("FRS") == 0) {
			return FRS;
		} else if(str.compareTo("Gnd") == 0) {
			return Gnd;
		} else if(str.compareTo("TDO") == 0) {
			return TDO;
		} else if(str.compareTo("TDI") == 0) {
			return TDI;
		} else if(str.compareTo("TMS") == 0) {
			return TMS;
		} else if(str.compareTo("TCK") == 0) {
			return TCK;
		} else {
			return 0L;
		}
	}

	public String RetStringType() {
		StringBuffer buffer = new StringBuffer();

		if (TestType(I)) buffer.append("I/");
		if (TestType(O)) buffer.append("O/");
		if (TestType(Foe0)) buffer.append("Foe0/");
		if (TestType(Foe1)) buffer.append("Foe1/");
		if (TestType(Foe2)) buffer.append("Foe2/");
		if (TestType(Foe3)) buffer.append("Foe3/");
		if (TestType(Fclk0)) buffer.append("Fclk0/");
		if (TestType(Fclk1)) buffer.append("Fclk1/");
		if (TestType(Fclk2)) buffer.append("Fclk2/");
		if (TestType(Fclk3)) buffer.append("Fclk3/");
		if (TestType(FRS)) buffer.append("FRS/");
		if (TestType(Gnd)) buffer.append("Gnd/");
		if (TestType(VccInt)) buffer.append("VccInt/");
		if (TestType(Vpp)) buffer.append("Vpp/");
		if (TestType(Vccio)) buffer.append("Vccio/");
		if (TestType(Vssio)) buffer.append("Vssio/");
		if (TestType(Vccint)) buffer.append("Vccint/");
		if (TestType(Vssint)) buffer.append("Vssint/");
		if (TestType(TDO)) buffer.append("TDO/");
		if (TestType(TDI)) buffer.append("TDI/");
		if (TestType(TMS)) buffer.append("TMS/");
		if (TestType(TCK)) buffer.append("TCK/");

		String temp = buffer.toString();
		int    pos  = temp.length();
		if( pos > 1 ) {
			temp = temp.substring( 0, pos-1);
		}
		return temp;
	}

	/**
	 * True for ground, every supply bit and the TDO, TDI, TMS and TCK bits; I, O, Foe, Fclk and
	 * FRS alone do not count.
	 */
	public boolean IsConstant() {
		if (TestType(Gnd) || TestType(VccInt) || TestType(Vpp) ||
			TestType(Vccio) || TestType(Vssio) || TestType(Vccint) ||
			TestType(Vssint) || TestType(TDO) || TestType(TDI) ||
			TestType(TMS) || TestType(TCK)) {
			return true;
		}
		return false;
	}

	/**
	 * Splits on '/' and ORs each piece's bit, so "I/O/Foe0" gives 0x40|0x80|0x100 = 0x1C0. A
	 * trailing '/' leaves an empty last piece, which adds 0.
	 */
	public static long StringToType(String string) {
		long type = 0;
		boolean flag = true;

		String str = string;
		while (flag) {
			int pos = str.indexOf("/");
			if (pos != -1) {
				type |= ToType(str.substring(0,pos));
				str = str.substring(pos+1);
			} else {
				type |= ToType(str);
				flag = false;
			}
		}
		return type;
	}

	/**
	 * Starts the line as "PAD | number | pin", writing "." when no pin is set.
	 */
	public void Dump(DataOutputStream file) {
		try {
			file.writeBytes("\nPAD | "+m_padNum+" | ");
			if (m_pinNum == null) {
				file.writeBytes(".");
			} else {
				file.writeBytes(m_pinNum);
			}
			// Unless both FB and MC are set, the type list goes here; otherwise "MC" plus each
			// number zero-padded below 10, so FB 3 and MC 12 give "MC0312".
			if (m_fb == -1 || m_mc == -1) {
				file.writeBytes(" | "+RetStringType());
			} else {
				file.writeBytes(" | MC");
				if (m_fb < 10) {
					file.writeBytes("0"+m_fb);
				} else {
					file.writeBytes(String.valueOf(m_fb));
				}
				if (m_mc < 10) {
					file.writeBytes("0"+m_mc);
				} else {
					file.writeBytes(String.valueOf(m_mc));
				}
			}
			// The type field is written after either branch.
			file.writeBytes(" | "+RetStringType());
		} catch (IOException e) {
			// I/O errors are printed and not rethrown, so a failed dump can leave partial output
			// unseen by the caller.
			System.out.println("Pad:Dump() ==> "+e);
		}
	}
}
