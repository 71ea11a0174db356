/*
 * Runs the dumpngdio tool on a design file to write a temporary text dump in the working
 * directory, then reads that dump into one sorted InputDataArray for each kind of node. The kinds
 * are input, output and bidirectional pins, plus the global FCLK, FOE and FSR signals. Read must
 * run before RetData, RetDataWithName or RemoveData can find anything, because every bin starts
 * out null. While a global section is read, a name already stored in an earlier bin is taken out
 * of that bin. A signal listed both as a pin and as a global therefore ends up only in the global
 * bin, provided the global section comes later in the dump.
 */
import java.io.File;

class ReadNGD
{               
    
    /**
     * Read writes the dump under this fixed name in the working directory, so each call replaces
     * the previous dump and deletes it after parsing.
     */
    private static final String NGD_TEMP_FILE = "temp" + "0000" + ".ngd";

    /**
     * Section headers are matched exactly, with case, against the first word of a line in the
     * dump, and the names of a section are read from the line that follows.
     */
    private static final String PRIMARY_INPUT_PINS_STR = "Primary_Input_Pins:";
    private static final String PRIMARY_OUTPUT_PINS_STR = "Primary_Output_Pins:";
    private static final String REGISTER_BLOCKS_STR = "Register_Blocks:";
    private static final String PRIMARY_BI_DIRECTIONAL_PINS_STR = "Primary_Bi-Directional_Pins:";
    private static final String GLOBAL_FCLK_STR = "Global_FCLK:";
    private static final String GLOBAL_FOE_STR = "Global_FOE:";
    private static final String GLOBAL_FSR_STR = "Global_FSR:";

    /**
     * Each bin holds the nodes of one kind, kept in order by InsertSort. A bin stays null until
     * Read meets its header, so a section absent from the dump leaves a null bin.
     */
    private InputDataArray m_inputs;
    private InputDataArray m_outputs;
    private InputDataArray m_bidirects;
    private InputDataArray m_registers = null;
    private InputDataArray m_glbFCLKs;
    private InputDataArray m_glbFOEs;
    private InputDataArray m_glbFSRs;

    ReadNGD ()
    {
        // Clear all Arrays
        m_bidirects = null;
        m_outputs = null;
        m_inputs = null;
        m_glbFSRs = null;
        m_glbFOEs = null;
        m_glbFCLKs = null;
    }
            
    
    // This functions returns the array corresponding to a data type.
    //
    public InputDataArray RetData (int type)
    {
        InputDataArray ret;

        // An unknown type code falls to the default and yields null. That is the same result as a
        // bin that was never filled, so callers cannot tell the two apart.
        switch (type) {
        case InputData.INPUT:
            ret = m_inputs;
            break;
        case InputData.OUTPUT:
            ret = m_outputs;
            break;
        case InputData.BIDIRECTIONAL:
            ret = m_bidirects;
            break;
        case InputData.REGISTER:
            ret = m_registers;
            break;
        case InputData.GLOBAL_FCLK:
            ret = m_glbFCLKs;
            break;
        case InputData.GLOBAL_FOE:
            ret = m_glbFOEs;
            break;
        case InputData.GLOBAL_FSR:
            ret = m_glbFSRs;
            break;
        default:
            ret = null;
        }

        return ret;
    }


