/*
 * Reads a constraints file, either baseName plus ".ucf" or an explicit name, and applies the
 * constraints it supports. A CONFIG PROHIBIT pin list attaches the assignFbs node to each named
 * pad. A NET LOC constraint attaches the named signal to its pads and collects it. A NET FAST or
 * SLOW keyword sets an output's slew rate. Signals are looked up in the ReadNGD bins, and pads in
 * the given PadArray by pin name. Any line not supported is copied to a temporary file in the
 * working directory.
 */
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ReadUCF
{
    public static final String UCFEXT = ".ucf";
    public static final String CONFIG_STR = "CONFIG";
    public static final String PROHIBIT_STR = "PROHIBIT";
    public static final String NET_STR = "NET";
    public static final String UCF_TEMP_FILE = "temp" + "0000" + ".xxx";
    public static final String PIN_STR = "PIN";
    public static final String LOC_STR = "LOC";
    public static final String FAST_STR = "FAST";
    public static final String SLOW_STR = "SLOW";

    private PadArray m_pads;
    /**
     * Collects the nodes placed by LOC constraints during one Read. It is replaced at the start of
     * each Read and returned by it.
     */
    private InputDataArray m_dataArray;


    private boolean ProcessPin (String key, InputData iData, boolean rev)
    {
        boolean ret = true;
        
        // A trailing semicolon marks the last pin of a constraint. The text before the first ';'
        // is kept, and the false result tells the caller to stop.
        if (key.endsWith(";")) {
            key = key.substring(0, key.indexOf(";"));
            ret = false;
        }
        
        String padName;
        // The PIN prefix is stripped; otherwise the first character is dropped. Anything from the
        // first ':' on is then cut. For example, "PIN12;" gives pin 12 and returns false.
        if (key.startsWith(PIN_STR))
            padName = key.substring(PIN_STR.length(), key.length());
        else
            padName = key.substring(1, key.length());

        int token = padName.indexOf(":");
        if (token != -1)
            padName = padName.substring(0, token);

        // An unknown pin name is ignored, but the return value still follows the semicolon rule.
        // When rev is true the node is pushed once per matched pin, so a signal placed on two pads
        // appears twice.
        Pad pad = m_pads.RetPadWithPin(padName);
        if (pad != null) {
            pad.SetData(iData);
            if (rev)
                m_dataArray.Push(iData);
        }

        return ret;
    }


    private boolean ProcessProhibitConstraint (String key, InputData iData, TokenStream toks)
    {
        // key is the word after CONFIG, such as "PROHIBIT=P1". When text follows the '=', that
        // first pin is taken from key itself and the next stream read is skipped. A bare
        // "PROHIBIT" or "PROHIBIT=" takes all its pins from the stream.
        String field = key.substring(PROHIBIT_STR.length(), key.length());
    
        boolean found = true;
        boolean advance = true;
        if (field.startsWith("=")) {
            if (!field.endsWith("=")) {
                field = field.substring(1, field.length());
                advance = false;
            }
        }

        // Each pass handles one word. A lone "=" is skipped, a leading '=' is dropped, and
        // ProcessPin handles the rest. The loop stops at a pin ending in ';' or when the stream
        // returns null. For example, key "PROHIBIT=P1" followed by the word "P2;" handles P1, then
        // P2, then stops.
        while (found) {
            if (advance)
                field = toks.GetWord();
            else
                advance = true;

            if (field != null) {
                if (field.startsWith("=")) {
                    if (!field.endsWith("="))
                        found = ProcessPin(field.substring(1, field.length()), iData, false);
                } else {
                    found = ProcessPin(field, iData, false);
                }
            } else {
                found = false;
            }
        }

        return true;
    }


    private boolean ProcessLocConstraint (String key, InputData iData, TokenStream toks)
    {
        // Parses the same way as the PROHIBIT case, but passes rev as true so the signal is
        // collected once per matched pad.
        String field = key.substring(LOC_STR.length(), key.length());
    
        boolean found = true;
        boolean advance = true;
        if (field.startsWith("=")) {
            if (!field.endsWith("=")) {
                field = field.substring(1, field.length());
                advance = false;
            }
        }

        while (found) { 
            if (advance)
                field = toks.GetWord();
            else
                advance = true;

            if (field != null) {
                if (field.startsWith("=")) {
                    if (!field.endsWith("="))
                        found = ProcessPin(field.substring(1, field.length()), iData, true);
                } else {
                    found = ProcessPin(field, iData, true);
                }
            } else {
                found = false;
            }
        }

        return true;
    }


    private void ProcessSlewConstraint (String key, InputData iData)
    {
        // Slew rate applies to outputs only
        if (iData.RetType() == InputData.OUTPUT) {
            // A key starting with FAST sets FAST, and any other key, such as "SLOW;", sets SLOW.
            if (key.indexOf(FAST_STR) == 0)
                iData.SetSlewRate(FAST_STR);
            else
                iData.SetSlewRate(SLOW_STR);
        }
    }
    

    private boolean IsSupported (String key)
    {                
        // Eliminate constraints not supported.
        if (key.indexOf(CONFIG_STR + " ") != -1) {
            // These checks test the raw line by substring, not by word position. A line holding
            // "CONFIG " needs " PROHIBIT=", and a line holding "NET " needs " LOC=", " FAST" or "
            // SLOW". For example, "NET clk LOC=P5;" passes.
            if (key.indexOf(" " + PROHIBIT_STR + "=") != -1)
                return true;
            else
                return false;
        } else if (key.indexOf(NET_STR + " ") != -1) {
            if (key.indexOf(" " + LOC_STR + "=") != -1) {
                return true;
            } else if (key.indexOf(" " + FAST_STR) != -1) {
                return true;
            } else if (key.indexOf(" " + SLOW_STR) != -1) {
                return true;
            }
    
            return false;
        }
        
        return false;
    }


    public InputDataArray Read (String baseName, PadArray pads, ReadNGD inputs, 
                                InputData assignFbs, String ucfFileName)
    {        
        DataOutputStream stream1 = null;
        
        m_pads = pads;

        File inFile;
        // A null ucfFileName means the file is baseName plus ".ucf".
        if (ucfFileName == null)
            inFile = new File(baseName + UCFEXT);
        else
            inFile = new File(ucfFileName);
        
        // A missing file returns null, which differs from the empty array returned when no LOC
        // constraint matches a pad.
        if (!inFile.exists())
            return null;
        
        // If this fails execution continues anyways.
        try { 
             // This stream receives every unsupported line from the loop below.
             stream1 = new 
                DataOutputStream(new FileOutputStream(Utils.GetWorkingDir() + "/" + UCF_TEMP_FILE));
        } 
        catch (Exception e) { }


        TokenStream toks = new TokenStream(inFile);
        String cmd;
        m_dataArray = new InputDataArray();
        InputData iData;
        while (toks.GetLine()) {
            if (IsSupported(toks.RetString())) {
                cmd = toks.GetWord();
                if (cmd != null) {
                    if (cmd.compareTo(CONFIG_STR) == 0) {
                        String key = toks.GetWord();
                    
                        if (key.startsWith(PROHIBIT_STR))
                            ProcessProhibitConstraint(key, assignFbs, toks);
                    } else if (cmd.compareTo(NET_STR) == 0) {
                        // The NET name is looked up across all the ReadNGD bins, and a name found
                        // in none of them skips the line.
                        iData = inputs.RetDataWithName(toks.GetWord());
                        if (iData != null) {
                            // The word after the name decides the action: a LOC prefix places the
                            // signal, and anything else is treated as a slew keyword.
                            String key = toks.GetWord();
                    
                            if (key.startsWith(LOC_STR))
                                ProcessLocConstraint(key, iData, toks);
                            else
                                ProcessSlewConstraint(key, iData);
                        }
                    }
                }
            } else {
                try { 
                     // Unsupported lines are copied as they are.
                     stream1.writeBytes(toks.RetString() + "\n"); 
                } 
                catch (Exception e) { }
            }
        }
            
        toks.Close();
        try { stream1.close(); } catch (Exception e) { }

        // The nodes are returned in the order their pins were matched.
        return m_dataArray;
    }
}
