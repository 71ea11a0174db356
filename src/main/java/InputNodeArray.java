/*
 * Holds InputNode objects in a Vector; PushIfNew and Remove match by reference, and RetElementAt
 * returns null past the end.
 */
import java.util.Vector;

class InputNodeArray extends Vector
{
  public InputNodeArray()
  {
    super();
  }


  public InputNodeArray(int size)
  {
    super(size);
  }


  public boolean IsEmpty()
  {
    return isEmpty();
  }


  public void InsertAt(InputNode node, int index)
  {
    if (index < 0)
      return;

    // An index beyond the end pads with nulls first, so size 1 and index 3 leave nulls at 1 and 2
    // and the node at 3.
    if (index >= RetSize())
      setSize(index);

    insertElementAt(node, index);
  }


  public void Push(InputNode node)
  {
    addElement(node);
  }


  public void PushIfNew(InputNode node)
  {
    for (int i = 0; i < RetSize(); i++)
    {
      if (RetElementAt(i) == node)
        return;
    }

    Push(node);
  }


  public int RetSize()
  {
    return size();
  }


  public InputNode RetElementAt(int index)
  {
    if (index < RetSize())
      return (InputNode)elementAt(index);
    else
      return null;
  }




  public boolean Remove(InputNode node)
  {
    for (int i = 0; i < RetSize(); i++)
    {
      if (RetElementAt(i) == node)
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
