/*
 * Parses a network description text file into a Network, line by line, dispatching on the first
 * word of each line. Read owns the loop. Each section reader consumes the rest of its line and any
 * following lines it needs, then returns true when Read must fetch a new line, or false when it
 * has left a line already loaded and rewound with RestoreLine. The NETWORK line creates the shared
 * m_network that later instance and node lookups use, and NDS_INFO sets m_device, which NETWORK
 * hands to the network. A cleared m_status makes Read close the stream and return null.
 */
import java.io.File;

class ReadNDS
{
   // strings for file format 
   private final static String NETWORK_STR = "NETWORK";
   private final static String NDS_INFO_STR = "NDS_INFO";
   private final static String INPUT_INSTANCE_STR = "INPUT_INSTANCE";
   private final static String OUTPUT_INSTANCE_STR = "OUTPUT_INSTANCE";
   private final static String UIM_INSTANCE_STR = "UIM_INSTANCE";
   private final static String MACROCELL_INSTANCE_STR = "MACROCELL_INSTANCE";
   private final static String SIGNAL_INSTANCE_STR = "SIGNAL_INSTANCE";
   private final static String SRFF_INSTANCE_STR = "SRFF_INSTANCE";
   private final static String BUF_INSTANCE_STR = "BUF_INSTANCE";
   private final static String FB_INSTANCE_STR = "FB_INSTANCE";
   private final static String FB_ORDER_OF_INPUTS_STR = "FB_ORDER_OF_INPUTS";
   private final static String INPUT_NODE_TYPE_STR = "INPUT_NODE_TYPE";
   private final static String OUTPUT_NODE_TYPE_STR = "OUTPUT_NODE_TYPE";
   private final static String NODE_STR = "NODE";
   private final static String SPPTERM_STR = "SPPTERM";
   private final static String FBPIN_STR = "FBPIN";
   private final static String IV_TRUE_STR = "IV_TRUE";
   private final static String IV_FALSE_STR = "IV_FALSE";
   private final static String NULL_STR = "NULL";
   
   // read file variables
   private Network m_network = null;
   /**
    * Only ReadNDSInfo and ReadNetwork clear this. Read resets it to true at the start of each call
    * and checks it after every section.
    */
   private boolean m_status;
   /**
    * Set by ReadNDSInfo. ReadNetwork passes whatever it holds at that moment, which is null if
    * this reader has not yet seen an NDS_INFO line.
    */
   private DeviceStat m_device;

   private boolean IsStatusOK()
   {
      return m_status;
   }
   
   private boolean ReadNDSInfo(TokenStream tokens, DeviceList devList)
   {
      // The device name is the third word; the first two are skipped. An empty name flags failure,
      // but the lookup below still runs.
      tokens.GetWord();
      tokens.GetWord();
      String value = tokens.GetWord();
      if (value.length() == 0)
         m_status = false;
      m_device = devList.RetDevices().RetDevice(value);
      // A device that is found is loaded by ReadDevice, and a failed load flags failure, as does
      // an unknown name. The method always returns true, so Read fetches a fresh line next.
      if (m_device != null)
      {
         ReadDevice devRead = new ReadDevice();
         boolean ret = devRead.Read(m_device);
         if (!ret)
            m_status = false;
      }
      else
         m_status = false;
      return true;
   }

   private boolean ReadNetwork(TokenStream tokens)
   {
      // The network name is the word after NETWORK. An empty name flags failure and leaves
      // m_network unset.
      String value = tokens.GetWord();
      if (value.length() == 0)
         m_status = false;
      else
      {
         // Instance, node and FB lookups after this go through this object, so a NETWORK line must
         // come before the sections that use it.
         m_network = new Network(value);
         m_network.SetDevice(m_device);
      }
      return true;
   }

