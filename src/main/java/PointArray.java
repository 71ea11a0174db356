/*
 * Vector of java.awt.Point whose lookup and removal compare by identity, whose reads past the end
 * return null, and whose Copy appends independent copies.
 */
import java.awt.Point;
import java.util.Vector;

class PointArray extends Vector {

	public PointArray(){
	}

	public PointArray(int n) {
		super( n);
	}

	//
	// ArrayList public methods
	//
	public boolean IsEmpty() {
		return isEmpty();
	}

	/**
	 * An index past the end first pads with nulls so the point lands exactly at index.
	 */
	public void InsertAt(Point point,int index) {
		if (index < 0) {
			return;
		}
		if (index >= this.RetSize()) {
			this.setSize(index);
		}
		insertElementAt(point,index);
	}

	public void Push(Point point) {
		addElement(point);
	}

	public void PushIfNew(Point point) {
		for (int i=0; i<this.RetSize(); i++) {
			if (this.RetElementAt(i) == point) {
				return;
			}
		}
		this.Push(point);
	}

	public int RetSize() {
		return size();
	}

	public Point RetElementAt(int index) {
		if (index < this.RetSize()){
			return (Point)elementAt(index);
		}
		return null;
	}

	public boolean Remove(Point point) {
		for (int i=0; i<this.RetSize(); i++) {
			if (this.RetElementAt(i) == point) {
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
	 * Appends new Point objects rather than sharing them, so changing a copied point leaves the
	 * source unchanged; existing contents are kept, not cleared.
	 */
	public void Copy(PointArray src) {
		for (int i=0;i<src.RetSize();i++) {
			this.Push(new Point(src.RetElementAt(i)));
		}
	}

}
