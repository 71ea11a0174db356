/*
 * An Instance built from a name alone; Dump writes a leading "SRFF_INSTANCE" marker, then the base
 * fields, and prints any IOException.
 */
import java.io.DataOutputStream;
import java.io.IOException;

class SrffInstance extends Instance
{
	
    SrffInstance(String name)
    {
        super(name);                
    }
    
    
    public Instance RetSrffInstance ()
    {
        return this;
    }


    public void Dump (DataOutputStream outStream)
    {
        try { 
            outStream.writeBytes("\nSRFF_INSTANCE"); 
            super.Dump(outStream); 
        }
        catch (IOException ioErr) { 
            System.out.println("SrffInstance:Dump() ==> " + ioErr); 
        }
    }

}
