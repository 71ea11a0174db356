/*
 * Lays out a chip as a box holding function-block layouts, each holding macrocell layouts, and
 * turns mouse picks on that layout into connection lines taken from a Network. Block and cell
 * indices in the layout are used directly as indices into the network's block list and each
 * block's instances, so both lists must be in the same order. Selection handlers find the clicked
 * cell or pin, walk the network for instances sharing its nodes, and push ConnectBox entries into
 * m_connects, which callers read through RetConenctions. Zoom and MoveTo pass through to the chip
 * box and every block.
 */
import java.awt.Point;
import java.io.DataOutputStream;
import java.io.IOException;

/******************************/
/*     ChipLayoutGUI          */
/******************************/

class ChipLayoutGUI {
   ChipLayoutGUI() {
      m_connects = new ConnectBoxArray();
      m_network = null;
      m_outputOn = m_inputOn = false;
   }

   /**
    * Starting scale, also used as the base in RetFontSize.
    */
   private static final int STANDARD_SIZE = 4;
   public static final int INPUT = 0;
   public static final int OUTPUT = 1;

   private BoxGUI m_chip;
   private FBLayoutArray m_fbs;
   private ConnectBoxArray m_connects;
   private int m_scale = STANDARD_SIZE;
   private Network m_network;
   /**
    * Remembered input and output display switches, combined by ShowAllConnections for every cell.
    */
   private boolean m_inputOn, m_outputOn;

   { m_chip=null; m_fbs=null; }

   public void SetChipPos(BoxGUI box) { m_chip = box; }
   public BoxGUI RetChipPos() { return(m_chip); }

   public void SetNetwork(Network net) { m_network = net; }
   public Network RetNetwork() { return m_network; }

   public int RetScale() { return m_scale; }

   public ConnectBoxArray RetConenctions() { return(m_connects); }

   /**
    * (4*m_scale)/4 equals m_scale, so the font size is the current smaller zoom factor: after
    * Zoom(3,5) it is 3.
    */
   public int RetFontSize() { return((STANDARD_SIZE*m_scale)/STANDARD_SIZE); }

   /**
    * The block list is created on the first Add, so Zoom, MoveTo, the selection methods and Dump
    * need at least one Add beforehand or they meet a null list.
    */
   public void Add(FBLayoutGUI fbGUI) {
      if (m_fbs==null) m_fbs = new FBLayoutArray();
      m_fbs.Push(fbGUI);
   }

   public FBLayoutArray RetFBs() { return(m_fbs); }

   // need argument check
   private MCLayoutGUI RetMC(int fbPos, int mcPos) {
      // Maps a block and cell position pair, often taken from the network, to its layout cell,
      // relying on both lists having the same order.
      return( m_fbs.RetElementAt(fbPos).RetMCAt(mcPos) );
   }

   // return the position of the fb
   public int RetFBNumber(MCLayoutGUI gui) {
      for(int i=0; i<m_fbs.RetSize(); i++) {
         FBLayoutGUI fbGui = m_fbs.RetElementAt(i);
         if ( fbGui.Contains(gui) ) {
            return i;
         }
      }
      return -1;
   }

   // return the position of the mc
   public int RetMCNumber(MCLayoutGUI gui) {
      for(int i=0; i<m_fbs.RetSize(); i++) {
         FBLayoutGUI fbGui = m_fbs.RetElementAt(i);
         if ( fbGui.Contains(gui) ) {
            return fbGui.RetPositionOf(gui);
         }
      }
      return -1;
   }

   // return whether position is valid
   private boolean ShowConnection(int posX, int posY, MCLayoutGUI gui, int type) {
      BoxGUI gatePos = gui.RetMCPos();
      Point topLeft = gatePos.RetWTopLeft();
      int gateWtdth = gatePos.RetWBotRight().x - topLeft.x;
      gateWtdth /= 3;

      switch(type) {
      case 1: if ( topLeft.x+gateWtdth<=posX ) return true; break;
      case 2: if ( topLeft.x+2*gateWtdth>=posX ) return true; break;
      default: break;
      }

      return false;
   }