   /**
    * Reads one product term from the rest of an SPPTERM line: a count, then that many state and
    * name word pairs. Each name resolves to a node, which is created when absent. With a count of
    * 2 it consumes state1 name1 state2 name2 and yields a two-node term. A count of zero is
    * followed by a single state word, stored in a PtermNode with no node.
    */
   private Pterm ReadPterm(TokenStream tokens)
   {
      int numOfNodes = tokens.GetInt();
      Node node;
      Pterm term = new Pterm();
      if (numOfNodes != 0)
      {
         for (int i = 0; i < numOfNodes; i++)
         {
            String state = tokens.GetWord(); // get state
            String name  = tokens.GetWord(); // get node name
            node = m_network.RetNodeWithName(name, 1); // 1: add node if it does not exist
            term.Add(new PtermNode(node, PtermNode.ToVal(state)));
         }
      }
      else
      {
         String state = tokens.GetWord(); // get state
         term.Add(new PtermNode(null, PtermNode.ToVal(state)));
      }
      return term;
   }

   /**
    * Reads the node lines for every input and then every output of inst, adding each node to it.
    * The readline flag carries across both loops: after a node's trailing line has been restored,
    * the next iteration must not fetch another. The final flag is returned so the caller knows
    * whether a line is pending.
    */
   private boolean ReadNode(TokenStream tokens, Instance inst)
   {
      int idx;
      int instIdx;
      int instType;
      int instIdx2;
      int instType2;
      String value, sppTerm;
      Node node;
      Expr expr;
      
      boolean readline = true;
      for (idx = 0; idx < inst.RetNumOfInputs(); idx++)
      {
         if (readline)
            tokens.GetLine();
         else
            readline = true;
         tokens.GetWord(); // remove node type string
         // Each input starts with a line holding a type word, a type number and an index. These
         // two numbers serve only as the fallback output reference below.
         instType = tokens.GetInt(); // node type val
         instIdx = tokens.GetInt(); // node type index
         tokens.GetLine();
         tokens.GetWord(); // remove node name string
         value = tokens.GetWord(); // value = node name
         tokens.GetInt(); // remove node state
         sppTerm = tokens.GetWord(); // value = node type
         tokens.GetInt(); // remove node size
         tokens.GetLong(); // remove node bit position
         tokens.GetWord();
         tokens.GetWord();
         tokens.GetWord();
         tokens.GetWord();
         // These are the last two numbers of the name line, read after four skipped words.
         instType2 = tokens.GetInt();
         instIdx2 = tokens.GetInt();
         
         node = m_network.RetNodeWithName(value, 1);
         node.SetType(Node.StrToType(sppTerm));
         // The name-line pair wins only when both of its numbers differ from -1. For example, with
         // (3, -1) there, the node gets the type-line pair instead.
         if ((instType2 != -1) && (instIdx2 != -1))
            node.SetOutput(new InstanceOutputType(instType2, instIdx2));
         else
            node.SetOutput(new InstanceOutputType(instType, instIdx));
         
         tokens.GetLine(); // get next line
         value = tokens.GetWord(); // get spp term
         // An empty first word means no line is pending, so readline stays true. Any other word
         // causes RestoreLine, whether or not SPPTERM lines were consumed, and readline becomes
         // false.
         if (value.length() > 0)
         {
            if (value.compareTo(SPPTERM_STR) == 0)
            {
               expr = new Expr();
               // Consecutive SPPTERM lines all feed one Expr. The loop stops at the first line
               // whose first word differs.
               while (value.compareTo(SPPTERM_STR) == 0)
               {
                  expr.AddPterm(ReadPterm(tokens));
                  tokens.GetLine();
                  value = tokens.GetWord();
               }
               node.SetExpr(expr);
            }
            tokens.RestoreLine();
            readline = false;
         }
         inst.AddInput(node);
      }
      
      for (idx = 0; idx < inst.RetNumOfOutputs(); idx++)
      {
         if (readline)
            tokens.GetLine();
         else
            readline = true;
         // Outputs read no type and index. This second GetLine passes over the output's first
         // line, whether it was just fetched or was restored by the previous node, so the output
         // reference comes only from the name line.
         tokens.GetLine();
         tokens.GetWord(); // remove node name string
         String value1 = tokens.GetWord(); // value = node name
         tokens.GetInt(); // remove node state
         String sppTerm1 = tokens.GetWord(); // remove node type
         tokens.GetInt(); // remove node size
         tokens.GetLong(); // remove node bit position
         tokens.GetWord();
         tokens.GetWord();
         tokens.GetWord();
         tokens.GetWord();
         int instOutputType = tokens.GetInt();
         int instOutputIdx = tokens.GetInt();
         
         Node outnode = m_network.RetNodeWithName(value1, 1);
         outnode.SetType(Node.StrToType(sppTerm1));
         outnode.SetOutput(new InstanceOutputType(instOutputType, instOutputIdx));
         
         tokens.GetLine(); // get next line
         value = tokens.GetWord(); // get spp term
         if (value.length() > 0)
         {
            if (value.compareTo(SPPTERM_STR) == 0)
            {
               Expr sppNode = new Expr();
               while (value.compareTo(SPPTERM_STR) == 0)
               {
                  sppNode.AddPterm(ReadPterm(tokens));
                  tokens.GetLine();
                  value = tokens.GetWord();
               }
               outnode.SetExpr(sppNode);
            }
            tokens.RestoreLine();
            readline = false;
         }
         
         inst.AddOutput(outnode);
      }
      return readline;
   }

