/**
 * This class contains the input and output data information.
 */

 class InputData
{
  /**
   * Type flags are separate bits, so a type may combine several, as INPUT | REGISTER = 0x0009.
   */
  public static final int INPUT = 0x0001;
  public static final int OUTPUT = 0x0002;
  public static final int BIDIRECTIONAL = 0x0004;
  public static final int REGISTER = 0x0008;
  public static final int GLOBAL_FCLK = 0x0010;
  public static final int GLOBAL_FOE = 0x0020;
  public static final int GLOBAL_FSR = 0x0040;
  public static final int PROHIBIT = 0x0080;

  private String m_name;
  private int m_type;

  /**
   * Null means no slew rate; the tip then shows nothing for this pin.
   */
  private String m_slewRate;


  /**
   * Constructor InputData.
   *
   * @param name a { @link String }.
   * @param type an { @link int }.
   */
  InputData(String name, int type)
  {
    m_name = name;
    m_type = type;

    m_slewRate = null;
  }


  /**
   * Return the input name.
   *
   * @return a { @link String }.
   */
  public String RetName()
  {
    return m_name;
  }


  /**
   * Return the input type.
   *
   * @return an { @link int }.
   */
  public int RetType()
  {
    return m_type;
  }


  /**
   * Set slew rate.
   *
   * @param slewRate a { @link String }.
   */
  public void SetSlewRate(String slewRate)
  {
    m_slewRate = slewRate;
  }


  /**
   * Return the slew rate.
   *
   * @return a { @link String }.
   */
  public String RetSlewRate()
  {
    return m_slewRate;
  }
}
