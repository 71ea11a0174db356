/*
 * Represents a signal node as an Instance that is built from a name alone. It defines eleven
 * output connection indices, 0 to 10, and one InstanceOutputType descriptor for each index, all of
 * SpType. RetSignalInstance returns the object itself as an Instance. Dump writes a
 * "SIGNAL_INSTANCE" marker and then lets Instance write the rest of the record.
 */
import java.io.DataOutputStream;
import java.io.IOException;

class SignalInstance extends Instance
{
        
        
    // Output Connection pin index enumeration
    public static final int MC_SI_D_OUT        = 0;
    /**
     * Each descriptor below is built from the index constant of the same name, so the descriptors
     * and indices share one numbering.
     */
    public static final int MC_SI_D1_OUT       = 1;
    public static final int MC_SI_D2_OUT       = 2;
    public static final int MC_SI_CLKF_OUT     = 3;
    public static final int MC_SI_TRST_OUT     = 4;
    public static final int MC_SI_SETF_OUT     = 5;
    public static final int MC_SI_RSTF_OUT     = 6;
    public static final int MC_SI_EXPORT_OUT   = 7;
    public static final int MC_SI_SINGLE_OUT   = 8;
    public static final int MC_SI_IMPORT_OUT   = 9;
    public static final int MC_SI_CE_OUT       = 10;
        

    // Output Connection Type definition array for SignalInstance.
    public static final InstanceOutputType MC_SI_D = 
                                new InstanceOutputType(MC_SI_D_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_D1 = 
                                new InstanceOutputType(MC_SI_D1_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_D2 = 
                                new InstanceOutputType(MC_SI_D2_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_CLKF = 
                                new InstanceOutputType(MC_SI_CLKF_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_TRST = 
                                new InstanceOutputType(MC_SI_TRST_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_SETF = 
                                new InstanceOutputType(MC_SI_SETF_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_RSTF = 
                                new InstanceOutputType(MC_SI_RSTF_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_EXPORT = 
                                new InstanceOutputType(MC_SI_EXPORT_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_SINGLE = 
                                new InstanceOutputType(MC_SI_SINGLE_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_IMPORT = 
                                new InstanceOutputType(MC_SI_IMPORT_OUT, InstanceOutputType.SpType);
    public static final InstanceOutputType MC_SI_CE = 
                                new InstanceOutputType(MC_SI_CE_OUT, InstanceOutputType.SpType);
        
        
    /**
     * Only the name is passed to Instance; no connections are set here.
     */
    SignalInstance(String name)
    {
        super(name);                
    }
    
    
    public Instance RetSignalInstance ()
    {
        return this;
    }

    
    public void Dump (DataOutputStream outStream)
    {
        // The marker is written on a new line before the base fields, so it precedes the data that
        // Instance.Dump writes.
        try { 
            outStream.writeBytes("\nSIGNAL_INSTANCE"); 
            super.Dump(outStream); 
        }
        catch (IOException ioErr) { 
            // The IOException is printed to standard output and not rethrown, so Dump returns
            // normally and the stream may hold a partial record.
            System.out.println("SignalInstance:Dump() ==> " + ioErr); 
        }
    }

}
