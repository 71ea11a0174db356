/*
 * A Vector of Argument objects with capitalized wrapper methods. Lookups and removals compare by
 * reference, not equals, so two Argument objects with the same code and name are still separate
 * entries.
 */
import java.util.Vector;

class ArgumentArray extends Vector {
   public ArgumentArray() { }
   public ArgumentArray(int capacity) { super(capacity); }

   public boolean IsEmpty() { return isEmpty(); }

   /**
    * A negative index is ignored. An index at or past the end first grows the vector with null
    * slots, so the argument lands exactly at that index: with size 2 and index 5, slots 2 to 4
    * become null and the argument sits at 5.
    */
   public void InsertAt(Argument argument, int index) {
      if ( index < 0 )
         return;
      if ( index >= RetSize() )
         setSize(index);
      insertElementAt(argument, index);
   }

   public void Push(Argument argument) {addElement(argument);}

   public void PushIfNew(Argument argument) {
      for(int i=0;i<RetSize();i++) {
         if ( RetElementAt(i)==argument )
            return;
      }
      Push(argument);
   }

   public int RetSize() {return size();}

   /**
    * Returns null past the end instead of throwing, but a negative index still reaches elementAt
    * and throws.
    */
   public Argument RetElementAt(int index) {
      if ( index<RetSize() ) return (Argument)elementAt(index);
      else                   return null;
   }

   /**
    * Removes only the first slot holding this same object and reports whether one was found.
    */
   public boolean Remove(Argument argument) {
      for(int i=0;i<RetSize();i++) {
         if ( RetElementAt(i)==argument ) {
            removeElementAt(i);
            return true;
         }
      }
      return false;
   }

   public void RemoveAll() {removeAllElements();}

}