   /**
    * Reads one sub-instance header (name, skipped nbits word, attribute, input and output counts)
    * and its nodes, then attaches it through the macrocell setter that matches type. For any other
    * type only the header is consumed, and true is returned.
    */
   private boolean ReadMCSignal(TokenStream tokens, MacroCellInstance mc, int type)
   {
      boolean readline = true;
      
      String value = tokens.GetWord(); // get name

      tokens.GetWord(); // remove nbits
      long attr = tokens.GetLong(); // get attribute
      int numOfInput = tokens.GetInt(); // get num of inputs
      int numOfOutput = tokens.GetInt(); // get num of outputs
      switch(type)
      {
         case Instance.SIGNAL: // signal
            SignalInstance signal = new SignalInstance(value);
            signal.SetAttr(attr);
            signal.SetNumOfInputs(numOfInput);
            signal.SetNumOfOutputs(numOfOutput);
            readline = ReadNode(tokens, signal);
            mc.SetSignal(signal);
            break;
         case Instance.SRFF: // srff
            SrffInstance srff = new SrffInstance(value);
            srff.SetAttr(attr);
            srff.SetNumOfInputs(numOfInput);
            srff.SetNumOfOutputs(numOfOutput);
            readline = ReadNode(tokens, srff);
            mc.SetSrff(srff);
            break;
         case Instance.BUF: // buf
            BufInstance buf = new BufInstance(value);
            buf.SetAttr(attr);
            buf.SetNumOfInputs(numOfInput);
            buf.SetNumOfOutputs(numOfOutput);
            readline = ReadNode(tokens, buf);
            mc.SetBuf(buf);
            break;
      }
      return readline;
   }

