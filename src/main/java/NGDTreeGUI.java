import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.Component;
import java.awt.event.MouseListener;

/*============================================================================= 
 @(#)NGDTreeGUI.java
 
 Description:	Tree of the NGD signals, grouped by signal type.
				
 Methods:		public JTree RetTree()
				public TreeSelectionListener RetHandler()
				public void SetHandler(TreeSelectionListener handler,MouseListener mouse)
				public void AddData(InputData data)
				public void RemoveNode()
				public InputData RetSelectedData()
				public void UnselectData()
============================================================================= 
*/

class NGDTreeGUI {
   /**
    * Label of the root node; it is the only node that is never a signal group or a signal.
    */
   private static final String ROOT_NAME = "Signals";
   
	/**
	 * Variables
	 */
   JTree              				m_tree;			// JTree
   DefaultTreeModel   			m_treeModel;	// tree model
   DefaultMutableTreeNode		m_root;			// tree root
   DefaultMutableTreeNode		m_inTree;       // inputs tree
	DefaultMutableTreeNode		m_outTree;		// outputs tree
   DefaultMutableTreeNode     m_biTree;       // bidirects tree
   DefaultMutableTreeNode		m_regTree;      // registers tree
   DefaultMutableTreeNode		m_glbFCLKTree;  // Global FCLK tree
   DefaultMutableTreeNode		m_glbFOETree;   // Global FOE tree
   DefaultMutableTreeNode		m_glbFSRTree;   // Global FSR tree
   TreeSelectionListener	      m_handler;      // tree handler
   InputDataArray      			m_inputs;		// inputs array
   InputDataArray      			m_outputs;      // outputs array
   InputDataArray      			m_bidirects;    // bidirects array
   InputDataArray      			m_registers;    // registers array
   InputDataArray      			m_glbFCLKs;     // Global FCLK array
   InputDataArray      			m_glbFOEs;      // Global FOE array
   InputDataArray      			m_glbFSRs;      // Global FSR array
   

	/**
	 * Constructor : create tree
	 */
	NGDTreeGUI(ReadNGD ngd,InputDataArray constraints) {
		// initialize
		m_inTree = m_outTree = m_biTree = null;
		// Group nodes stay null for any signal type the reader returns no array for, so lookups by
		// group compare against null for absent groups.
		m_regTree = m_glbFCLKTree = m_glbFOETree = m_glbFSRTree = null;
		
		// create root & tree
		m_root = new DefaultMutableTreeNode(ROOT_NAME);
		m_treeModel = new DefaultTreeModel(m_root);
		m_tree = new JTree(m_treeModel);
		// Colour index 6 is taken from the shared layout palette.
		m_tree.setBackground(LayoutColor.RetColor(6));		// tree background color
		m_tree.setEditable(false);
		// Single selection lets RemoveNode, RetSelectedData and UnselectData work from one
		// selection path.
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION); 
		m_tree.setShowsRootHandles(true);
		
		// nodes
		CreateNodes(ngd);

