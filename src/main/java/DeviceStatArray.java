/*
 * Stores DeviceStat entries in a Vector and adds typed access. InsertSort keeps the entries
 * ordered when it is used for every insertion. RetDevice finds an entry from a chip name by
 * matching device and package, ignoring any speed grade. PushIfNew and Remove compare entries by
 * reference, not by content.
 */
import java.util.Vector;

class DeviceStatArray extends Vector {

  public DeviceStatArray() {
    super();
  }

  public DeviceStatArray(int capacity) {
    super(capacity);
  }

  public boolean IsEmpty() {
    return super.isEmpty();
  }

  public void InsertAt(DeviceStat deviceStat, int index) {

    if (index < 0)
      return;

    // As in the other array classes, an index past the end pads with nulls, so the entry lands
    // exactly at that index.
    if (index >= RetSize())
      setSize(index);

    insertElementAt(deviceStat, index);
  }

  public void Push(DeviceStat deviceStat) {
    addElement(deviceStat);
  }

  public void PushIfNew(DeviceStat deviceStat) {
    for (int i=0; i<RetSize(); i++) {
      DeviceStat dest = RetElementAt(i);
      if (dest == deviceStat)
        return;
    }
    Push(deviceStat);
  }

  public int RetSize() {
    return super.size();
  }

  public DeviceStat RetElementAt(int index) {
    // An index past the end gives null rather than an exception.
    if (index < RetSize()) {
      return (DeviceStat)elementAt(index);
    }

    return null;
  }

  public boolean Remove(DeviceStat deviceStat) {
    for (int i=0; i<RetSize(); i++)
      if (RetElementAt(i) == deviceStat) {
        removeElementAt(i);
        return true;
      }

    return false;
  }

  public void RemoveAll() {
    super.removeAllElements();
  }

  /**
   * Orders entries by device name length first, then alphabetically, so for example "XC9536" comes
   * before "XC95108". The return value is the insert position, also after an append.
   */
  public int InsertSort(DeviceStat deviceStat) {

    if (! IsEmpty() ) {

      String device = deviceStat.RetDevice();

      String dest;
      for (int i=0; i<RetSize(); i++) {
        dest = RetElementAt(i).RetDevice();
        if ( device.length() < dest.length() ) {
            InsertAt(deviceStat, i);
            return i;
        }

        // A name equal to an existing one does not stop here, so the new entry goes after the
        // equal entries and before the first longer name.
        if (device.length() == dest.length() && device.compareTo(dest) < 0) {
          InsertAt(deviceStat, i);
          return i;
        }
      }
      Push(deviceStat);
   }
   else
      Push(deviceStat);
   
   // After an append this is the last index, which is where the entry was just pushed.
   return RetSize() - 1;
   
  }

  public DeviceStat RetDevice(String chip) {

    if (chip == null)
      return null;

    String device = null;
    String speed = null;
    String pkg = null;
    DeviceStat stat = null;

    // "XC95aa-cc" gives package "cc", and "XC95aa-bb-cc" also gives package "cc" once the speed
    // "bb" is dropped.
    int found = chip.indexOf("-");
    device = chip.substring(0, found);
    chip = chip.substring(found+1);
    if ( (found = chip.indexOf("-")) == -1)
      pkg = chip;
    else {
      speed = chip.substring(0, found);
      pkg = chip.substring(found+1);
    }

    if (pkg == null)
      return null;

    for (int i=0; i<RetSize(); i++) {
      stat = RetElementAt(i);
      // The speed is not compared, so any speed grade of a device and package finds the same
      // entry.
      if ( (device.compareTo(stat.RetDevice()) == 0) && (pkg.compareTo(stat.RetPackage()) == 0) )
        return stat;
    }

    return null;
  }

}
