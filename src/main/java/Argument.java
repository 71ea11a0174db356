/******************************/
/*     Argument               */
/******************************/

class Argument {

   /**
    * Option codes identify which command-line switch an Argument holds; each switch has its own.
    */
   public static final int F_OPT = 0;
   public static final int UC_OPT = 1;
   public static final int DEV_OPT = 2;
   public static final int XILINX_OPT = 3;
   public static final int MYXILINX_OPT = 4;
   public static final int PLATFORM_OPT = 5;

   /**
    * Switch spellings are matched as written, including case.
    */
   public static final String F_OPT_STR = "-f";
   public static final String UC_OPT_STR = "-uc";
   public static final String DEV_OPT_STR = "-dev";
   public static final String XILINX_OPT_STR = "-XILINX";
   public static final String MYXILINX_OPT_STR = "-MYXILINX";
   public static final String PLATFORM_OPT_STR = "-PLATFORM";

   int m_option;
   String m_optName;

   Argument(int m_option, String m_optName) {
      this.m_option = m_option;
      this.m_optName = m_optName;
   }

   public String RetName() { return m_optName; }
   public int RetOption() { return m_option; }
}
