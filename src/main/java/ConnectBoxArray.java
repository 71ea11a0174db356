import java.util.Vector;

class ConnectBoxArray extends Vector {

  public ConnectBoxArray() {
    super();
  }

  public ConnectBoxArray(int capacity) {
    super(capacity);
  }

  public boolean IsEmpty() {
    return super.isEmpty();
  }

  /**
   * A negative index is ignored. An index past the end first pads the vector with nulls up to
   * index, so the element ends up at the index and is the last one.
   */
  public void InsertAt(ConnectBox connectBox, int index) {

    if (index < 0)
      return;

    if (index >= RetSize())
      setSize(index);

    insertElementAt(connectBox, index);
  }

  public void Push(ConnectBox connectBox) {
    addElement(connectBox);
  }

  /**
   * Uses IsEqual, so a reversed duplicate connection is also rejected.
   */
  public void PushIfNew(ConnectBox connectBox) {
    for (int i=0; i<RetSize(); i++) {
      ConnectBox dest = RetElementAt(i);
      if (dest.IsEqual(connectBox))
        return;
    }
    Push(connectBox);
  }

  public int RetSize() {
    return super.size();
  }

  /**
   * Out-of-range indexes return null instead of throwing, though a negative index still throws.
   */
  public ConnectBox RetElementAt(int index) {
    if (index < RetSize()) {
      return (ConnectBox)elementAt(index);
    }

    return null;
  }

  public boolean Remove(ConnectBox connectBox) {
    for (int i=0; i<RetSize(); i++)
      if (RetElementAt(i) == connectBox) {
        removeElementAt(i);
        return true;
      }

    return false;
  }

  public void RemoveAll() {
    super.removeAllElements();
  }

}
