/*
 * A Vector of Instance objects whose search helpers PushIfNew, Remove and RetPositionOf compare by
 * reference (==), not by equals.
 */
import java.util.Vector;

class InstanceArray extends Vector{
	public InstanceArray(){
		super();
	}
	public InstanceArray(int incsize){
		super(incsize);
	}
	public boolean IsEmpty(){
		return this.isEmpty();
	}
	public void InsertAt(Instance element, int index){
		if(index < 0) return;
		// An index past the end pads the vector with nulls up to index, so the element lands
		// exactly there. For example, size 2 and index 5 give size 5, then the insert makes size
		// 6.
		if(index >= RetSize()) setSize(index);
		insertElementAt(element, index);
	}
	public void Push(Instance element){
		addElement(element);
	}
	public void PushIfNew(Instance element){
		for (int i = 0; i < RetSize(); i++) {
			if(RetElementAt(i) ==element) return;
		}
		Push(element);
	}
	public int RetSize(){
		return size();
	}
	public Instance RetElementAt(int index){
		// An index at or past the size yields null instead of an exception.
		if(index < RetSize()) return (Instance)elementAt(index);
		else return null;
	}
	/**
	 * Removes only the first reference-equal entry and reports whether one was found.
	 */
	public boolean Remove(Instance item){
		Instance pin;
		for (int i = 0; i < RetSize(); i++) {
			pin = (Instance)elementAt(i);
			if(pin ==item){
				removeElementAt(i);
				return true;
			}
		}
		return false;
	}
	public void RemoveAll(){
		removeAllElements();
	}
	public int RetPositionOf(Instance no){
		for(int i = 0; i < RetSize(); i++){
			if(RetElementAt(i) ==no) return i;
		}
		return -1;
	}
}
