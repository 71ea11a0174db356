/*
 * A Vector of URLs with wrappers that compare entries by reference rather than with equals.
 */
import java.net.URL;
import java.util.Vector;

class URLArray extends Vector {
    
    
    public URLArray() {
    	
    }
    
    public URLArray(int initial) {
    	super(initial);
    }
    
    public boolean IsEmpty() {
    	return isEmpty();
	}
    
    public void InsertAt(URL a,int i) {
		
		if(i < 0)
			return;
		// An index past the end first pads the vector with nulls up to length i, so the URL lands
		// at index i.
		if(i >= RetSize()) 
			setSize(i);
		
		insertElementAt(a,i);
    }
    
    public void Push(URL a) {
        
		addElement(a);
    }
    
    public void PushIfNew(URL a) {
    	
    	for(int i=0;i<RetSize();i++) {
    		if(RetElementAt(i) == a)
    			return;
    	}
    	Push(a);
    }
    
    public int RetSize() {
	
	return size();
    }
    
    public URL RetElementAt(int i) {
    	
    	if(i < RetSize())
    		return (URL)elementAt(i);
    	else
    		return null;
    }
    
    public boolean Remove(URL a) {
    	
    	for(int i=0;i<RetSize();i++) {
    		if(RetElementAt(i) == a) {
    			removeElementAt(i);
    			return true;
    		}
    	}
    	return false;
    }
    
	public void RemoveAll() {		
		removeAllElements();
	}
	
	/**
	 * Each removal shifts later elements down, so index from is removed to-from+1 times. Removing
	 * from 2 to 4 drops three elements.
	 */
	public void Remove(int from,int to) {
		// Later elements shift down after each removal
		for(int i=from;i<=to;i++)
			removeElementAt(from);
	}	   
}
