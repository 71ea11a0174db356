/**----------------------------------------------------------------------------
 * <B>MCInternalWindowGUIArray</B>
 * <P>MCInternalWindowGUIArray class.  This class maintains a list of present
 * internal window objects.
------------------------------------------------------------------------------*/
class MCInternalWindowGUIArray extends java.util.Vector {

/**----------------------------------------------------------------------------
  <B>public MCInternalWindowGUIArray()</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  public MCInternalWindowGUIArray() {
    super();
  } // end constructor

/**----------------------------------------------------------------------------
  <B>public MCInternalWindowGUIArray(int capacity)</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  public MCInternalWindowGUIArray(int capacity) {
    super(capacity);
  } // end constructor

/**----------------------------------------------------------------------------
  <B>public boolean IsEmpty()</B>
  <BR>Desc: Returns whether the array is empty.
------------------------------------------------------------------------------*/
  public boolean IsEmpty() {
    return(this.isEmpty());
  } // end IsEmpty method

/**----------------------------------------------------------------------------
  <B>public void InsertAt(MCInternalWindowGUI mcw, int index)</B>
  <BR>Desc: Inserts windows at the given position
------------------------------------------------------------------------------*/
  public void InsertAt(MCInternalWindowGUI mcw, int index) {
    // A negative index is ignored without inserting anything.
    if (index < 0) return;
    // An index past the end first grows the array with null entries up to that index, so the
    // window lands exactly at that position. For example inserting at 5 into 2 elements leaves
    // nulls at 2 to 4.
    if (index >RetSize()) { setSize(index); }
    insertElementAt(mcw, index);
  } // end InsertAt method

/**----------------------------------------------------------------------------
  <B>public void Push(MCInternalWindowGUI mcw)</B>
  <BR>Desc: Pushes on a window.
------------------------------------------------------------------------------*/
  public void Push(MCInternalWindowGUI mcw) {
      addElement(mcw);
  } // end Push method

/**----------------------------------------------------------------------------
  <B>public void PushIfNew(MCInternalWindowGUI mcw)</B>
  <BR>Desc: Pushes on a window if no other like it exists.
------------------------------------------------------------------------------*/
  public void PushIfNew(MCInternalWindowGUI mcw) {
    // A window already in the array, by reference, is not added a second time.
    for (int i = 0; i < RetSize(); i++) {
      if (RetElementAt(i) == mcw) return;
    }
    
    Push(mcw); 
  } // end PushIfNew method

/**----------------------------------------------------------------------------
  <B>public int RetSize()</B>
  <BR>Desc: Returns the size of the array
------------------------------------------------------------------------------*/
  public int RetSize() {
    return(this.size());
  } // end RetSize method

/**----------------------------------------------------------------------------
  <B>public MCInternalWindowGUI RetElementAt(int index)</B>
  <BR>Desc: Returns the element found at the given index.  Returns null if the
  index is out of range.
------------------------------------------------------------------------------*/
  public MCInternalWindowGUI RetElementAt(int index) {
    // An index past the end returns null instead of throwing; a negative index is not checked and
    // throws.
    if (index < RetSize()) {
      return((MCInternalWindowGUI)elementAt(index));
    } else {
      return(null);
    } // end if
  } // end RetElementAt method

/**----------------------------------------------------------------------------
  <B>public boolean Remove(MCInternalWindowGUI mcw)</B>
  <BR>Desc: Removes the window from the array.
------------------------------------------------------------------------------*/
  public boolean Remove(MCInternalWindowGUI mcw) {
    // Only the first matching entry is removed; the return value says whether one was found.
    for (int i = 0; i < RetSize(); i++) {
      if (RetElementAt(i) == mcw) {
        removeElementAt(i);
        return(true);
      } // end if
    } // end for
    return(false);
  } // end Remove method

/**----------------------------------------------------------------------------
  <B>public void RemoveAll()</B>
  <BR>Desc: Remove all items from array.
------------------------------------------------------------------------------*/
  public void RemoveAll() {
    removeAllElements();
  } // end RemoveAll method
}