   private void GetMCConnection(MCLayoutGUI mcGUI, boolean input, boolean output, boolean clear) {

      int mcPos = -1;
      int fbPos = -1;
      MCLayoutGUI tmpGUI = null;

      if ( m_network==null ) return;

      // Stops at the first block holding the cell. If none holds it, fbPos is left on the last
      // block and mcPos is -1, so the mcPos test rejects an unknown cell.
      for(int i=0;i<m_fbs.RetSize();i++) {
         fbPos=i;
         mcPos = m_fbs.RetElementAt(i).RetPositionOf(mcGUI);
         if ( mcPos!=-1 ) break;
      }
      if ( fbPos==-1 || mcPos==-1 ) return;

      // The old lines are cleared only after the cell is found, so an unknown cell leaves the
      // previous lines in place.
      if ( clear ) m_connects.RemoveAll();

      // Layout indices are reused as network indices, and the second argument is 8 here as in
      // every instance lookup in this class.
      Instance mc = m_network.RetFBInstance(fbPos).RetInstance(mcPos, 8);
      if ( mc==null ) return;

      // get the mc connected through output
      if ( input ) {
         NodeArray nodes = mc.RetInputs();
         for(int i=0;i<nodes.RetSize();i++) {
            Node node = nodes.RetElementAt(i);
            if ( node==null ) continue;
            InstanceArray inst_arr = m_network.RetInstancesWithNode(node);
            if ( inst_arr==null ) continue;
            for(int j=0; j<inst_arr.RetSize(); j++) {
               InputInstance inst = (InputInstance)inst_arr.RetElementAt(j).RetInputInstance();
               if ( inst!=null ) {
                  // An input instance on the node links the cell to the pin of the layout cell
                  // that carries that instance's first input node; no line is added if no cell
                  // carries it.
                  tmpGUI = RetMCWithNode(inst.RetInputs().RetElementAt(0));
                  if ( tmpGUI!=null )
                     m_connects.PushIfNew(new ConnectBox(mcGUI.RetMCPos(),
                                                      tmpGUI.RetPinPos(),
                                                      ConnectBox.MacroCellToInput));
               } else {
                  // Any other macrocell counts only when this node is among its outputs, so it
                  // drives the selected cell. The selected cell itself is skipped.
                  MacroCellInstance inst1 = (MacroCellInstance)inst_arr.RetElementAt(j).RetMacroCellInstance();
                  if ( inst1 !=null && inst1!=mc) {
                     int j1=0;
                     NodeArray outputs = inst1.RetOutputs();
                     for(;j1<outputs.RetSize();j1++) {
                        if ( outputs.RetElementAt(j1)==node ) break;
                     }
                     if ( j1==outputs.RetSize() ) continue;

                     FBInstanceArray fb_arr = m_network.RetFBInstances();
                     // Every block is searched for the driver, and each block that lists it adds a
                     // line to the layout cell at the same block and position.
                     for(int k=0;k<fb_arr.RetSize();k++) {
                        int instPos = fb_arr.RetElementAt(k).RetInstancePos(inst1);
                        if ( instPos!=-1 ) {
                           tmpGUI = RetMC(k,instPos);
                           m_connects.PushIfNew(new ConnectBox(mcGUI.RetMCPos(),
                                                            tmpGUI.RetMCPos(),
                                                            ConnectBox.MacroCellToInput));
                        }
                     }
                  }
               }
            }
         }
      }

      // get the mc connected through input
      if ( output ) {
         NodeArray nodes = mc.RetOutputs();
         for(int i=0;i<nodes.RetSize();i++) {
            Node node = nodes.RetElementAt(i);
            if ( node==null ) continue;
            InstanceArray inst_arr = m_network.RetInstancesWithNode(node);
            if ( inst_arr==null ) continue;
            for(int j=0; j<inst_arr.RetSize(); j++) {
               // Mirrors the input branch: output instances give a pin line, and other macrocells
               // count only when the node is among their inputs, so the selected cell drives them.
               OutputInstance inst = (OutputInstance)inst_arr.RetElementAt(j).RetOutputInstance();
               if ( inst!=null ) {
                  tmpGUI = RetMCWithNode(inst.RetOutputs().RetElementAt(0));
                  if ( tmpGUI!=null )
                     m_connects.PushIfNew(new ConnectBox(mcGUI.RetMCPos(),
                                                      tmpGUI.RetPinPos(),
                                                      ConnectBox.MacroCellToOutput));
               } else {
                  MacroCellInstance inst1 = (MacroCellInstance)inst_arr.RetElementAt(j).RetMacroCellInstance();
                  if ( inst1 !=null && inst1!=mc) {
                     int j1=0;
                     NodeArray inputs = inst1.RetInputs();
                     for(;j1<inputs.RetSize();j1++) {
                        if ( inputs.RetElementAt(j1)==node ) break;
                     }
                     if ( j1==inputs.RetSize() ) continue;

                     FBInstanceArray fb_arr = m_network.RetFBInstances();
                     for(int k=0;k<fb_arr.RetSize();k++) {
                        int instPos = fb_arr.RetElementAt(k).RetInstancePos(inst1);
                        if ( instPos!=-1 ) {
                           tmpGUI = RetMC(k,instPos);
                           m_connects.PushIfNew(new ConnectBox(mcGUI.RetMCPos(),
                                                            tmpGUI.RetMCPos(),
                                                            ConnectBox.MacroCellToOutput));
                        }
                     }
                  }
               }
            }
         }
      }

   }

