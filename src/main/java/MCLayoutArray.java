/**----------------------------------------------------------------------------
 * <B>MCLayoutArray</B>
 * <P>MCLayoutArray class.  This class maintains a list of macrocell layouts.
------------------------------------------------------------------------------*/
class MCLayoutArray extends java.util.Vector {

/**----------------------------------------------------------------------------
  <B>public MCLayoutArray()</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  public MCLayoutArray() {
    super();
  } // end constructor

/**----------------------------------------------------------------------------
  <B>public MCLayoutArray(int capacity)</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  public MCLayoutArray(int capacity) {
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
  <B>public void InsertAt(MCLayoutGUI mcw, int index)</B>
  <BR>Desc: Inserts a layout at the given position
------------------------------------------------------------------------------*/
  public void InsertAt(MCLayoutGUI mcw, int index) {
    // A negative index is ignored without inserting anything.
    if (index < 0) return;
    // An index past the end first grows the array with null entries up to that index, so the
    // layout lands exactly at that position. For example inserting at 4 into 1 element leaves
    // nulls at 1 to 3.
    if (index >RetSize()) { setSize(index); }
    insertElementAt(mcw, index);
  } // end InsertAt method

/**----------------------------------------------------------------------------
  <B>public void Push(MCLayoutGUI mcw)</B>
  <BR>Desc: Pushes on a layout.
------------------------------------------------------------------------------*/
  public void Push(MCLayoutGUI mcw) {
      addElement(mcw);
  } // end Push method

/**----------------------------------------------------------------------------
  <B>public void PushIfNew(MCLayoutGUI mcw)</B>
  <BR>Desc: Pushes on a layout if no other like it exists.
------------------------------------------------------------------------------*/
  public void PushIfNew(MCLayoutGUI mcw) {
    // A layout already in the array, by reference, is not added a second time.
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
  <B>public MCLayoutGUI RetElementAt(int index)</B>
  <BR>Desc: Returns the element found at the given index.  Returns null if the
  index is out of range.
------------------------------------------------------------------------------*/
  public MCLayoutGUI RetElementAt(int index) {
    // An index past the end returns null instead of throwing; a negative index is not checked and
    // throws.
    if (index < RetSize()) {
      return((MCLayoutGUI)elementAt(index));
    } else {
      return(null);
    } // end if
  } // end RetElementAt method

/**----------------------------------------------------------------------------
  <B>public boolean Remove(MCLayoutGUI mcw)</B>
  <BR>Desc: Removes the layout from the array.
------------------------------------------------------------------------------*/
  public boolean Remove(MCLayoutGUI mcw) {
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

/**----------------------------------------------------------------------------
  <B>public int RetPositionOf(MCLayoutGUI mcw)</B>
  <BR>Desc: Returns the index position of a given MCLayout.  Returns -1 if
  the MCLayout is not in the array.
------------------------------------------------------------------------------*/
  public int RetPositionOf(MCLayoutGUI mcw) {
    // Reference comparison; the first matching position is returned.
    for (int i = 0; i < RetSize(); i++) {
      if (RetElementAt(i) == mcw) return(i);
    } // end for
    return(-1);
  } // end RetPositionOf method
}
