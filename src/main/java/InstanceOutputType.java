/*
 * Pairs an index with an id and defines integer type-code constants. IsEqual matches two
 * descriptors when both fields are equal, and Dump writes them as " | index | id".
 */
import java.io.DataOutputStream;
import java.io.IOException;

class InstanceOutputType{
	public static final int MCType =	0;
	public static final int UMCType =	1;
	public static final int UimType =	4;
	public static final int InType =	5;
	public static final int OutType =	6;
	public static final int AluType =	7;
	public static final int RegType =	8;
	public static final int SpType =	9;
	public static final int BufType =	10;
	public static final int FBType =	11;
	public static final int NOTYPE =	100;
	private int m_index;
	private int m_id;
	InstanceOutputType(int index, int id){
		m_index = index;
		m_id = id;
	}
	public int RetIndex(){
		return m_index;
	}
	public int RetID(){
		return m_id;
	}
	/**
	 * Compares field values, not references, so two distinct objects with the same index and id
	 * match. A null argument throws.
	 */
	public boolean IsEqual(InstanceOutputType information){
		int index = information.RetIndex();
		int id = information.RetID();

		if(index ==m_index && id ==m_id) return true;
		return false;
	}
	public void Dump(DataOutputStream out){
	   	try {
	   		out.writeBytes(" | "+m_index+" | "+m_id);
	   	}catch(IOException e) {
			System.out.println("Node:Dump() ==> " + e);
		}
	}
}
