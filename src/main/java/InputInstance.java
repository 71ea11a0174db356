import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class creates and handles the Input Instance.
 */

class InputInstance extends Instance
{
  /**
   * Constant to indicate negation of this instance.
   */
  public static final long INPUT_ATTR_PIN_LIST_NEG      = 0x00000001;

  /**
   * Constant to indicate a fast clock.
   */
  public static final long INPUT_ATTR_FAST_CLOCK        = 0x00000002;

  /**
   * II_UIM_OUT and II_IMUX_OUT share the value 0, so the two output types cannot be told apart by
   * index.
   */
  public static final int II_UIM_OUT = 0;

  /**
   * IMUX output.
   */
  public static final int II_IMUX_OUT = 0;

  /**
   * Fast output.
   */
  public static final int II_FAST_OUT = 1;

  /**
   * FOE output.
   */
  public static final int II_FOE_OUT = 2;

  /**
   * FCLK output.
   */
  public static final int II_FCLK_OUT = 3;

  /**
   * CE output.
   */
  public static final int II_CE_OUT = 4;

  /**
   * PCLK output.
   */
  public static final int II_PCLK_OUT = 5;

  /**
   * FSR output.
   */
  public static final int II_FSR_OUT = 6;

  /**
   * Inverted FCLK output.
   */
  public static final int II_FCLK_INV_OUT = 7;

  /**
   * Inverted FOE output.
   */
  public static final int II_FOE_INV_OUT = 8;

  /**
   * Inverted FSR output.
   */
  public static final int II_FSR_INV_OUT = 9;

  // Instance of output types.
  /**
   * UIM output type.
   */
  public static final InstanceOutputType II_UIM = new InstanceOutputType( II_UIM_OUT, InstanceOutputType.InType );

  /**
   * IMUX output type.
   */
  public static final InstanceOutputType II_IMUX = new InstanceOutputType( II_IMUX_OUT, InstanceOutputType.InType );

  /**
   * Fast output type.
   */
  public static final InstanceOutputType II_FAST = new InstanceOutputType( II_FAST_OUT, InstanceOutputType.InType );

  /**
   * FOE output type.
   */
  public static final InstanceOutputType II_FOE = new InstanceOutputType( II_FOE_OUT, InstanceOutputType.InType );

  /**
   * FCLK output type.
   */
  public static final InstanceOutputType II_FCLK = new InstanceOutputType( II_FCLK_OUT, InstanceOutputType.InType );

  /**
   * CE output type.
   */
  public static final InstanceOutputType II_CE = new InstanceOutputType( II_CE_OUT, InstanceOutputType.InType );

  /**
   * PCLK output type.
   */
  public static final InstanceOutputType II_PCLK = new InstanceOutputType( II_PCLK_OUT, InstanceOutputType.InType );

  /**
   * FSR output type.
   */
  public static final InstanceOutputType II_FSR = new InstanceOutputType( II_FSR_OUT, InstanceOutputType.InType );

  /**
   * Inverted FCLK output type.
   */
  public static final InstanceOutputType II_FCLKINV = new InstanceOutputType( II_FCLK_INV_OUT, InstanceOutputType.InType );

  /**
   * Inverted FOE output type.
   */
  public static final InstanceOutputType II_FOEINV = new InstanceOutputType( II_FOE_INV_OUT, InstanceOutputType.InType );

  /**
   * Inverted FSR output type.
   */
  public static final InstanceOutputType II_FSRINV = new InstanceOutputType( II_FSR_INV_OUT, InstanceOutputType.InType );

  /**
   * Negation and latch flags of this instance.
   */
  private boolean m_isNegated;
  /**
   * Both flags start false, so a new instance is neither negated nor latched.
   */
  private boolean m_isLatched = false;


  /**
   * Constructor for an InputInstance.
   *
   * @param name The object's name as a string.
   */
  InputInstance( String name )
  {
    super(name);
    m_isNegated = false;
  }


  /**
   * Returns a reference to this object as an InputInstance.
   *
   * @return A reference to this InputInstance.
   */
  public Instance RetInputInstance()
  {
    return this;
  }


  public void SetNegate( boolean negate )
  {
    m_isNegated = negate;
  }


  public boolean IsNegated()
  {
    return m_isNegated;
  }


  public void SetLatched( boolean latched )
  {
    m_isLatched = latched;
  }


  public boolean IsLatched()
  {
    return m_isLatched;
  }


  /**
   * Writes a tag line before the base class fields; a write failure is printed and not passed to
   * the caller.
   */
  public void Dump( DataOutputStream os )
  {
    try
    {
      os.writeBytes("\nINPUT_INSTANCE");
      super.Dump(os);
    }catch (IOException io)
    {
      System.out.println("InputInstance:Dump() ==> " + io);
    }

  }
}