    // This functions reads a given data type from the dumpngdio generated file
    // and stores them in a bin array for every different type of node (input,
    // output, bidirecional, global fclk, etc).
    //
    // Returns: The bin storing the nodes read.
    //
    private InputDataArray ReadData (TokenStream toks, int type)
    {
        String word;
        boolean ok = true;

        // Each call builds a fresh bin, so if a header appears twice, Read keeps only the nodes of
        // the later section.
        InputDataArray iArray = new InputDataArray();

        // Moves past the header line, then takes names word by word until GetWord returns an empty
        // word.
        toks.GetLine();

        while (ok) {
            word = toks.GetWord();
            if (word.length() > 0) {                                
                
                // Remove from other bins
                if (type == 16 ||
                    type == 32 ||
                    type == 64) {
                    // Types 16, 32 and 64 are the codes Read passes for the Global_FCLK,
                    // Global_FOE and Global_FSR sections. A name already stored in an earlier bin
                    // is removed from it first. For example, an input pin CLK that is later listed
                    // under Global_FCLK ends up only in the FCLK bin. RemoveData ignores a null
                    // lookup result.
                    RemoveData(RetDataWithName(word));
                }
            
                // InsertSort keeps the bin ordered, and each node carries the type code its
                // section was read with.
                iArray.InsertSort(new InputData(word, type));
            } 
            else                
                ok = false;
        }
        
        return iArray;
    }
    

    public boolean Read (String name)
    {            
        // A missing design file is reported in a dialog, and Read returns false before any tool
        // runs.
        File ngd = new File (name);
        if (!ngd.exists()) {
            Utils.ErrorDialog(null, "File not found: "+name);
            return false;
        }
    
        // Build the name of the temporary output file.
        String ngdOut = Utils.GetWorkingDir() + "/" + NGD_TEMP_FILE;
        new File(ngdOut).delete();
            
        // Get the executable and the platform used.
        String dumpJedio = Utils.GetExecute("dumpngdio");
        // PLATFORM selects how the tool is launched. "sol" or "hp" go through clink; any other
        // value runs dumpngdio directly, with the design file and the dump path as arguments.
        String plat = Environment.RetEnv("PLATFORM");
        
        if (plat.equals("sol") || plat.equals("hp")) {
            // Launch clink.
            String clink = Utils.GetExecute("clink");
            // clink receives the LDLIBPATH system property ahead of the dumpngdio path and its
            // arguments. When that property is unset, nothing is launched, and the dump check
            // below returns false.
            String libpath = System.getProperty("LDLIBPATH", null);
            if (libpath != null) {
                try {
                    String cmd[] = { clink, libpath, dumpJedio, name, ngdOut };
                    // waitFor blocks until the tool exits, so the dump is complete before it is
                    // opened, and inheritIO sends the tool's output to this process's console. The
                    // exit status is not examined; only the presence of the dump decides success.
                    new ProcessBuilder(cmd).inheritIO().start().waitFor();
                } 
                catch (Throwable e) {
                    Utils.ErrorDialog(null, "Unable to execute dumpngdio!!!");
                }
            }
    
        } else {
            // Launch dumpngdio.
            try {
                String cmd[] = { dumpJedio, name, ngdOut };
                new ProcessBuilder(cmd).inheritIO().start().waitFor();
            } 
            catch (Throwable e) {
                Utils.ErrorDialog(null, "Unable to execute dumpngdio!!!");
            }
    
        }
    
        // An old dump was deleted above, so a failed run ends here.
        File ngdFile = new File ( ngdOut);
        if (!ngdFile.exists()) {
            Utils.ErrorDialog(null, "File not found: "+ngdOut);
            return false;
        }
    
        // Open the dumpngdio generated file.
        TokenStream toks = new TokenStream(ngdFile);
        
        String word;
        // Only lines whose first word is a section header start a section; all other lines are
        // skipped. ReadData consumes the name line of each section, so the next GetLine reaches
        // the following header.
        while (toks.GetLine()) {
            word = toks.GetWord();
            if (word.length() > 0) {
                if (word.compareTo(PRIMARY_INPUT_PINS_STR) == 0)
                    m_inputs = ReadData(toks, 1);
                else if (word.compareTo(PRIMARY_OUTPUT_PINS_STR) == 0)
                    m_outputs = ReadData(toks, 2);
                else if (word.compareTo(PRIMARY_BI_DIRECTIONAL_PINS_STR) == 0)
                    m_bidirects= ReadData(toks, 4);
                else if (word.compareTo(GLOBAL_FCLK_STR) == 0)
                    m_glbFCLKs = ReadData(toks, 16);
                else if (word.compareTo(GLOBAL_FOE_STR) == 0)
                    m_glbFOEs = ReadData(toks, 32);
                else  if (word.compareTo(GLOBAL_FSR_STR) == 0)
                    m_glbFSRs = ReadData(toks, 64);
            }
        }
    
        toks.Close();
        // The dump is deleted once it is parsed. Read returns true even when the dump held none of
        // the headers, which leaves all bins null.
        ngdFile.delete();
    
        return true;
    }


