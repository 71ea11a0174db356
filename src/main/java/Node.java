import java.io.DataOutputStream;
import java.io.IOException;

/*============================================================================= 
@(#)Node.java

 Description    :Object representation of a Node

 Methods        :public String RetName()
                 public void SetType(int type)
                 public int RetType()
                 public void SetExpr(Expr expr)
                 public Expr RetExpr()
                 public void SetOutput(InstanceOutputType output)
                 public InstanceOutputType RetOutput()
                 public static int StrToType(String str)
============================================================================= 
*/

class Node {
	/*
	 * Constants
	 */
	public static final int UnknownNodeType = 0x0;
	/**
	 * The type values are bit flags, so a node can have several types at once.
	 */
	public static final int PrimaryInputNodeType = 0x1;
	public static final int PrimaryOutputNodeType = 0x2;
	public static final int InternalNodeType = 0x4;
	public static final int CombinationalNodeType = 0x8;

	/*
	 * Members
	 */
	private String m_name;					// node name
	private int m_type;						// it's type
	private Expr m_expr;					// associated expression
	private InstanceOutputType m_outType;	// if it's an output, output type
 
	/*
	 * Constructors
	 */
	Node(String name)
	{
		m_name = name;
		m_expr = null; 
		m_type = UnknownNodeType;
		m_outType = null;
	}

	public Node(String name,int type)
	{
		m_name = name;
		m_expr = null; 
		m_type = type;
		m_outType = null;
	}

	/*
	 * Methods
	 */
	
	/**
	 *   Get the Node name
	 *
	 * @return the Node name
	 */
	public String RetName()
	{
		return m_name;
	}

	/**
	 *   Set the Node type
	 *
	 */
	public void SetType(int type)
	{
		m_type = type;
	}

	/**
	 *   Get the Node type
	 *
	 * @return the Node type
	 */
	public int RetType()
	{
		return m_type;
	}

	/**
	 *   Set the associated expression to the specified expr relative to this Node
	 *
	 */
	public void SetExpr(Expr expr)
	{
		m_expr = expr;
	}

	/**
	 *   Get the expression relative to this Node
	 *
	 * @return an Expr
	 */
	public Expr RetExpr()
	{
		return m_expr;
	}

	/**
	 *   If the Node is an output, set its type
	 */
	public void SetOutput(InstanceOutputType outType)
	{
		m_outType = outType;
	}

	/**
	 *   Get the type associated to the Node as output. Return null if
	 * the Node is not an output node
	 *
	 * @return an InstanceOutputType
	 */
	 public InstanceOutputType RetOutput()
	 {
		 return m_outType;
	 }

	/**
	 *   Convert the specified string to the corresponding ID
	 *
	 * @return a type
	 */
	 public static int StrToType(String str)
	 {
		 int ret = UnknownNodeType;
		 // Substring matching: a string containing both "PI" and "COMB" gives 0x1 | 0x8 = 9. A
		 // string with none of the tags gives UnknownNodeType.
		 if(str.indexOf("PI") != -1)
			ret |= PrimaryInputNodeType;
		 if(str.indexOf("PO") != -1)
			ret |= PrimaryOutputNodeType;
		 if(str.indexOf("INT") != -1)
			ret |= InternalNodeType;
		 if(str.indexOf("COMB") != -1)
			ret |= CombinationalNodeType;

		 return ret;
	 }

	/**
	 *   Dump this object to a text file. It is the reverse representation.
	 *
	 */
	public void Dump(DataOutputStream os) 
	{
		try {
			// The type is written as a decimal number of the combined flags.
			os.writeBytes(m_name + " | " + m_type);
			if(m_outType != null) m_outType.Dump(os);
			// The output type, if set, is written before the expression.
			if(m_expr == null) return;
			m_expr.Dump(os);
		}
		catch(IOException e)
		{
			System.out.println("Node:Dump() ==> " + e);
		}
	}
}
