/*
 * Vector of function block layouts that behaves like the instance vector: padded positional
 * insert, reference checks in PushIfNew and Remove, and null for indexes past the end.
 */
import java.util.Vector;

//*  FBLayoutArray.java  * Vector of FB Instances
//***********************************************************************

class FBLayoutArray extends Vector
{

 //constructors
 public FBLayoutArray(){super();}

 public FBLayoutArray(int cap)
 {
  super(cap);
 }

 //array manipulation

 public boolean IsEmpty() {return isEmpty();}
 
 public void InsertAt(FBLayoutGUI o,int pos)
 {
  if(pos < 0)
   return;
  else
   if(pos >= RetSize())
    setSize(pos);
  insertElementAt(o,pos);
 }
                         

 public void Push(FBLayoutGUI o)            {addElement(o);}
 public void PushIfNew(FBLayoutGUI o)            
 {
  // Matches by reference, not equals, so an equal but distinct layout is still appended.
  for(int i = 0; i < RetSize(); ++i)
   if(RetElementAt(i) == o)
    return;
  Push(o);
 } 

 public int RetSize()            {return size();}

 public FBLayoutGUI RetElementAt(int pos)
 {
  // Only the upper bound is checked; a negative pos reaches Vector.elementAt, which throws.
  return(pos < RetSize()) ?(FBLayoutGUI)elementAt(pos) : null;
 }

 public boolean Remove(FBLayoutGUI target)            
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
