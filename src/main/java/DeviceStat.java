/*
 * Holds one device and package pair with its link, the distinct speed grades seen for it and its
 * pad list. Each RetNumOf method counts the non-null pads whose type passes Pad.TestType for its
 * bits; Constraint.IsResourceAvailable uses these counts as limits. These counts and Dump need
 * SetPads to have been given a non-null array first. Dump writes a text record of the entry
 * followed by each pad's own dump.
 */
import java.io.DataOutputStream;
import java.io.IOException;

class DeviceStat {

  private String m_device;
  private String m_pkg;
  private String m_link;
  private StringArray m_speeds;
  private PadArray m_pads;

  DeviceStat (String device, String pkg, String link) {
    m_device = device;
    m_pkg = pkg;
    m_link = link;
    // Both lists start as null; AddSpeed creates the speed list on its first call.
    m_speeds = null;
    m_pads = null;
  }

  public String RetDevice() {
    return m_device;
  }

  public StringArray RetSpeed() {
    return m_speeds;
  }

  public String RetPackage() {
    return m_pkg;
  }

  /**
   * The speed is left out, so "XC95aa" with package "cc" gives "XC95aa-cc", the same name
   * RetDevice in DeviceStatArray accepts.
   */
  public String RetFullName() {
    return new StringBuffer(String.valueOf(m_device)).append("-").append(m_pkg).toString();
  }

  public String RetLink() {
    return m_link;
  }

  public void AddSpeed(String speed) {
    if (m_speeds == null)
      m_speeds = new StringArray();

    // Duplicates are compared by string content, so adding "bb" twice keeps a single entry.
    for (int i=0; i<m_speeds.RetSize(); i++) {
      String dest = m_speeds.RetElementAt(i);
      if (speed.compareTo(dest) == 0)
        return;
    }

    m_speeds.Push(speed);
  }

  public void SetPads(PadArray pads) {
    m_pads = pads;
  }

  public PadArray RetPads() {
    return m_pads;
  }

  public int RetNumOfCLKs() {
    int numOfCLKs = 0;
    Pad pad;

    // A pad counts once even when more than one of the four bits is set.
    for (int i=0; i<m_pads.RetSize(); i++)
      if (  ((pad=m_pads.RetElementAt(i)) != null) &&
          ( (pad.TestType(4096L)) ||
            (pad.TestType(8192L)) ||
            (pad.TestType(16384L)) ||
            (pad.TestType(32768L)) ) )
        numOfCLKs++;

    return numOfCLKs;
  }

  public int RetNumOfOEs() {
    int numOfOEs = 0;
    Pad pad;

    for (int i=0; i<m_pads.RetSize(); i++)
      if ( ((pad=m_pads.RetElementAt(i)) != null) &&
         ( (pad.TestType(256L)) ||
           (pad.TestType(512L)) ||
           (pad.TestType(1024L)) ||
           (pad.TestType(2048L)) ) )
        numOfOEs++;

    return numOfOEs;
  }

  public int RetNumOfSRs() {
    int numOfSRs = 0;
    Pad pad;

    // Unlike the clock and OE counts, this count tests a single bit.
    for (int i=0; i<m_pads.RetSize(); i++)
      if ((pad=m_pads.RetElementAt(i)) != null)
        if ( (pad.TestType(65536L)) )
        numOfSRs++;

    return numOfSRs;

  }

  public int RetNumOfInputs() {

    int numOfInputs = 0;
    Pad pad;

    for (int i=0; i<m_pads.RetSize(); i++)
      if (  ((pad=m_pads.RetElementAt(i)) != null) && (pad.TestType(64L)))
        numOfInputs++;

    return numOfInputs;
  }

  public int RetNumOfOutputs() {

    int numOfOutputs = 0;
    Pad pad;

    for (int i=0; i<m_pads.RetSize(); i++)
      if (  ((pad=m_pads.RetElementAt(i)) != null) && (pad.TestType(128L)))
        numOfOutputs++;

    return numOfOutputs;
  }

  /**
   * An IOException is printed to standard output, and the rest of the record is not written.
   */
  public void Dump(DataOutputStream file) {

    Pad pad;

    try {
      // For example, this writes a new line followed by "DEVICE | XC95aa-cc | link", and then " |
      // bb" for each speed.
      file.writeBytes( new StringBuffer("\nDEVICE | ").append(m_device).append("-").append(m_pkg).append(" | ").append(m_link).
                       toString() );

      for (int i=0; i<m_speeds.RetSize(); i++) {
          file.writeBytes( new StringBuffer(" | ").append(m_speeds.RetElementAt(i)).toString() );
      }

      for (int i=0; i<m_pads.RetSize(); i++) {
          if ( (pad = m_pads.RetElementAt(i)) != null)
            pad.Dump(file);
      }
    }
    catch (IOException e) {
      System.out.println( new StringBuffer("DeviceStat:Dump() ==> ").append(e).toString() );
    }
  }
}
