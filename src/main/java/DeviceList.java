/*
 * Loads device entries from the data file model6.chp and merges them into DeviceStat records. Read
 * skips lines until one begins "CHIP EPLD", then reads line by line until a first word of END.
 * Every name that starts with XC95 and holds a hyphen goes, together with the next word, to
 * AddDevice. AddDevice splits the name into device, speed and package, and entries that share
 * device and package are merged by adding speeds. RetDevices and RetDevList return results only
 * after a Read that added a device, because m_devices stays null until then.
 */
import java.io.File;

class DeviceList {

  private DeviceStatArray m_devices = null;

  public DeviceStatArray RetDevices() {
    return m_devices;
  }

  public String [] RetDevList() {

    String [] deviceList = new String [m_devices.RetSize()];

    for (int i=0; i<m_devices.RetSize(); i++)
      deviceList[i] = m_devices.RetElementAt(i).RetFullName();

    return deviceList;
  }

  /**
   * "XC95aa-bb-cc" passes, but "XC95aa" without a hyphen is rejected.
   */
  private boolean IsSupportDevice(String token) {

    if (token.startsWith("XC95")) {
      if (token.indexOf("-") != -1)
        return true;
    }

    return false;
  }

  private void AddDevice(String chip, String chipLink) {

    String device = "";
    String pkg = "";
    String speed = "";
    DeviceStat stat = null;

    // IsSupportDevice has already confirmed that a first hyphen exists; a name with only one
    // hyphen is dropped at the second check.
    int found = chip.indexOf("-");
    // For example, "XC95aa-bb-cc" gives device "XC95aa", speed "bb" and package "cc".
    device = chip.substring(0, found);
    chip = chip.substring(found+1);
    if ( (found = chip.indexOf("-")) == -1)
      return;
    speed = chip.substring(0, found);
    pkg = chip.substring(found+1);

    if (m_devices == null)
      m_devices = new DeviceStatArray();

    boolean isFound = false;
    for (int i=0; i<m_devices.RetSize(); i++) {
      stat = m_devices.RetElementAt(i);
      // Only device and package identify an entry; a later speed grade joins the existing entry,
      // and the link from the first occurrence is kept.
      if ( (device.compareTo(stat.RetDevice()) == 0) && (pkg.compareTo(stat.RetPackage()) == 0) ) {
        stat.AddSpeed(speed);
        isFound = true;
        break;
      }
    }

    if (! isFound) {
      stat = new DeviceStat(device, pkg, chipLink);
      stat.AddSpeed(speed);
      m_devices.Push(stat);
    }
  }

  private boolean ReadDeviceInfo() {
    // Reports success in every case, so Read's result depends only on the file and the header.
    return true;
  }

  public boolean Read() {

    File chipSetFile = Utils.OpenDataFile("model6.chp");

    // A missing file makes Read return false and leaves m_devices unchanged.
    if ( (chipSetFile == null) || (! chipSetFile.exists() ) )
        return false;

    TokenStream chipSetTokens = new TokenStream(chipSetFile);
    boolean isTokenEOF = true;

    String token = new String();

    // Skip headline infomation
    while ( isTokenEOF ) {

      chipSetTokens.GetLine();

      // get CHIP token
      if ( (token = chipSetTokens.GetWord()) == null)
        return false;

      // CHIP followed by EPLD
      if ( (token.compareTo("CHIP") == 0) && (chipSetTokens.GetWord().compareTo("EPLD") == 0) )
        isTokenEOF = false;

    }

    // Get CHIP Type Token
    if ( (token = chipSetTokens.GetWord()) == null)
      return false;

    // Reading Device List
    while (token.compareTo("END") != 0 ) {

      if (IsSupportDevice(token)) {
        String chipLink;

        // chipLink next token
        chipLink = chipSetTokens.GetWord();
        AddDevice(token, chipLink);
      }

      chipSetTokens.GetLine();

      token = chipSetTokens.GetWord();
    }

    chipSetTokens.Close();

    return ReadDeviceInfo();
  }
}
