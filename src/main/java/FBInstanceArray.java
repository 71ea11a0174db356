/*
 * Vector of function block instances with positional insertion that pads with nulls,
 * de-duplication and removal by reference, and a lookup that returns null past the end.
 */
import java.util.Vector;

//* FBInstanceArray.java * Vector of FB Array
//***********************************************************************

class FBInstanceArray extends Vector
{

 //constructors
 public FBInstanceArray(){super();}

 public FBInstanceArray(int cap)
 {
  super(cap);
 } 

 //array manipulation

 public boolean IsEmpty() {return isEmpty();}

 public void InsertAt(FBInstance o,int pos)
 {
  // Negative positions are ignored; a position at or past the end first pads with null slots, e.g.
  // size 2 and pos 5 gives nulls at 2 to 4 and the element at 5.
  if(pos < 0)
   return;
  else
   if(pos >= RetSize())
    setSize(pos);
  insertElementAt(o,pos);
 }

 public void Push(FBInstance o) {addElement(o);}
 public void PushIfNew(FBInstance o) 
 {
  for(int i = 0; i < RetSize(); ++i)
   if(RetElementAt(i) == o)
    return;
  Push(o);
 } 

 public int RetSize() {return size();}
 
 public FBInstance RetElementAt(int pos)
 {
  return(pos < RetSize()) ?(FBInstance)elementAt(pos) : null;
 }

 public boolean Remove(FBInstance target) 
 {
  for(int i = 0; i < RetSize(); ++i)
  {
   if(RetElementAt(i) == target)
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

};
//***********************************************************************
