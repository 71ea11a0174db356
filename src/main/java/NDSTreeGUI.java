import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import java.awt.event.MouseListener;

//----------------------------------------------------------------------
// Tree of the function blocks with their inputs and outputs.
//----------------------------------------------------------------------
class NDSTreeGUI
{
  private JTree              m_tree;
  private DefaultTreeModel   m_treeModel;
  private DefaultMutableTreeNode m_root;

  private TreeSelectionListener  m_handler;
  private Network m_network;

  //------------------------------
  // Constructor for NDSTreeGUI.
  //------------------------------
  NDSTreeGUI(Network network)
  {
    m_network = network;

    // The root node is labelled with the network name and blocks hang below it as FB1, FB2, and so
    // on.
    m_root  = new DefaultMutableTreeNode(m_network.RetName()); // Create the root node.
    m_treeModel = new DefaultTreeModel(m_root); // Create the tree model.
    m_tree = new JTree(m_treeModel); // Creat the tree component.

    // Set the tree.
    m_tree.setBackground(LayoutColor.RetColor(6));
    m_tree.setEditable(false);
    // Single selection means the selection listener sees at most one node at a time.
    m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    m_tree.setShowsRootHandles(true); // Let the root handle visible.

    CreateNodes(m_network.RetFBInstances());
  } // Constructor for NDSTreeGUI.
  
  //================================================================================
  // Public functions.
  //================================================================================

  //------------------------------
  // Return m_tree.
  //------------------------------
  public JTree RetTree()
  {
    return(m_tree);
  } // RetTree

  //------------------------------
  // Return m_handler: TreeSelectionListener.
  //------------------------------
  public TreeSelectionListener RetHandler()
  {
    return(m_handler);
  } // RetHandler

  //------------------------------
  // Set TreeSelectionListener.
  //------------------------------
  public void SetHandler(TreeSelectionListener handler,MouseListener treeMouseListener)
  {
    m_handler = handler;
    if(m_handler!=null)
      m_tree.addTreeSelectionListener(handler);
    if(treeMouseListener!=null)
      m_tree.addMouseListener(treeMouseListener);
  } // SetHandler
  
  //================================================================================
  // Private functions.
  //================================================================================

  //------------------------------
  // Add the object into the tree model.
  //------------------------------
  private DefaultMutableTreeNode AddObject(DefaultMutableTreeNode parent,
                                           String object, int childIndex)
  {
    DefaultMutableTreeNode child =
           new DefaultMutableTreeNode(object);
    // Going through the model rather than the node sends insert events, so a tree already on
    // screen updates.
    m_treeModel.insertNodeInto(child,parent,childIndex);
    return child;
  } // AddObject
  
  //------------------------------
  // Add the node into the tree model.
  //------------------------------
  private void AddNode(DefaultMutableTreeNode parent,StringArray nodes)
  {
    String nodeStr;
    
    for(int i=0;i<nodes.RetSize();i++)
    {
      nodeStr = nodes.RetElementAt(i);
      AddObject(parent,nodeStr,parent.getChildCount());
    }
  } // AddNode

  //------------------------------
  // Find the output node given instances.
  //------------------------------
  private void AddOutputs(DefaultMutableTreeNode parent,InstanceArray instances)
  {
    NodeArray outputs; // array of outputs
    StringArray outputsTreeStrings = null; // array of strings contain outputs
    Node output;
    Instance instance;
    int i,j;

    for(i=0;i<instances.RetSize();i++)
    {
      instance = instances.RetElementAt(i);
      if(instance==null)
        continue;

      outputs = instance.RetOutputs();
      for(j=0;j<outputs.RetSize();j++)
      {
        output = outputs.RetElementAt(j);
        if(output!=null && output.RetType()!=Node.UnknownNodeType) // nodes of type 0 are not listed
        {
          if(outputsTreeStrings==null)
            outputsTreeStrings = new StringArray();
          // InsertSortIfNew keeps names sorted and unique, so a node shared by several instances
          // is listed once.
          outputsTreeStrings.InsertSortIfNew(output.RetName());
        }
      }
    }

    if(outputsTreeStrings!=null)
      AddNode(parent,outputsTreeStrings);
  } // AddOutputs

