/*
 * Vector of Pad objects whose helpers compare by identity and return null for reads past the end;
 * RetPadWithPin adds lookup by pin string.
 */
import java.util.Vector;

class PadArray extends Vector {
	public PadArray() {
	}

	public PadArray(int n) {
		super( n);
	}

	//
	// ArrayList public methods
	//
	public boolean IsEmpty() {
		return isEmpty();
	}

	/**
	 * An index past the end first pads with null entries so the pad lands exactly at index, which
	 * is why readers must skip nulls.
	 */
	public void InsertAt(Pad pad,int index) {
		if (index < 0) {
			return;
		}
		if (index >= this.RetSize()) {
			this.setSize(index);
		}
		insertElementAt(pad,index);
	}

	public void Push(Pad pad) {
		addElement(pad);
	}

	public void PushIfNew(Pad pad) {
		for (int i=0; i<this.RetSize(); i++) {
			if (this.RetElementAt(i) == pad) {
				return;
			}
		}
		this.Push(pad);
	}

	public int RetSize() {
		return size();
	}

	public Pad RetElementAt(int index) {
		if (index < this.RetSize()){
			return (Pad)elementAt(index);
		}
		return null;
	}

	public boolean Remove(Pad pad) {
		for (int i=0; i<this.RetSize(); i++) {
			if (this.RetElementAt(i) == pad) {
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
	 * Returns the first pad whose pin string equals pin exactly, skipping null entries and pads
	 * without a pin; null when none match.
	 */
	public Pad RetPadWithPin(String pin) {
		for (int i=0; i<this.RetSize(); i++) {
			Pad pad = this.RetElementAt(i);
			if (pad != null) {
				String str = pad.RetPin();
				if (str != null && pin.compareTo(str) == 0) {
					return pad;
				}
			}
		}
		return null;
	}
}
