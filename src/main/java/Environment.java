/**
 * Holds three static settings, each set by its own setter and read back by RetEnv under the
 * matching name constant. RetEnv returns null for an unknown name or a setting not yet set.
 * InitializeEnv clears all three settings.
 */
class Environment {

  public static final String XILINX = "XILINX";
  public static final String MYXILINX = "MYXILINX";
  public static final String PLATFORM = "PLATFORM";

  private static String m_XILINX;
  private static String m_MYXILINX;
  private static String m_PLATFORM;

  public static String RetEnv(String envName) {

    if (envName.compareTo(XILINX) == 0)
      return m_XILINX;

    if (envName.compareTo(MYXILINX) == 0)
      return m_MYXILINX;

    if (envName.compareTo(PLATFORM) == 0)
      return m_PLATFORM;

    return null;
  }

  public static void SetXilinxEnv(String envXILINX) {
    m_XILINX = envXILINX;

  }

  public static void SetMYXilinxEnv(String envMYXILINX) {
    m_MYXILINX = envMYXILINX;
  }

  public static void SetPlatformEnv(String envPLATFORM) {
    m_PLATFORM = envPLATFORM;
  }

  public static void InitializeEnv() {

    m_XILINX = null;
    m_MYXILINX = null;
    m_PLATFORM = null;
  }
}
