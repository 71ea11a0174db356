import java.util.Vector;

/*============================================================================= 
@(#)NodeArray.java

 Description    :Array of Nodes

 Methods        :public boolean IsEmpty()
                 public void InsertAt(Node p,int index)
                 public void Push(Node p)
		 		 public void PushIfNew(Node p)
		 		 public int RetSize()
		 		 public Node RetElementAt(int i)
		 		 public boolean Remove(Node p)
		 		 public void RemoveAll()
                 public boolean InArray(Node p)
============================================================================= 
*/

class NodeArray extends Vector {
	/*
	 * Constructors
	 */
	public NodeArray()
	{
		super();
	}

	public NodeArray(int initialSize)
	{
		super(initialSize);
	}

	/*
	 * Methods
	 */
	public boolean IsEmpty()
	{
		return isEmpty();
	}

	public void InsertAt(Node p,int i)
	{
		// Negative indices are ignored silently.
		if(i < 0)
			return;
		// When i is past the end, the array is padded with nulls to size i and then p is
		// inserted at i. For example, InsertAt(p,3) on an empty array gives [null, null, null, p].
		if(i >= RetSize())
			setSize(i); 
		insertElementAt(p,i);
	}

	public void Push(Node p)
	{
		addElement(p);
	}

	public void PushIfNew(Node p)
	{
		// Is the element in the array?
		for(int i = 0; i < RetSize(); i++)
		{
			// Identity comparison, not equals().
			if(RetElementAt(i) == p)
			  return;
		}

		// It is a new element, push it
		Push(p);
	}

	public int RetSize()
	{
		return size();
	}

	public Node RetElementAt(int i)
	{
		// Out-of-range indices at the top give null instead of throwing; a negative index still
		// throws.
		if(i < RetSize())
		  return (Node)elementAt(i);
		else
		  return null;
	}

	public boolean Remove(Node p)
	{
	  for(int i = 0; i < RetSize(); i++)
	  {
	     if(RetElementAt(i) == p)
	     {
			removeElementAt(i);
			return true;
	    }
	  }
	  return false;
	}

	public void RemoveAll()
	{
	  removeAllElements();
	}

	public boolean InArray(Node p)
	{
		int i;
		Node el;

		for(i = 0; i < RetSize(); i++)
		{
			el = RetElementAt(i);
			if(el == p)
			  return true;
		}
		return false;
	}
}
