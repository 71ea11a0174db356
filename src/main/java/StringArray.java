/*
 * Wraps a Vector of strings with padded insertion, sorted insertion and lookups by reference.
 * RetElementAt returns null past the end instead of throwing.
 */
import java.util.Vector;

class StringArray extends Vector
{
    public StringArray()
    {
        super();
    }


    public StringArray(int initialCapacity)
    {
        super(initialCapacity);
    }


    public boolean IsEmpty()
    {
        return isEmpty();
    }


    public void InsertAt (String sIns, int index)
    {
        if (index < 0)
            return;

        // Pads with null entries up to index, then inserts; for example, index 5 on size 2 gives
        // size 6 with the string at 5.
        if (index >= RetSize())
            setSize(index);

        insertElementAt(sIns, index);
    }


    public void Push (String s)
    {
        addElement(s);
    }


    /**
     * Matches by reference (==), not by equals, so an equal string held in a different object is
     * still added.
     */
    public void PushIfNew (String s)
    {
        int index;
        for (index=0; index<RetSize(); index++)
            if (RetElementAt(index) == s)
                return;
       
        Push(s);
    }
    
    
    public  int RetSize()
    {
        return size();
    }


    /**
     * An index at or past the size gives null, while a negative index is passed to elementAt,
     * which throws.
     */
    public String RetElementAt (int i)
    {
        if (i < RetSize())
            return (String) elementAt(i);
        else
            return null;
    }


    /**
     * Also compares by reference, and removes only the first occurrence of that exact object.
     */
    public boolean Remove (String s)
    {
        for (int i=0; i<RetSize(); i++)
            if (RetElementAt(i) == s) {
                removeElementAt(i);
                return true;
            }

        return false;
    }


    public void RemoveAll ()
    {
        removeAllElements();
    }


    /**
     * Inserts before the first element that compares greater, so an equal string goes after the
     * existing ones. It returns the insert index, or the new size when appending: with "a","c",
     * inserting "b" returns 1 and inserting "d" returns 3.
     */
    public int InsertSort (String s)
    {
        if (!IsEmpty()) {
            for (int i=0; i<RetSize(); i++)
                if (s.compareTo(RetElementAt(i)) < 0) {
                    InsertAt(s, i);
                    return i;
                }
                
            Push(s);
        } else {
            Push(s);
        }
            
        return RetSize();
    }


    public int InsertSortIfNew (String s)
    {
        // The duplicate check is by reference and returns -1 for the same object. An equal but
        // distinct string is inserted as in InsertSort.
        if (!IsEmpty()) {
            for (int i=0; i<RetSize(); i++)
                if (RetElementAt(i) == s)
                    return -1;
        
            for (int i=0; i<RetSize(); i++)
                if (s.compareTo(RetElementAt(i)) < 0) {
                    InsertAt(s, i);
                    return  i;
                }

            Push(s);
        } else {
            Push(s);
        }
                    
        return RetSize();
    }

}