   /**
    * Header layouts differ by type. INPUT starts with two integer flags and a name-identifier
    * word, OUTPUT with one flag and no identifier, UIM with neither, and MACROCELL with the
    * identifier only. All of them then give the name, nbits, attribute and the input and output
    * counts before ReadNode reads the nodes.
    */
   private boolean ReadInstance(TokenStream tokens, int type)
   {
      Instance input;
      Instance output;
      Instance uim;
      Instance macro;
      String value;
      long attr;
      int numOfInputs;
      int numOfOutputs;
      boolean readline = true;
      
      switch(type)
      {
         case Instance.INPUT: // input
            int iv_true = tokens.GetInt(); // iv value
            int iv_false = tokens.GetInt(); // iv value
            tokens.GetWord(); // get name identifier
            value = tokens.GetWord(); // get input name
            tokens.GetWord(); // remove nbits;            
            attr = tokens.GetLong(); // get attribute
            numOfInputs = tokens.GetInt(); // get num of inputs
            numOfOutputs = tokens.GetInt(); // get num of outputs
            input = new InputInstance(value);
            // Any non-zero flag counts as set: INPUT_INSTANCE 2 0 gives negate true and latched
            // false.
            if (iv_true != 0)
               ((InputInstance)input).SetNegate(true);
            else
               ((InputInstance)input).SetNegate(false);
            if (iv_false != 0)
               ((InputInstance)input).SetLatched(true);
            else
               ((InputInstance)input).SetLatched(false);
            input.SetAttr(attr);
            input.SetNumOfInputs(numOfInputs);
            input.SetNumOfOutputs(numOfOutputs);            
            readline = ReadNode(tokens, (InputInstance)input);
            m_network.InsertInstance(input);
            break;
         case Instance.OUTPUT: // output
            iv_true = tokens.GetInt(); // iv value
            value = tokens.GetWord(); // value = output name
            tokens.GetWord(); // remove nbits;            
            attr = tokens.GetLong(); // get attribute
            numOfInputs = tokens.GetInt(); // get num of inputs
            numOfOutputs = tokens.GetInt(); // get num of outputs
            output= new OutputInstance(value);
            if (iv_true != 0)
               ((OutputInstance)output).SetNegate(true);
            else
               ((OutputInstance)output).SetNegate(false);
            output.SetAttr(attr);
            output.SetNumOfInputs(numOfInputs);
            output.SetNumOfOutputs(numOfOutputs);            
            readline = ReadNode(tokens, (OutputInstance)output);
            m_network.InsertInstance(output);
            break;
         case Instance.UIM: // uim
            value = tokens.GetWord(); // value = uim name
            tokens.GetWord(); // remove nbits;            
            attr = tokens.GetLong(); // get attribute
            numOfInputs = tokens.GetInt(); // get num of inputs
            numOfOutputs = tokens.GetInt(); // get num of outputs
            uim = new UimInstance(value);
            uim.SetAttr(attr);
            uim.SetNumOfInputs(numOfInputs);
            uim.SetNumOfOutputs(numOfOutputs);            
            readline = ReadNode(tokens, (UimInstance)uim);
            m_network.InsertInstance(uim);
            break;
         case Instance.MACROCELL: // macrocell
            tokens.GetWord(); // remove name identifier
            value = tokens.GetWord(); // value = macrocell name
            tokens.GetWord(); // remove nbits;            
            attr = tokens.GetLong(); // get attribute
            numOfInputs = tokens.GetInt(); // get num of inputs
            numOfOutputs = tokens.GetInt(); // get num of outputs
            macro = new MacroCellInstance(value);
            macro.SetAttr(attr);
            macro.SetNumOfInputs(numOfInputs);
            macro.SetNumOfOutputs(numOfOutputs);
            
            // Either way, a line ends up loaded: a true result means nothing is pending, so a line
            // is fetched here.
            if (ReadNode(tokens, (MacroCellInstance)macro))
            {
               readline = true;
               tokens.GetLine();
            }
            else
               readline = false;
            
            // get signal
            value = tokens.GetWord();
            // The optional sub-instances are checked in the order SIGNAL, SRFF, BUF. A missing one
            // leaves its line restored for the next check, with readline false.
            if (value.compareTo(SIGNAL_INSTANCE_STR) == 0)
               readline = ReadMCSignal(tokens, (MacroCellInstance)macro, Instance.SIGNAL);
            else
            {
               tokens.RestoreLine();
               readline = false;
            }
            
            if (readline)
               tokens.GetLine();
            value = tokens.GetWord();
            // A blank line here is passed over by fetching one more line.
            if (value.length() == 0)
            {
               tokens.GetLine();
               value = tokens.GetWord();
            }
            if (value.compareTo(SRFF_INSTANCE_STR) == 0)
               readline = ReadMCSignal(tokens, (MacroCellInstance)macro, Instance.SRFF);
            else
            {
               tokens.RestoreLine();
               readline = false;
            }
            
            if (readline)
               tokens.GetLine();
            value = tokens.GetWord();
            if (value.length() == 0)
            {
               tokens.GetLine();
               value = tokens.GetWord();
            }
            if (value.compareTo(BUF_INSTANCE_STR) == 0)
               readline = ReadMCSignal(tokens, (MacroCellInstance)macro, Instance.BUF);
            else
            {
               tokens.RestoreLine();
               readline = false;
            }
            // The macrocell is inserted after its sub-instances are attached. The returned flag
            // reflects only the last, BUF, check.
            m_network.InsertInstance(macro);
            break;         
      }
      return readline;
   }