  //------------------------------
  // Find the input node given instances.
  //------------------------------
  private void AddInputs(DefaultMutableTreeNode parent,InstanceArray instances,
                                                       InstanceArray fastInputs)
  {
    NodeArray inputs; // array of inputs.
    StringArray inputsTreeStrings = null; // array of strings contain inputs.
    Node input;
    Instance instance;
    MacroCellInstance mC;
    StringArray mCInputsList;
    int i,j;

    for(i=0;instances!=null && i<instances.RetSize();i++)
    {
      instance = instances.RetElementAt(i);
      if(instance==null)
        continue;

      inputs = instance.RetInputs();
      for(j=0;j<inputs.RetSize();j++)
      {
        input = inputs.RetElementAt(j);
        if(input!=null && input.RetType()!=Node.UnknownNodeType) // nodes of type 0 are not listed
        {
          if(inputsTreeStrings==null)
            inputsTreeStrings = new StringArray();
          inputsTreeStrings.InsertSortIfNew(input.RetName());
        }
      }
    }

    // Process the fast inputs.
    for(i=0;fastInputs!=null && i<fastInputs.RetSize();i++)
    {
      instance = fastInputs.RetElementAt(i);
      if(instance==null)
        continue;

      // Fast inputs add the inputs of their macrocell rather than the instance's own inputs;
      // instances without a macrocell contribute nothing.
      mC = (MacroCellInstance)instance.RetMacroCellInstance();

      if(mC==null)
        continue;

      mCInputsList = new MCInputList(m_network,mC).RetNodes(); // retrieve the inputs for the macrocell.

      for(j=0;j<mCInputsList.RetSize();j++)
      {
        if(inputsTreeStrings==null)
            inputsTreeStrings = new StringArray();
        inputsTreeStrings.InsertSortIfNew(mCInputsList.RetElementAt(j));
      }
    }
    
    if(inputsTreeStrings!=null)
      AddNode(parent,inputsTreeStrings);
  } // AddInputs
  
  //------------------------------
  // Create the branches of the tree.
  //------------------------------
  private void CreateNodes(FBInstanceArray fBInstanceArray)
  {
    DefaultMutableTreeNode fBNode; // Node for each function block.
    DefaultMutableTreeNode node; // General node for inputs and outputs.
    
    InstanceArray inputs;
    InstanceArray fastInputs;
    InstanceArray outputs;
    FBInstance fBInstance;
    String nodeStr;
    
    // With N blocks only the first N-1 are shown, so an array of size 1 or 0 gives a root with no
    // children.
    for(int i=0;i<fBInstanceArray.RetSize()-1;i++) // The last function block is skipped.
    {
      fBInstance = fBInstanceArray.RetElementAt(i);
      // Labels are one-based: element 0 shows as "FB1".
      nodeStr = new StringBuffer().append("FB").append(i+1).toString();
      fBNode = AddObject(m_root,nodeStr,m_root.getChildCount());

      // Instance groups 1, 8 and 2 feed INPUTS, fast inputs and OUTPUTS; a heading is added only
      // when its group is non-empty, though it can still end up childless once type 0 nodes are
      // filtered out.
      inputs = fBInstance.RetInstances(1);
      fastInputs = fBInstance.RetInstances(8);
      if((inputs!=null && inputs.RetSize()>0) ||
         (fastInputs!=null && fastInputs.RetSize()>0))
      {
        nodeStr = "INPUTS";
        node = AddObject(fBNode,nodeStr,fBNode.getChildCount());
        AddInputs(node,inputs,fastInputs);
      }
    
      outputs = fBInstance.RetInstances(2);
      if(outputs!=null && outputs.RetSize()>0)
      {
        nodeStr = "OUTPUTS";
        node = AddObject(fBNode,nodeStr,fBNode.getChildCount());
        AddOutputs(node,outputs);
      }    
    } // for
  } // CreateNodes
}
