import java.util.Vector;

/*============================================================================= 
@(#)PackageGUINameArray.java

 Description    :Array of PackageGUINames

 Methods        :public boolean IsEmpty()
                 public void InsertAt(PackageGUIName p,int index)
                 public void Push(PackageGUIName p)
		 		 public void PushIfNew(PackageGUIName p)
		 		 public int RetSize()
		 		 public PackageGUIName RetElementAt(int i)
		 		 public boolean Remove(PackageGUIName p)
		 		 public void RemoveAll()
============================================================================= 
*/

class PackageGUINameArray extends Vector {
	/*
	 * Constructors
	 */
	public PackageGUINameArray()
	{
		super();
	}

	public PackageGUINameArray(int initialSize)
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

	public void InsertAt(PackageGUIName p,int i)
	{
		if(i < 0)
			return;
		// When i is past the end, the array is padded with nulls to size i before inserting, so
		// p is the last entry and nulls may remain before it.
		if(i >= RetSize())
			setSize(i); 
		insertElementAt(p,i);
	}

	public void Push(PackageGUIName p)
	{
		addElement(p);
	}

	public void PushIfNew(PackageGUIName p)
	{
		// Is the element in the array?
		for(int i = 0; i < RetSize(); i++)
		{
			// Duplicates are found by reference, so two names with equal text can both be stored.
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

	public PackageGUIName RetElementAt(int i)
	{
		// Indices past the end give null; negative indices throw from the Vector.
		if(i < RetSize())
		  return (PackageGUIName)elementAt(i);
		else
		  return null;
	}

	public boolean Remove(PackageGUIName p)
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
}