   /**
    * Reads one FBPIN line: a 1-based pin number, then three instance names (input, output, output
    * enable), each followed by an nbits integer, then a pin word and its attribute. Pin 3 maps to
    * slot 2. A name equal to NULL, or not yet inserted in the network, is skipped, so the
    * instances named here must appear earlier in the file.
    */
   private void ReadFBPin(TokenStream tokens, FBInstance fb)
   {
      int val = tokens.GetInt();
      int idx = val-1;
      
      String input = tokens.GetWord();
      tokens.GetInt(); // remove nbits
      String output = tokens.GetWord();
      tokens.GetInt(); // remove nbits
      String outenb = tokens.GetWord();
      tokens.GetInt(); // remove nbits
      String pin = tokens.GetWord();
      long pinattr = tokens.GetLong();
      
      if (input.compareTo(NULL_STR) != 0)
      {
         Instance inpInst = m_network.RetInstanceWithName(input);
         if (inpInst != null)
            fb.AddInstance(inpInst, idx, 8);
      }
      if (output.compareTo(NULL_STR) != 0)
      {
         Instance outInst = m_network.RetInstanceWithName(output);
         if (outInst != null)
         {
            outInst.SetPin(pin);
            outInst.SetType(pinattr);
            fb.AddInstance(outInst, idx, 1);
         }
      }
      if (outenb.compareTo(NULL_STR) != 0)
      {
         Instance outInst = m_network.RetInstanceWithName(outenb);
         if (outInst != null)
         {
            outInst.SetPin(pin);
            outInst.SetType(pinattr);
            fb.AddInstance(outInst, idx, 2);
         }
      }
   }

   /**
    * Reads the FB header, then every following FBPIN line. When the line after the header has a
    * non-empty first word, that line ends restored and the method returns false; only an empty
    * first word there returns true. The FB is added to the network after its pins.
    */
   private boolean ReadFBInstance(TokenStream tokens)
   {
      String value;
      boolean readline = true;
      
      value = tokens.GetWord(); // get name
      tokens.GetWord(); // remove nbits
      long attr = tokens.GetLong(); // get attribute
      FBInstance fb = new FBInstance(value);
      fb.SetAttr(attr);
      
      tokens.GetLine(); 
      value = tokens.GetWord(); // get fbpin   
      if (value.length() > 0) 
      {
         while (value.compareTo(FBPIN_STR) == 0)
         {
            ReadFBPin(tokens, fb);
            tokens.GetLine();
            value = tokens.GetWord();
         }
         tokens.RestoreLine();      
         readline = false;
      }
      m_network.InsertFBInstance(fb);
      return readline;
   }

