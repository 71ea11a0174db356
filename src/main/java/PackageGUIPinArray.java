import java.util.Vector;

/**
 * Vector of PackageGUIPin with null-safe index access; equality checks here use reference
 * identity, not equals().
 */
class PackageGUIPinArray extends Vector {
	public PackageGUIPinArray(){
	}

	public PackageGUIPinArray(int n) {
		super( n);
	}

	//
	// ArrayList public methods
	//
	public boolean IsEmpty() {
		return isEmpty();
	}

	public void InsertAt(PackageGUIPin pin, int index) {
		if (index < 0) {
			return;
		}
		// Pads the vector with nulls up to index, then inserts, so the pin lands at index and the
		// list ends at index+1.
		if (index >= this.RetSize()) {
			this.setSize(index);
		}
		insertElementAt(pin, index);
	}

	public void Push(PackageGUIPin pin) {
		addElement(pin);
	}

	public void PushIfNew(PackageGUIPin pin) {
		for (int i=0; i<this.RetSize(); i++) {
			if (this.RetElementAt(i) == pin) {
				return;
			}
		}
		this.Push(pin);
	}

	public int RetSize() {
		return size();
	}

	/**
	 * An index at or past the end returns null instead of throwing; a negative index still throws.
	 */
	public PackageGUIPin RetElementAt(int index) {
		if (index < this.RetSize()){
			return (PackageGUIPin)elementAt(index);
		}
		return null;
	}

	public boolean Remove(PackageGUIPin pin) {
		for (int i=0; i<this.RetSize(); i++) {
			if (this.RetElementAt(i) == pin) {
				removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	public void RemoveAll() {
		removeAllElements();
	}
}
