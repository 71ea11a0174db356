import java.io.DataOutputStream;
import java.io.IOException;

/*============================================================================= 
@(#)Network.java

 Description    :Object representation of a Network

 Methods        :public String RetName()
 				 public Node RetNodeWithName(String name,int mode)
 				 public void SetDevice(DeviceStat device)
 				 public DeviceStat RetDevice()
 				 public void InsertInstance(Instance inst)
				 public Instance RetInstanceWithName(String name)
				 public InstanceArray RetInstancesWithNode(Node node)
				 public void InsertFBInstance(FBInstance inst)
				 public FBInstanceArray RetFBInstances()
				 public FBInstance RetFBInstance(int index)
				 public FBInstance RetFBInstanceWithName(String name)
				 public MacroCellInstance RetMCInstance(int fbIndex,int inIndex)
============================================================================= 
*/

class Network {
	/*
	 * Constants
	 */
	public static final int ZeroIfNew = 0;
	/**
	 * Modes for RetNodeWithName; any other value acts like ZeroIfNew.
	 */
	public static final int CreateIfNew = 1;

	/*
	 * Members
	 */
	private String m_name;					// network name
	/**
	 * Stays null until SetDevice is called; Dump then skips it.
	 */
	private DeviceStat m_device;			// device specific information
	private FBInstanceArray m_fbInsts;		// FBInstances
	private InstanceArray m_insts;			// all instances
	/**
	 * Nodes are unique by name as long as they are only created through RetNodeWithName with
	 * CreateIfNew.
	 */
	private NodeArray m_nodes;				// array of nodes
 
	/*
	 * Constructors
	 */
	Network(String name)
	{
		m_name = name;

		// initialize the rest members
		m_device = null;
		m_fbInsts = new FBInstanceArray();
		m_insts = new InstanceArray();
		m_nodes = new NodeArray();
	}

	/*
	 * Methods
	 */
	
	/**
	 *   Get the Network name 
	 *
	 * @return the Network name
	 */
	public String RetName()
	{
		return m_name;
	}

	/**
	 *   Get the Node with specified name. If mode is CreateIfNew and there is no Node with
	 * that name yet, create one. Otherwise, return null. Mode can be ZeroIfNew.
	 *
	 * @return a Node
	 */
	public Node RetNodeWithName(String name,int mode)
	{
		Node node;

		// Look in the stack
		for(int i = 0; i < m_nodes.RetSize(); i++)
		{
			node = m_nodes.RetElementAt(i);
			// Linear search by exact name, so each lookup costs O(n) in the number of nodes.
			if(name.compareTo(node.RetName()) == 0)
			  return(node);
		}

		// Decide what to do if the Node does not exist and return
		switch(mode)
		{
			case ZeroIfNew:
				return null;

			case CreateIfNew:
				// The name does not exist, create a new one
				node = new Node(name);
				// Registers the new node so the next lookup by the same name returns this same
				// object.
				m_nodes.Push(node);
				return node;

			default:
				return null;
		}
	}

	/**
	 *   Set the Network device 
	 *
	 */
	public void SetDevice(DeviceStat device)
	{
		m_device = device;
	}

	/**
	 *   Get the Network device 
	 *
	 * @return a DeviceStat
	 */
	public DeviceStat RetDevice()
	{
		return m_device;
	}

	/**
	 *   Insert an new Instance, but only if it is not already there. The user
	 * has to look for it by name to be sure it does not exist. The insertion happen
	 * only if this is a new Instance.
	 *
	 */
	public void InsertInstance(Instance i)
	{
		// PushIfNew compares by reference, so a different object with the same name is still
		// added.
		m_insts.PushIfNew(i);
	}

	/**
	 *   Get the Instance with specified name. Return null if there is no Instance 
	 * with that name.
	 *
	 * @return an Instance
	 */
	public Instance RetInstanceWithName(String name)
	{
		Instance i;

		// Look in the stack
		for(int j = 0; j < m_insts.RetSize(); j++)
		{
			i = m_insts.RetElementAt(j);
			if(name.compareTo(i.RetName()) == 0)
			  return i;
		}
		return null;
	}

	/**
	 *   Return an array of all Instances connected to the specified Node.
	 *
	 * @return an Instance Array. If there is no instances, return null.
	 */
	public InstanceArray RetInstancesWithNode(Node n)
	{
		// Look in the stack
		InstanceArray ret = null;
		// Returns null rather than an empty array when no instance uses the node, so callers must
		// check for null.
		for(int j = 0; j < m_insts.RetSize(); j++)
		{
			Instance i = m_insts.RetElementAt(j);
			if(i.IsNodeExist(n)) {
				if(ret == null)
					ret = new InstanceArray();
				ret.PushIfNew(i);
			}
		}
		return ret;
	}

	/**
	 *   Insert a new FBInstance, but only if it is not already there. The user
	 * has to look for it by name to be sure it does not exist. The insertion happen
	 * only if this is a new FBInstance.
	 *
	 */
	public void InsertFBInstance(FBInstance fbi)
	{
		m_fbInsts.PushIfNew(fbi);
	}

	/**
	 *   Return the FBInstances array
	 *
	 * @return a FBInstance array
	 */
	public FBInstanceArray RetFBInstances()
	{
		return m_fbInsts;
	}

	/**
	 *   Return the FBInstance number fbIndex in the FBInstances array
	 *
	 * @return a FBInstance
	 */
	public FBInstance RetFBInstance(int fbIndex)
	{
		// Beyond the end this returns null; a negative index throws from the array.
		return m_fbInsts.RetElementAt(fbIndex);
	}

	/**
	 *   Return the FBInstance with the specified name. If does not exist in the
	 * network's FBInstances array, then return null.
	 *
	 * @return a FBInstance
	 */
	public FBInstance RetFBInstanceWithName(String name)
	{
		for(int i = 0; i < m_fbInsts.RetSize(); i++)
		{
			FBInstance fbi = m_fbInsts.RetElementAt(i);
			if(name.compareTo(fbi.RetName()) == 0)
			  return fbi;
		}
		return null;
	}

	/**
	 *   Get the MacroCellInstance number inIndex in the FBInstance number
	 * fbIndex. If fbIndex or inIndex does not exist, then return null.
	 *
	 * @return a MacroCellInstance
	 */
	public MacroCellInstance RetMCInstance(int fbIndex,int inIndex)
	{
		FBInstance fbi = m_fbInsts.RetElementAt(fbIndex);
		if(fbi == null)
		   return null;

		// Type 8 selects a macrocell instance within the function block; a missing index gives
		// null.
		Instance ins = fbi.RetInstance(inIndex,8);		// macrocell instance type
		if(ins != null)
		  return (MacroCellInstance)ins.RetMacroCellInstance();

		return null;
	}

	/**
	 *   Dump this object to a text file. It is the reverse representation.
	 *
	 */
	public void Dump(DataOutputStream os) 
	{
		try {
			// Only the device and the function block instances are written; nodes and the instance
			// list are not written directly.
			os.writeBytes("\nNETWORK | " + m_name);
			if(m_device != null) m_device.Dump(os);
			for(int j = 0; j < m_fbInsts.RetSize(); j++)
				m_fbInsts.RetElementAt(j).Dump(os);
			// On an IOException the output may be partly written; the error is only printed.
			return;
		}
		catch(IOException e)
		{
			System.out.println("Network:Dump() ==> " + e);
		}
	}
}