    // Function: RemoveData
    // This functions removes the given node from its bin.
    //
    public void RemoveData (InputData iData)
    {
        if (iData != null) {
            // The node's own type picks the bin. A type not listed here, or a null node, changes
            // nothing.
            switch (iData.RetType()) {
            case InputData.INPUT:
                m_inputs.Remove(iData);
                break;
            case InputData.OUTPUT:
                m_outputs.Remove(iData);
                break;
            case InputData.BIDIRECTIONAL:
                m_bidirects.Remove(iData);
                break;
            case InputData.REGISTER:
                m_registers.Remove(iData);
                break;
            case InputData.GLOBAL_FCLK:
                m_glbFCLKs.Remove(iData);
                break;
            case InputData.GLOBAL_FOE:
                m_glbFOEs.Remove(iData);
                break;
            case InputData.GLOBAL_FSR:
                m_glbFSRs.Remove(iData);
                break;
            }
        }
    }


    // Function: RetDataWithName
    // This function returns the node corresponding to the given name
    // but it does not remove  it from its bin.
    //
    // Returns: The node corresponding to the given name.
    //
    public InputData RetDataWithName (String name)
    {                    
        // Searches linearly in a fixed order: inputs, outputs, bidirectional, registers, FCLK,
        // FOE, FSR. Null bins are skipped, and the first node whose name equals the argument
        // exactly is returned.
        if (m_inputs != null)
            for (int i=0; i<m_inputs.RetSize(); i++) {
                InputData iNode = m_inputs.RetElementAt(i);
                if (name.compareTo(iNode.RetName()) == 0)
                    return iNode;
            }

        if (m_outputs != null)
            for (int i=0; i<m_outputs.RetSize(); i++) {
                InputData iNode = m_outputs.RetElementAt(i);
                if (name.compareTo(iNode.RetName()) == 0)              
                    return iNode;
            }

        if (m_bidirects != null)
            for (int i=0; i<m_bidirects.RetSize(); i++) {
                InputData iNode = m_bidirects.RetElementAt(i);
                if (name.compareTo(iNode.RetName()) == 0)                            
                    return iNode;
            }

        if (m_registers != null)
            for (int i=0; i<m_registers.RetSize(); i++) {
                InputData iNode = m_registers.RetElementAt(i);
                if (name.compareTo(iNode.RetName()) == 0)
                    return iNode;
            }

        if (m_glbFCLKs != null)
            for (int i=0; i<m_glbFCLKs.RetSize(); i++) {
                InputData iNode = m_glbFCLKs.RetElementAt(i);
                if (name.compareTo(iNode.RetName()) == 0)
                    return iNode;
            }

        if (m_glbFOEs != null)
            for (int i=0; i<m_glbFOEs.RetSize(); i++) {
                InputData iNode = m_glbFOEs.RetElementAt(i);
                if (name.compareTo(iNode.RetName()) == 0)
                    return iNode;
            }

        if (m_glbFSRs != null)
            for (int i=0; i<m_glbFSRs.RetSize(); i++) {
                InputData iNode = m_glbFSRs.RetElementAt(i);
                if (name.compareTo(iNode.RetName()) == 0)
                    return iNode;
            }    

        // Null means no bin holds the name.
        return null;
    }
}