   /**
    * Reads the FB name, then index, name and word triples from the same line. When no FB has that
    * name, the rest of the line is left unread. Both paths return true, so Read always fetches a
    * new line next.
    */
   private boolean ReadFBOrderOfInputs(TokenStream tokens)
   {
      boolean read = true;
      
      String value = tokens.GetWord();
      FBInstance fb = m_network.RetFBInstanceWithName(value);
      if (fb != null)
      {
         while (read)
         {
            String idx = tokens.GetWord();
            // The block ends at the first empty index word. Nodes that are not already in the
            // network are skipped, with their third word, without creating them.
            if (idx.length() > 0)
            {
               value = tokens.GetWord();
               Node node = m_network.RetNodeWithName(value, 0); // 0: don't add node if it does not exist
               if (node != null)
               {
                  fb.InsertRoutedNode(node, tokens.GetWord(), (int)Utils.ToNum(idx));
               }
               else
                  tokens.GetWord(); // the third word of a skipped entry
            }
            else
               read = false;
         }   
         return true;
      }
      else
         return true;
   }
   
   /**
    * Returns null if the file is missing, after calling Utils.ErrorDialog with its name, or when a
    * section flags failure. Otherwise it returns m_network, which stays null on a new reader whose
    * file has no NETWORK line.
    */
   public Network Read(String fileName, DeviceList devList)
   {
      File file = new File(fileName);
      if (!file.exists())
      {
         Utils.ErrorDialog(null, "File not found: "+fileName);
         return null;
      }

      TokenStream tokens = new TokenStream(file);
      
      // read file
      m_status = true;
      boolean notEnd = true;
      boolean readline = true;
      boolean ret;
      while (notEnd)
      {
         String value = "";
         ret = true;
         // When the previous section restored a line, the fetch is skipped and that line's first
         // word is dispatched here. GetLine returning false ends the loop.
         if (readline)
            ret = tokens.GetLine();
         else
            readline = true;
         if (ret)
         {
            value = tokens.GetWord(); // get first keyword
            // Blank lines and lines whose first word matches no keyword are skipped. Keywords must
            // match exactly, including case.
            if (value.length() > 0) 
            {
               if (value.compareTo(NETWORK_STR) == 0)
               {
                  readline = ReadNetwork(tokens);
                  if (IsStatusOK() == false)
                     { tokens.Close(); return null; }
               }               
               else if (value.compareTo(NDS_INFO_STR) == 0)
               {
                  readline = ReadNDSInfo(tokens, devList);
                  if (IsStatusOK() == false)
                     { tokens.Close(); return null; }
               }               
               else if (value.compareTo(INPUT_INSTANCE_STR) == 0)
               {
                  readline = ReadInstance(tokens, Instance.INPUT);
                  if (IsStatusOK() == false)
                     { tokens.Close(); return null; }
               }               
               else if (value.compareTo(OUTPUT_INSTANCE_STR) == 0)
               {
                  readline = ReadInstance(tokens, Instance.OUTPUT);
                  if (IsStatusOK() == false)
                     { tokens.Close(); return null; }
               }               
               else if (value.compareTo(UIM_INSTANCE_STR) == 0)
               {
                  readline = ReadInstance(tokens, Instance.UIM);
                  if (IsStatusOK() == false)
                     { tokens.Close(); return null; }
               }               
               else if (value.compareTo(MACROCELL_INSTANCE_STR) == 0)
               {
                  readline = ReadInstance(tokens, Instance.MACROCELL);
                  if (IsStatusOK() == false)
                     { tokens.Close(); return null; }
               }               
               else if (value.compareTo(FB_INSTANCE_STR) == 0)
               {
                  readline = ReadFBInstance(tokens);
                  if (IsStatusOK() == false)
                     { tokens.Close(); return null; }
               }               
               else if (value.compareTo(FB_ORDER_OF_INPUTS_STR) == 0)
               {
                  readline = ReadFBOrderOfInputs(tokens);
                  if (IsStatusOK() == false)
                     { tokens.Close(); return null; }
               }               
            }
          }
          else
             notEnd = false;
      }
      tokens.Close();
      return m_network;
   }
}
