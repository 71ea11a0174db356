/*
 * Keeps InputData objects in a Vector, with lookups and removal that compare elements by
 * reference, not equals. InsertSort keeps the list ordered by name as long as it is the only
 * insertion method used.
 */
import java.util.Vector;

 class InputDataArray extends Vector
{
  public InputDataArray()
  {
    super();
  }


  public InputDataArray(int size)
  {
    super(size);
  }


  public boolean IsEmpty()
  {
    return isEmpty();
  }


  public void InsertAt(InputData data, int index)
  {
    if (index < 0)
      return;

    // An index past the end first pads the list with nulls up to that index; for example, size 2
    // and index 5 leave nulls at 2 to 4 and the data at 5.
    if (index >= RetSize())
      setSize(index);

    insertElementAt(data, index);
  }


  public void Push(InputData data)
  {
    addElement(data);
  }


  public void PushIfNew(InputData data)
  {
    for (int i = 0; i < RetSize(); i++)
    {
      if (RetElementAt(i) == data)
        return;
    }

    Push(data);
  }


  public int RetSize()
  {
    return size();
  }


  public InputData RetElementAt(int index)
  {
    // Indexes at or past the end return null instead of throwing.
    if (index < RetSize())
      return (InputData)elementAt(index);
    else
      return null;
  }




  public boolean Remove(InputData data)
  {
    for (int i = 0; i < RetSize(); i++)
    {
      if (RetElementAt(i) == data)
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


  /**
   * Perform an InsertSort.
   *
   * @param data an { @link InputData }.
   * @return an { @link int }.
   */
  public int InsertSort(InputData data)
  {
    int localIndex = -1;
    if (!IsEmpty())
    {
      String name = data.RetName();
      for (int i = 0; i < RetSize(); i++)
      {
        // Data goes before the first element with a greater name, so equal names land after
        // existing ones; with A and C stored, inserting B returns 1.
        if (RetElementAt(i).RetName().compareTo(name) > 0)
        {
          InsertAt(data, i);
          localIndex = i;
          return localIndex;
        }
      }
      Push(data);
      localIndex = RetSize() - 1;
    }
    else
    {
      Push(data);
      localIndex = RetSize() - 1;
    }

    return localIndex;
  }


  /**
   * Return an { @link InputData } position if exists, else return -1.
   *
   * @param data an { @link InputData }.
   * @return an { @link int }.
   */
  public int RetPosition(InputData data)
  {
    for (int i = 0; i < RetSize(); i++)
    {
      if (data == RetElementAt(i))
        return i;
    }
    return -1;
  }
}