		// remove constrained signals
		if(constraints == null) return;
		// Constrained signals start out hidden; AddData can put one back at its original position.
		int size = constraints.RetSize();
		for(int i = 0; i < size; ++i) {
			InputData data = constraints.RetElementAt(i);
			RemoveData(data);
		}
	}

	/**
	 * return tree
	 */
	public JTree RetTree() {
		return m_tree;
	}

	/**
	 * return handler
	 */
	public TreeSelectionListener RetHandler() {
		return m_handler;
	}

	/**
	 * set handler
	 */
	public void SetHandler(TreeSelectionListener handler,MouseListener mouse) {
		m_handler = handler;
		// Listeners are added, never replaced, so calling SetHandler twice registers the handler
		// twice, while RetHandler only returns the latest one.
		if(m_handler != null) m_tree.addTreeSelectionListener(m_handler);
		if(mouse != null)	m_tree.addMouseListener(mouse);
	}

	/**
	 * Add Object
	 */
	private DefaultMutableTreeNode AddObject(DefaultMutableTreeNode parent,String name,int position) {
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(name);
		// A position past the current child count is clamped to the end. For example, with 2
		// children and position 5, the node is inserted at index 2. Inserting through the model
		// notifies the JTree.
		if(m_treeModel.getChildCount(parent) < position)
			m_treeModel.insertNodeInto(child, parent, m_treeModel.getChildCount(parent));
		else
			m_treeModel.insertNodeInto(child, parent, position);
		return child;
	}

	/**
	 * Add Node
	 */
	private DefaultMutableTreeNode AddNode(InputDataArray array,String name) {
		// Each group is appended after the groups added before it, so CreateNodes fixes the group
		// order.
		DefaultMutableTreeNode node = AddObject(m_root,name,m_root.getChildCount());
		int size = array.RetSize();
		for(int i = 0; i < size; ++i) {
			InputData data = array.RetElementAt(i);
			AddObject(node,data.RetName(),node.getChildCount());
		}

		// return
		return node;
	}

	/**
	 * Create Nodes
	 */
	private void CreateNodes(ReadNGD ngd) {
		// inputs
		m_inputs = ngd.RetData(1);
		// The type codes 1, 2, 4, 8, 16, 32 and 64 match the cases in RemoveData and AddData; a
		// type with a null array gets no group node.
		if(m_inputs != null) m_inTree = AddNode(m_inputs,"Inputs");
		
		// outputs
		m_outputs = ngd.RetData(2);
		if(m_outputs != null) m_outTree = AddNode(m_outputs,"Outputs");

		// bidirects
		m_bidirects = ngd.RetData(4);
		if(m_bidirects != null) m_biTree = AddNode(m_bidirects,"Bidirectionals");
		
		// registers
		m_registers = ngd.RetData(8);
		if(m_registers != null) m_regTree = AddNode(m_registers,"Registers");
		
		// global FCLK's
		m_glbFCLKs = ngd.RetData(16);
		if(m_glbFCLKs != null) m_glbFCLKTree = AddNode(m_glbFCLKs,"Globals FCLK");
		
		// global FOE's
		m_glbFOEs = ngd.RetData(32);
		if(m_glbFOEs != null) m_glbFOETree = AddNode(m_glbFOEs,"Globals FOE");

		// global FSR's
		m_glbFSRs = ngd.RetData(64);
		if(m_glbFSRs != null) m_glbFSRTree = AddNode(m_glbFSRs,"Globals FSR");
	}

	/**
	 * find node
	 */
	private InputData FindNode(String name,InputDataArray array) {
		// Returns the first element whose name matches exactly, or null; with duplicate names,
		// later ones are never found.
		InputData data;
		// loop
		int size = array.RetSize();
		for(int i = 0; i < size; ++i) {
			data = array.RetElementAt(i);
			if(name.compareTo(data.RetName()) == 0) return data;
		}
		// return
		return null;
	}

	/**
	 * return data
	 */
	private InputData RetData(DefaultMutableTreeNode ptr,String name) {
		// inputs
		if(ptr == m_inTree) return FindNode(name,m_inputs);
		
		// outputs
		if(ptr == m_outTree) return FindNode(name,m_outputs);

		// bidirects
		if(ptr == m_biTree) return FindNode(name,m_bidirects);

		// registers
		if(ptr == m_regTree) return FindNode(name,m_registers);

		// global FCLK's
		if(ptr == m_glbFCLKTree) return FindNode(name,m_glbFCLKs);

		// global FOE's
		if(ptr == m_glbFOETree) return FindNode(name,m_glbFOEs);
		
		// global FSR's
		if(ptr == m_glbFSRTree) return FindNode(name,m_glbFSRs);
		
		// return
		return null;
	}

	/**
	 * Remove constrained data
	 */
	private void RemoveData(InputData data) {
		// set root
		DefaultMutableTreeNode root = null;
		// Any type code other than the seven listed leaves root null, and the data is ignored.
		switch(data.RetType()) {
			case InputData.INPUT :		// input
				root = m_inTree;
				break;
			case InputData.OUTPUT :		// output
				root = m_outTree;
				break;
			case InputData.BIDIRECTIONAL :		// bidirect
				root = m_biTree;
				break;
			case InputData.REGISTER :		// register
				root = m_regTree;
				break;
			case InputData.GLOBAL_FCLK :		// global FCLK
				root = m_glbFCLKTree;
				break;
			case InputData.GLOBAL_FOE :		// global FOE
				root = m_glbFOETree;
				break;
			case InputData.GLOBAL_FSR :		// global FSR
				root = m_glbFSRTree;
				break;
		}
		if(root == null) return;
 		
		// Only the first leaf with a matching name is removed; a group node that is still empty is
		// not a leaf and is skipped.
		for(int i = 0; i < root.getChildCount(); ++i) {			// search data
			DefaultMutableTreeNode ptr = (DefaultMutableTreeNode) root.getChildAt(i);
			if(!ptr.isLeaf()) continue;
			if(((String) ptr.getUserObject()).compareTo(data.RetName()) == 0) {
				m_treeModel.removeNodeFromParent(ptr);
				return;
			}
		}
	}
	
	/**
	 * Add Data to tree
	 */
	public void AddData(InputData data) {
		// RetPosition returns -1 when the data is not in the group's array, and then nothing is
		// added. The array for the type must be non-null, or this throws.
		int pos = -1;
		switch(data.RetType()) {
			case InputData.INPUT :		// input
				pos = m_inputs.RetPosition(data);
				// The position is the index in the full array, but removed siblings are absent
				// from the tree, so AddObject clamps it to the current child count.
				if(pos != -1) AddObject(m_inTree,data.RetName(),pos);
				break;

			case InputData.OUTPUT :		// output
				pos = m_outputs.RetPosition(data);
				if(pos != -1) AddObject(m_outTree,data.RetName(),pos);
				break;

			case InputData.BIDIRECTIONAL :		// bidirect
				pos = m_bidirects.RetPosition(data);
				if(pos != -1) AddObject(m_biTree,data.RetName(),pos);
				break;

			case InputData.REGISTER :		// register
				pos = m_registers.RetPosition(data);
				if(pos != -1) AddObject(m_regTree,data.RetName(),pos);
				break;

			case InputData.GLOBAL_FCLK :		// global FCLK
				pos = m_glbFCLKs.RetPosition(data);
				if(pos != -1) AddObject(m_glbFCLKTree,data.RetName(),pos);
				break;

			case InputData.GLOBAL_FOE :		// global FOE
				pos = m_glbFOEs.RetPosition(data);
				if(pos != -1) AddObject(m_glbFOETree,data.RetName(),pos);
				break;

			case InputData.GLOBAL_FSR :		// global FSR
				pos = m_glbFSRs.RetPosition(data);
				if(pos != -1) AddObject(m_glbFSRTree,data.RetName(),pos);
				break;

		}
	}
	
	/**
	 * remove the selected node
	 */
	public void RemoveNode() {
		// With no selection nothing happens; the parent check keeps the root, which has no parent,
		// in the tree.
		TreePath curSelPath = m_tree.getSelectionPath();   
		if(curSelPath != null) {								// node exists
			DefaultMutableTreeNode nodeToRemove =   
				(DefaultMutableTreeNode)curSelPath.getLastPathComponent();   
			MutableTreeNode parent = (MutableTreeNode) (nodeToRemove.getParent());   
			if(parent != null)
				m_treeModel.removeNodeFromParent(nodeToRemove);  
		}
	}

	/**
	 * verify if a tree leaf node is selected (& return the data)
	 */
	public InputData RetSelectedData() {
		TreePath curSelPath = m_tree.getSelectionPath();   
		if(curSelPath != null) {								// node exists
			DefaultMutableTreeNode nodeToRemove = (DefaultMutableTreeNode)curSelPath.getLastPathComponent();   
			// Group nodes and the root are not leaves, so only a signal node yields data; an empty
			// group is a leaf too, but its parent is the root, so RetData returns null for it.
			if(!nodeToRemove.isLeaf()) return null;
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) nodeToRemove.getParent();   
			// The parent group node decides which array is searched by name.
			if(parent != null) return RetData(parent,nodeToRemove.getUserObject().toString());
		}
		// return
		return null;
	}

	/*
	 * unselect data
	 */
	public void UnselectData() {
		// With no selection this passes null to removeSelectionPath.
		m_tree.removeSelectionPath(m_tree.getSelectionPath());
	}
}
