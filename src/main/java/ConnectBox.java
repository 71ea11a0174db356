/**
 * Records a link of a given type between two boxes. IsEqual treats the link as undirected: it
 * matches when the type is the same and both boxes are the same objects, in either order.
 * PushIfNew uses this to skip duplicate links.
 */
class ConnectBox {
  public static final int MacroCellToInput = 0x00000001;
  public static final int MacroCellToOutput = 0x00000002;
  public static final int MacroCellToMacroCell = 0x00000004;

  private BoxGUI m_box1;
  private BoxGUI m_box2;
  private int m_type;

  ConnectBox(BoxGUI box1, BoxGUI box2, int type) {
    m_box1 = box1;
    m_box2 = box2;
    m_type = type;
  }

  public BoxGUI RetStartBox() {
    return m_box1;
  }

  public BoxGUI RetEndBox() {
    return m_box2;
  }

  public int RetType() {
    return m_type;
  }

  public boolean IsEqual(ConnectBox another) {

    if ( (m_box1 == another.RetStartBox()) && (m_box2 == another.RetEndBox()) && (m_type == another.RetType()))
      return true;

    if ( (m_box1 == another.RetEndBox()) && (m_box2 == another.RetStartBox()) && (m_type == another.RetType()))
      return true;

    return false;
  }

}
