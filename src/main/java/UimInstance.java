/*
 * An Instance whose dump is prefixed with a UIM_INSTANCE line. It defines attribute flags and an
 * output type, and returns itself from RetUimInstance.
 */
import java.io.DataOutputStream;
import java.io.IOException;

class UimInstance extends Instance {

	public static final long UIM_ATTR_OUTPUT_INV = 1;
	public static final long UIM_ATTR_NO_OPT = 2;
	public static final int UIM_OUT_OUT = 0;
	public static final InstanceOutputType UIM_OUT = new InstanceOutputType(UIM_OUT_OUT, InstanceOutputType.UimType);

	UimInstance(String name) {
		super(name);
	}

	public Instance RetUimInstance() {
		return this;
	}

	public void Dump(DataOutputStream os) {
		try {
			os.writeBytes("\nUIM_INSTANCE");
			super.Dump(os);
		} catch(IOException err) {
			// A write failure is printed, not rethrown.
			System.out.println("UimInstance:Dump() ==> "+err);
		}
	}
	
}
