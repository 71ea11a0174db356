/**----------------------------------------------------------------------------
 * <B>MCInputList</B>
 * <P>MCInputList class.  This class manages realistic names for the input list
 * of the main layout window.  It translates technical names to names the user
 * understands.
------------------------------------------------------------------------------*/
public class MCInputList {
  /**
   * The display names of the macrocell's inputs, quoted and kept in sorted order.
   */
  private StringArray m_nodes;

/**----------------------------------------------------------------------------
  <B>public MCInputList(Network network, MacroCellInstance mc)</B>
  <BR>Desc: Constructor
------------------------------------------------------------------------------*/
  public MCInputList(Network network, MacroCellInstance mc) {
    // collect the names of all of the mc's inputs in sorted order
    String input_name;
    // Each input node is turned into a name a user recognises, based on the kind of output that
    // drives it.
    NodeArray input_arr = mc.RetInputs();

    // for each of the inputs
    m_nodes = new StringArray();
    for (int i = 0; i < input_arr.RetSize(); i++) {
      InstanceArray inst_arr = null;
      Node input = input_arr.RetElementAt(i);
      input_name = null;

      InstanceOutputType out_type = input.RetOutput();
      // Inputs driven by the export signal are left out of the list entirely.
      if (out_type.RetIndex() != SignalInstance.MC_SI_EXPORT.RetIndex()) {
        // get instances of input node
        inst_arr = network.RetInstancesWithNode(input);
        // A node with no instances found adds no name to the list.
        if (inst_arr != null) {
          // if node is an output
          if (out_type.IsEqual(MacroCellInstance.MC_Q)) {
            // For a macrocell Q output only the first output instance found is considered; the
            // loop stops there even when its first output is not an io node.
            for (int j = 0; j < inst_arr.RetSize(); j++) {
              OutputInstance out_inst =(OutputInstance)inst_arr.RetElementAt(j).RetOutputInstance();
              if (out_inst != null) {
                NodeArray inst_outs = out_inst.RetOutputs();

                // only the first output is used, and only if it is an io node
                if ((inst_outs.RetSize() > 0) && ((inst_outs.RetElementAt(0).RetType() & Node.PrimaryOutputNodeType) > 0)) {
                  input_name = inst_outs.RetElementAt(0).RetName();
                } // end if

                break;
              } // end if
            } // end for
          } else if (out_type.IsEqual(UimInstance.UIM_OUT)) {
            // for all instances found
            for (int j = 0; j < inst_arr.RetSize(); j++) {
              // get uim instance 
              UimInstance uim_inst =(UimInstance)inst_arr.RetElementAt(j).RetUimInstance();
              if (uim_inst != null) {
                input_name = uim_inst.RetName();
                // The first UIM instance found gives the name.
                break;
              } // end if
            } // end for
          } else if (out_type.IsEqual(MacroCellInstance.MC_UIM)) {
            // for all instances found
            for (int j = 0; j < inst_arr.RetSize(); j++) {
              // get macrocell instance
              MacroCellInstance mc_inst =(MacroCellInstance)inst_arr.RetElementAt(j).RetMacroCellInstance();
              if (mc_inst != null) {
                boolean match = false;
                NodeArray outputs = mc_inst.RetOutputs();

                for (int k = 0; k < outputs.RetSize(); k++) {
                  // Compared by reference: only the macrocell that holds this exact node as an
                  // output supplies the name.
                  if (outputs.RetElementAt(k) == input) {
                    match = true;
                    break;
                  } // end if
                } // end for

                if (match) {
                  input_name = mc_inst.RetName();
                  if (input_name.endsWith("_MC")) {
                    // A "_MC" suffix is removed; for example "A3_MC" becomes "A3".
                    input_name = input_name.substring(0, input_name.lastIndexOf("_MC"));
                  } else if (input_name.endsWith("_Q")) {
                    // For a "_Q" suffix, the part before "_Q" names another instance; when that
                    // instance has an output instance, the name of its first output is used
                    // instead.
                    Instance inst = network.RetInstanceWithName(input_name.substring(0, input_name.lastIndexOf("_Q")));
                    if (inst != null) {
                      if (inst.RetOutputInstance() != null) {
                        input_name = inst.RetOutputs().RetElementAt(0).RetName();
                      } // end if
                    } // end if
                  } // end if

                  break;
                } // end if
              } // end if
            } // end for
          } else if (out_type.RetIndex() == MacroCellInstance.MC_FBK.RetIndex()) {
            // for all instances found
            for (int j = 0; j < inst_arr.RetSize(); j++) {
              // get macrocell instance
              MacroCellInstance mc_inst =(MacroCellInstance)inst_arr.RetElementAt(j).RetMacroCellInstance();
              if (mc_inst != null) {
                boolean match = false;
                NodeArray outputs = mc_inst.RetOutputs();

                for (int k = 0; k < outputs.RetSize(); k++) {
                  if (outputs.RetElementAt(k) == input) {
                    match = true;
                    break;
                  } // end if
                } // end for

                if (match) {
                  input_name = mc_inst.RetName();
                  if (input_name.endsWith("_MC")) {
                    input_name = input_name.substring(0, input_name.lastIndexOf("_MC"));
                  } // end if

                  // Feedback inputs get ".LFBK" appended to the macrocell name, for example
                  // "A3_MC" becomes "A3.LFBK".
                  input_name += ".LFBK";

                  break;
                } // end if
              } // end if
            } // end for
          } else {
            // for all instances found
            for (int j = 0; j < inst_arr.RetSize(); j++) {
              // get input instance
              InputInstance in_inst =(InputInstance)inst_arr.RetElementAt(j).RetInputInstance();
              if (in_inst != null) {
                NodeArray inputs = in_inst.RetInputs();
                // The first input of the first input instance found gives the name, so that
                // instance must have at least one input.
                input_name = inputs.RetElementAt(0).RetName();
   
                // if node is an exported line 
                if ((inputs.RetElementAt(0).RetType() & Node.PrimaryOutputNodeType) > 0) {
                  // A node that is also a primary output gets ".PIN" appended.
                  input_name += ".PIN";
                } // end if

                break;
              } // end if
            } // end for
          } // end if

          if (input_name != null) {
            // insert into list
            input_name = Utils.QuoteString(input_name);
            m_nodes.InsertSort(input_name);
          } // end if
        } // end if
      } // end if
    } // end for
  } // end constructor

/**----------------------------------------------------------------------------
  <B>public String RetNode(int index)</B>
  <BR>Desc: Returns the node at given index
------------------------------------------------------------------------------*/
  public String RetNode(int i) {
    // Index refers to the sorted order, not the order of the macrocell's inputs.
    return(m_nodes.RetElementAt(i));
  } // end RetNode method

/**----------------------------------------------------------------------------
  <B>public StringArray RetNodes()</B>
  <BR>Desc: Returns the array of nodes
------------------------------------------------------------------------------*/
  public StringArray RetNodes() {
    // Returns the internal array itself, so changes made by the caller affect this list.
    return(m_nodes);
  }
}
