import java.io.DataOutputStream;
import java.io.IOException;

/*============================================================================= 
@(#)OutputInstance.java

 Description    :Object representation of an OutputInstance

 Extends        :Instance.java

 Methods        :public void SetNegate(boolean ifNegated)
				 public boolean IsNegated()
============================================================================= 
*/

class OutputInstance extends Instance {
	/*
	 * Constants
	 */
	public static final long OI_ATTR_FAST_SLEW = 0x1;
	/**
	 * Output kinds, each paired with the type code 6 in the shared InstanceOutputType constants
	 * below.
	 */
	public static final int OI_OUT_OUT = 0;
	public static final int OI_PIN_OUT = 1;
	public static final InstanceOutputType OI_OUT =
		new InstanceOutputType(OI_OUT_OUT,InstanceOutputType.OutType);
	public static final InstanceOutputType OI_PIN =
		new InstanceOutputType(OI_PIN_OUT,InstanceOutputType.OutType);

	/*
	 * Members
	 */
	private boolean m_isNegated;

	/*
	 * Constructors
	 */
	OutputInstance(String name)
	{
		super(name);
		m_isNegated = false;
	}

	/*
	 * Methods
	 */
	
	/**
	 *   Get itself
	 *
	 * @return an OutputInstance
	 */
	public Instance RetOutputInstance()
	{
		return this;
	}

	/**
	 *   Set the negation
	 *
	 */
	public void SetNegate(boolean isNegated)
	{
		m_isNegated = isNegated;
	}

	/**
	 *   Is it negated?
	 *
	 * @return true if it is negated
	 */
	public boolean IsNegated()
	{
		return m_isNegated;
	}

	/**
	 *   Dump this object to a text file. It is the reverse representation.
	 *
	 */
	public void Dump(DataOutputStream os) 
	{
		try {
			// The tag is written first, then the shared Instance fields.
			os.writeBytes("\nOUTPUT_INSTANCE");
			super.Dump(os);
		}
		catch(IOException e)
		{
			System.out.println("OutputInstance:Dump() ==> " + e);
		}
	}
}