   public void Zoom(int scaleX, int scaleY) {
      m_chip.Zoom(scaleX, scaleY);
      for(int i=0; i<m_fbs.RetSize(); i++) m_fbs.RetElementAt(i).Zoom(scaleX, scaleY);
      // The smaller of the two factors becomes the font scale: Zoom(3,5) sets it to 3.
      if (scaleX<scaleY) m_scale = scaleX;
      else m_scale = scaleY;
   }

   public void MoveTo(int dX, int dY) {
      m_chip.MoveTo(dX, dY);
      for(int i=0; i<m_fbs.RetSize(); i++) m_fbs.RetElementAt(i).MoveTo(dX, dY);
   }

   public MCLayoutGUI RetPinSelected(int mouseX, int mouseY) {
      MCLayoutGUI dest = null;

      for(int i=0; i<m_fbs.RetSize(); i++)
          if ( (dest=m_fbs.RetElementAt(i).RetPinSelected(mouseX,mouseY))!=null )
             break;
      return dest;
   }

   public MCLayoutGUI RetMCSelected(int mouseX, int mouseY) {
      MCLayoutGUI dest = null;

      for(int i=0; i<m_fbs.RetSize(); i++)
          if ( (dest=m_fbs.RetElementAt(i).RetMCSelected(mouseX,mouseY))!=null )
             break;
      return dest;
   }

   public MCLayoutGUI RetMCWithNode(Node node) {
      MCLayoutGUI dest = null;

      for(int i=0; i<m_fbs.RetSize(); i++) {
         dest = m_fbs.RetElementAt(i).RetMCWithNode(node);
         if ( dest!=null ) return dest;
      }
      return null;
   }

   /**
    * Clears all lines once, then rebuilds lines for every cell using both remembered switches, so
    * turning inputs on keeps output lines that were already on. Any value other than INPUT sets
    * the output switch. The switch is assigned inside the loop, so with no cells it keeps its old
    * value.
    */
   public void ShowAllConnections(int which, boolean flag) {
      m_connects.RemoveAll();
      for(int i=0; i<m_fbs.RetSize(); i++) {
         FBLayoutGUI fb = m_fbs.RetElementAt(i);
         if ( fb==null ) continue;
         MCLayoutArray mcs = fb.RetMCs();
         for(int j=0; j<mcs.RetSize(); j++) {
            MCLayoutGUI mc = mcs.RetElementAt(j);
            if ( mc==null ) continue;
            if      ( which==INPUT )  m_inputOn = flag;
            else                      m_outputOn = flag;
            GetMCConnection(mc, m_inputOn, m_outputOn, false);
         }
      }
   }

   public void MCSelectHandler(int posX, int posY, MCLayoutGUI gui) {

      int fbPos=0,mcPos=0;
      boolean input,output;
      // For a left-oriented cell, a click in its right two thirds shows inputs and in its left two
      // thirds shows outputs, so the middle third shows both; the sides swap otherwise. Earlier
      // lines are cleared.
      if ( gui.IsOrientLeft() ) {
         input = ShowConnection(posX, posY, gui, 1);
         output = ShowConnection(posX, posY, gui, 2);
      } else {
         input = ShowConnection(posX, posY, gui, 2);
         output = ShowConnection(posX, posY, gui, 1);
      }
      GetMCConnection(gui, input, output, true);
   }

