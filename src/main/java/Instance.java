/*
 * Models a netlist element: a name, attribute bit flags, lists of input and output nodes,
 * separately stored input and output counts, and an optional pin name with pin-type flags. Callers
 * fill the lists with AddInput and AddOutput, then test membership or search both lists for the
 * node whose output descriptor matches a given index and id. Every Ret*Instance accessor returns
 * null in this class. Dump writes the name, the attributes and each non-null node as
 * pipe-separated text.
 */
import java.io.DataOutputStream;
import java.io.IOException;

class Instance{
	/**
	 * Attribute bit values. Each is a distinct power of two, so SetAttr can combine several and
	 * TestAttr can check each one on its own.
	 */
	public static final int INPUT = 	0x01;
	public static final int OUTPUT = 	0x02;
	public static final int UIM = 		0x04;
	public static final int MACROCELL = 0x08;
	public static final int SIGNAL = 	0x10;
	public static final int SRFF = 		0x20;
	public static final int BUF = 		0x40;

	private String m_name;
	private BitFlag m_attr;
	/**
	 * These counts are set only through SetNumOfInputs and SetNumOfOutputs and are never derived
	 * from the sizes of m_inputs or m_outputs.
	 */
	private int m_numOfInputs;
	private int m_numOfOutputs;
	private NodeArray m_inputs;
	private NodeArray m_outputs;
	private String m_pinName;
	private BitFlag m_pinType;

	Instance(String name){
		m_name = name;
		m_attr = new BitFlag();
		m_inputs = new NodeArray();
		m_outputs = new NodeArray();
		m_numOfOutputs = 0;
		m_numOfInputs = 0;
		m_pinName = null;
		m_pinType = new BitFlag();
	}
	public String RetName(){
		return m_name;
	}
	public BitFlag RetAttr(){
		return m_attr;
	}
	public boolean TestAttr(long atr){
		return (m_attr.Test(atr));
	}
	public void ClearAttr(){
		m_attr.Clear();
	}
	/**
	 * Bits are ORed into the existing flags, so they accumulate; ClearAttr is the only way here to
	 * drop them.
	 */
	public void SetAttr(long atr){
		m_attr.Or(atr);
	}
	/*----- for Macrocell -----*/
	public NodeArray RetInputs(){
		return m_inputs;
	}
	public NodeArray RetOutputs(){
		return m_outputs;
	}
	public boolean IsInputNode(Node node){
		if(node ==null) return false;
		return m_inputs.InArray(node);
	}
	public boolean IsOutputNode(Node node){
		if(node ==null) return false;
		return m_outputs.InArray(node);
	}
	public boolean IsNodeExist(Node n){
		if(IsInputNode(n)||IsOutputNode(n)) return true;
		else return false;
	}
	public void AddInput(Node node){
		m_inputs.PushIfNew(node);
	}
	public void AddOutput(Node node){
		m_outputs.PushIfNew(node);
	}
	public void SetNumOfInputs(int num){
		m_numOfInputs = num;
	}
	public int RetNumOfInputs(){
		return m_numOfInputs;
	}
	public void SetNumOfOutputs(int num){
		m_numOfOutputs = num;
	}

	public int RetNumOfOutputs(){
		return m_numOfOutputs;
	}

	/*----- for MCIN/REG.IN -----*/
	public void SetPin(String pinName){
	 	m_pinName = pinName;
	}
	public String RetPin(){
	 	return m_pinName;
	}
	/**
	 * Like SetAttr, type bits are ORed in and accumulate across calls.
	 */
	public void SetType(long type){
		m_pinType.Or(type);
	}
	public BitFlag RetType(){
		return m_pinType;
	}
	public boolean TestType(long type){
		return (m_pinType.Test(type));
	}

	/**
	 * Each of these returns null in this class.
	 */
	public Instance RetInputInstance(){return null;}
	public Instance RetOutputInstance(){return null;}
	public Instance RetUimInstance(){return null;}
	public Instance RetMacroCellInstance(){return null;}
	public Instance RetSignalInstance(){return null;}
	public Instance RetSrffInstance(){return null;}
	public Instance RetBufInstance(){return null;}


	/**
	 * Scans the inputs first, then the outputs, and returns the first node whose output descriptor
	 * has the same index and id as type. Null nodes and nodes with no descriptor are skipped, and
	 * null means no match. type must not be null, because IsEqual is called on it.
	 */
	public Node RetPtermNode(InstanceOutputType type){
		Node node;
		NodeArray array;

		array = RetInputs();
		for (int i = 0; i < array.RetSize(); i++) {
			node = array.RetElementAt(i);
			if(node ==null) continue;
			InstanceOutputType out = node.RetOutput();
			if(out ==null) continue;
			if(type.IsEqual(out)) return node;
		}
		array = RetOutputs();
		for (int i = 0; i < array.RetSize(); i++) {
			node = array.RetElementAt(i);
			if(node ==null) continue;
			InstanceOutputType out = node.RetOutput();
			if(out ==null) continue;
			if(type.IsEqual(out)) return node;
		}
		return null;
	}
	public void Dump(DataOutputStream out){
		Node node;

		try {
			out.writeBytes(" | "+m_name);
			m_attr.Dump(out);
			for (int i = 0; i < m_inputs.RetSize(); i++) {
				node = m_inputs.RetElementAt(i);
				if(node !=null){
					// Input lines print the node name before the node's own dump; output lines
					// print only the dump.
					out.writeBytes("\nINPUT_NODE | "+node.RetName());
					node.Dump(out);
				}
			}
			for (int i = 0; i < m_outputs.RetSize(); i++) {
				node = m_outputs.RetElementAt(i);
				if(node !=null){
					out.writeBytes("\nOUTPUT_NODE | ");
					node.Dump(out);
				}
			}
		}catch(IOException e) {
			// A failed write is reported on standard output, and the rest of the dump is skipped.
			System.out.println("Instance:Dump() ==> " + e);
		}
   }
}
