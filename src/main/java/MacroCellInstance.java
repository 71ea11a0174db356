import java.io.DataOutputStream;
import java.io.IOException;

/**
 * MacroCellInstance
 *
 * define the class which contains all the info for a general macrocell
 *    representation
 *
 * @see             Instance
 */
 class MacroCellInstance
    extends Instance
{

/**
 * MacroCell attributes definition
 */
    public final static long       MC_ATTR_LOW_POWER = 0x1;
    /**
     * Attribute flags are distinct single bits in a long, meant to be combined with bitwise OR and
     * tested with AND. A new flag needs the next unused bit.
     */
    public final static long       MC_ATTR_DONT_MINIMIZE = 0x2;
    public final static long       MC_ATTR_MINIMIZED = 0x4;
    public final static long       MC_ATTR_PIN_LIST_NEG = 0x8;
    public final static long       MC_ATTR_NO_OPT = 0x10;
    public final static long       MC_ATTR_COLLAPSED = 0x20;
    public final static long       MC_ATTR_FAST = 0x40;
    public final static long       MC_ATTR_HDFB = 0x80;
    public final static long       MC_ATTR_OUTPUT_INV = 0x100;
    public final static long       MC_ATTR_PRELOAD_HIGH = 0x200;
    public final static long       MC_ATTR_PRELOAD_LOW = 0x400;
    public final static long       MC_ATTR_FEEDBACK_INV = 0x800;
    public final static long       MC_ATTR_T_FLIP_FLOP = 0x1000;
    public final static long       MC_ATTR_XOR = 0x2000;
    public final static long       MC_ATTR_PINTRST = 0x4000;
    public final static long       MC_ATTR_MERGE = 0x8000;
    public final static long       MC_ATTR_CLEAN  = 0x10000;
    public final static long       MC_ATTR_TFAST  = 0x20000;
    public final static long       MC_ATTR_D1_INV = 0x40000;
    public final static long       MC_ATTR_D2_INV = 0x80000;
    public final static long       MC_ATTR_EXPORT_LOW_POWER  = 0x100000;
    public final static long       MC_ATTR_NO_TIMOPT          = 0x200000;
    public final static long       MC_ATTR_INPUT_REG          = 0x400000;
    public final static long       MC_ATTR_USER_PWR           = 0x800000;
    public final static long       MC_ATTR_USER_SLEW          = 0x1000000;
    public final static long       MC_ATTR_OPTX_MAPPED        = 0x2000000;
    public final static long       MC_ATTR_SOFT_LFBK          = 0x4000000;
    public final static long       MC_ATTR_SOFT_PFBK          = 0x8000000;
    public final static long       MC_ATTR_CLK_INV            = 0x10000000;
    public final static long       MC_ATTR_OE_INV             = 0x20000000;

/**
 * Macrocell output type definition
 */
    public final static int        MC_Q_OUT     = 0;
    /**
     * Output type codes are the indices passed to InstanceOutputType below, so each value must
     * stay unique.
     */
    public final static int        MC_UIM_OUT   = 1; 
    public final static int        MC_OE_OUT    = 2; 
    public final static int        MC_COUT_OUT  = 3; 
    public final static int        MC_EXPORT_OUT= 4; 
    public final static int        MC_FBK_OUT   = 5; 

/**
 * Misc output type definition
 */
    public final static InstanceOutputType    MC_Q        = new InstanceOutputType(MC_Q_OUT, InstanceOutputType.MCType); 
    /**
     * Shared constant output descriptors for each macrocell output type.
     */
    public final static InstanceOutputType    MC_UIM      = new InstanceOutputType(MC_UIM_OUT, InstanceOutputType.MCType); 
    public final static InstanceOutputType    MC_OE       = new InstanceOutputType(MC_OE_OUT, InstanceOutputType.MCType); 
    public final static InstanceOutputType    MC_COUT     = new InstanceOutputType(MC_COUT_OUT, InstanceOutputType.MCType); 
    public final static InstanceOutputType    MC_EXPORT   = new InstanceOutputType(MC_EXPORT_OUT, InstanceOutputType.MCType); 
    public final static InstanceOutputType    MC_FBK      = new InstanceOutputType(MC_FBK_OUT, InstanceOutputType.MCType); 

/**
 * macrocellinstance
 *
 *  default constructor
 */
    MacroCellInstance
    (
        String        name       // primitive name 
    )
    {
        // The signal, srff and buf parts start null and are attached later through the setters.
        super(name); 
    }

/**
 * Signal define for macrocell
 */
    private    SignalInstance m_signal=null; 

/**
 * Srff define for macrocell
 */
    private    SrffInstance m_srff=null; 

/**
 * Buffer define for macrocell
 */
    private    BufInstance m_buf=null; 

/**
 * RetSignal
 *
 *  return the signal instance within macrocell
 */
    public SignalInstance RetSignal
    (
        // none
    )
    {
        return m_signal;   
    }

/**
 * RetSrff
 *
 *  return the srff instance within macrocell
 */
    public SrffInstance RetSrff
    (
        // none
    )
    {
        return m_srff;
    }

/**
 * RetBuf
 *
 *  return the buffer instance within macrocell
 */
    public BufInstance RetBuf
    (
        // none
    )
    {
        return m_buf;
    }

/**
 * SetSignal
 *
 *  set the macrocell's signal instance connectivity
 */
    public void SetSignal
    (
        SignalInstance        signal 
    )
    {
        m_signal = signal;
    }

/**
 * SetSrff
 *
 *  set the macrocell's srff instance connectivity
 */
    public void SetSrff
    (
        SrffInstance        srff 
    )
    {
        m_srff = srff;
    }

/**
 * SetBuf
 *
 *  set the macrocell's buf instance connectivity
 */
    public void SetBuf
    (
        BufInstance        buf 
    )
    {
        m_buf = buf;
    }

/**
 * RetMacroCellInstance
 *
 *  cast instance to macrocellinstance
 */
    public Instance RetMacroCellInstance
    (
        // none
    )
    {
        return this;
    }

/**
 * IsRegister
 *
 *  true  -- macrocell is a register
 *  false -- macrocell is combinatorial
 */
    public boolean IsRegister
    (
        // none
    )
    {
        // Without an srff the macrocell is always treated as combinatorial.
        if(m_srff!=null)
        {
            // The macrocell counts as a register only when an input of the srff comes from an
            // output whose index equals the signal's clock output index. Inputs are compared by
            // index, not by identity.
            NodeArray    inputs = m_srff.RetInputs(); 
            for(int i=0, size=inputs.RetSize(); i<size; i++)
            {
                     // Assumes every input node has a non-null output.
                     if(inputs.RetElementAt(i).RetOutput().RetIndex() == SignalInstance.MC_SI_CLKF.RetIndex())
                     {
                         return true; 
                     }
             }

             return false; 
        } 

        return false;
    }

/**
 * Dump
 * 
 *     dump macrocellinstance object into a data stream
 * 
 * @param           str,  data stream
 */
    public void Dump
    (
        DataOutputStream    str            // data stream
    )
    {
          try
          {
              // Writes a section tag first, then the base data, then each attached sub-instance in
              // a fixed order of signal, srff, buf. A reader depends on that order. Sub-instances
              // that are null are skipped with no marker.
              str.writeBytes( "\nMACROCELL_INSTANCE" );

              super.Dump(str); 

              if(m_signal!=null)    m_signal.Dump(str);
              if(m_srff!=null)      m_srff.Dump(str);
              if(m_buf!=null)       m_buf.Dump(str);
          }
          catch(IOException in)
          {
              // A write failure is only printed, so output may be partial and the caller is not
              // told.
              System.out.println("MacroCellInstance:Dump() ==> "+in);
          }
    }
}