   /**
    * The direction comes from the type ID of the pad node's output. For InType the pin is linked
    * to each macrocell that contains an output node of an input instance on the pad node. For
    * OutType it is linked to each macrocell that contains an input node of an output instance on
    * the pad node. Other types, or a missing network, pad or node, leave the current lines
    * untouched.
    */
   public void PinSelectHandler(MCLayoutGUI gui) {

      if ( m_network==null ) return;
      Pad pad = gui.RetPad();
      if ( pad==null ) return;
      Node nd = pad.RetNode();
      if ( nd==null ) return;

      switch( nd.RetOutput().RetID() ) {
	 case InstanceOutputType.InType:
	 {
	        // type input instance
	    m_connects.RemoveAll();
    	    FBInstanceArray fb_arr=m_network.RetFBInstances();
    	    for(int i=0; i<fb_arr.RetSize(); i++) {
	       FBInstance fb=fb_arr.RetElementAt(i);
	       InstanceArray inst_arr = fb.RetInstances(8);
	       for(int j=0; j<inst_arr.RetSize(); j++) {
	          Instance inst=inst_arr.RetElementAt(j);
	          if ( inst==null ) continue;
	          // This lookup depends only on the pad node, not on the cell j being examined.
	          InstanceArray arr=m_network.RetInstancesWithNode(nd);
	          for(int k=0; k<arr.RetSize(); k++) {
	   	     Instance tmp=arr.RetElementAt(k).RetInputInstance();
	             if ( tmp==null ) continue;
	             NodeArray outs=tmp.RetOutputs();
	             for(int k1=0; k1<outs.RetSize(); k1++) {
	               Node node=outs.RetElementAt(k1);
	               if ( node==null )  continue;
	               if ( inst.IsNodeExist(node) ) {
	                  // The layout block is found from the block's name through
	                  // FBInstance.RetFBNumber, not from the loop index i; the cell is position j
	                  // in that block's instance list.
	                  MCLayoutGUI dest=RetMC(FBInstance.RetFBNumber(fb.RetName()),j);
	                  m_connects.PushIfNew(new ConnectBox(gui.RetPinPos(),
				                           dest.RetMCPos(), ConnectBox.MacroCellToInput));
	               }
	             }
	          }

	       }
	    }
	    break;
	 }
	 case InstanceOutputType.OutType:
	 {
	    // type output instance
	    m_connects.RemoveAll();
    	    FBInstanceArray fb_arr=m_network.RetFBInstances();
    	    for(int i=0; i<fb_arr.RetSize(); i++) {
	       FBInstance fb=fb_arr.RetElementAt(i);
	       InstanceArray inst_arr = fb.RetInstances(8);
	       for(int j=0; j<inst_arr.RetSize(); j++) {
	          Instance inst=inst_arr.RetElementAt(j);
	          if ( inst==null ) continue;
	          InstanceArray arr=m_network.RetInstancesWithNode(nd);
	          for(int k=0; k<arr.RetSize(); k++) {
	   	     Instance tmp=arr.RetElementAt(k).RetOutputInstance();
	             if ( tmp==null ) continue;
	             NodeArray ins=tmp.RetInputs();

	             for(int k1=0; k1<ins.RetSize(); k1++) {
	               Node node=ins.RetElementAt(k1);
	               if ( node==null ) continue;
	               if ( inst.IsNodeExist(node) ) {
	                  MCLayoutGUI dest=RetMC(FBInstance.RetFBNumber(fb.RetName()),j);
	                  m_connects.PushIfNew(new ConnectBox(gui.RetPinPos(),
		                                   dest.RetMCPos(), ConnectBox.MacroCellToOutput));
	               }
	             }
	          }

	       }
	    }
	    break;
	 }
	 default:
	    break;
      }
   }

   /**
    * A cell counts as used only if the network, its block and its instance all exist and the
    * instance has at least one input or output node.
    */
   public boolean IsMCUsed(int fbPos, int mcPos) {
      if ( m_network==null) return false;
      FBInstance fb = m_network.RetFBInstance(fbPos);
      if ( fb==null ) return false;
      Instance inst = fb.RetInstance(mcPos, 8);
      if ( inst==null ) return false;

      NodeArray inputs=inst.RetInputs();
      NodeArray outputs=inst.RetOutputs();
      if (inputs.RetSize()==0 && outputs.RetSize()==0) return false;
      return true;
   }

   /**
    * Writes a CHIP header with the block count, then the chip box corners, then each block in list
    * order; it needs both the chip box and the block list to be set.
    */
   public void Dump(DataOutputStream fp) {
      try {
         fp.writeBytes("\nCHIP | "+m_fbs.RetSize()+" | ");
         m_chip.Dump(fp);
         for(int i=0; i<m_fbs.RetSize(); i++)
	     m_fbs.RetElementAt(i).Dump(fp);
      } catch (IOException e) {
         System.out.println("Instance:Dump() ==> "+e);
      }
   }

}
