/*
 * Holds one function block's placed instances in three separately ordered lists (inputs, outputs,
 * macrocells), which every method selects with the block-type codes 1, 2 and 8. It also keeps an
 * ordered list of routed input nodes, each paired with a pin name. Callers fill the lists by
 * position with AddInstance and InsertRoutedNode and read them back by index or block type. Dump
 * writes the block name, then each list's non-null instances in that order, then the routed
 * inputs, as ' | '-separated text. An attribute bit set is kept alongside and is changed only
 * through the attribute accessors.
 */
import java.io.DataOutputStream;
import java.io.IOException;

// * FBInstance.java * Function Block (Group) Instance
//***********************************************************************

class FBInstance
{

 private String 	 m_name;
 private BitFlag 	 m_attr;

       InstanceArray m_inputs;
       InstanceArray m_outputs;
       InstanceArray m_macrocells;
       InputNodeArray m_orderedInputs;

 /**
  * Maps each of the eight fixed block names to its index 0 to 7 by exact, case-sensitive
  * comparison; any other name gives -1.
  */
 static public int RetFBNumber(String name)
 {
  if(name.compareTo("FOOBAR1_") == 0)
    return 0;
  else if(name.compareTo("FOOBAR2_") == 0)
    return 1;
  else if(name.compareTo("FOOBAR3_") == 0)
    return 2;
  else if(name.compareTo("FOOBAR4_") == 0)
    return 3;
  else if(name.compareTo("FOOBAR5_") == 0)
    return 4;
  else if(name.compareTo("FOOBAR6_") == 0)
    return 5;
  else if(name.compareTo("FOOBAR7_") == 0)
    return 6;
  else if(name.compareTo("FOOBAR8_") == 0)
    return 7;
  else
   return -1;
 }

//***********************************************************************
//constructor
//***********************************************************************
 FBInstance(String id)
 {
  // Creates every list up front, so the accessors and Dump can use them without null checks.
  m_name = id;
  m_attr = new BitFlag();
  m_inputs = new InstanceArray();
  m_outputs = new InstanceArray();
  m_macrocells = new InstanceArray();
  m_orderedInputs = new InputNodeArray();
 }

//***********************************************************************
// IO Functions
//***********************************************************************
 public String RetName()		                {return m_name;}
 /**
  * Returns the flag object itself, so changes made through it affect this block.
  */
 public BitFlag RetAttr()		                {return m_attr;}
 public boolean TestAttr(int attr)	{return m_attr.Test(attr);}
 public void ClearAttr()		                {m_attr.Clear();}
 public void SetAttr(long attr)		{m_attr.Or(attr);}
 
 public int     RetNumOfInputs()	{return m_inputs.RetSize();}      
 public int     RetNumOfOutputs()	{return m_outputs.RetSize();}      
 public int     RetNumOfMacroCells()	{return m_macrocells.RetSize();}      

 // blockType: 1 = inputs, 2 = outputs, 8 = macrocells
 public Instance RetInstance(int pos,int blockType)
 {
  InstanceArray src = null;

  switch(blockType)
  {
   case 1:
    src = m_inputs;
    break;

   case 2:
    src = m_outputs;
    break;

   case 8:
    src = m_macrocells;
    break;

   default:
	 break;
  }
  // A block-type code other than 1, 2 or 8 leaves src null, and an index outside 0..size-1 also
  // gives null rather than an exception; e.g. pos 3 with two outputs returns null.
  if(src == null || pos < 0 || pos >= src.RetSize())
   return null;
  else
   return src.RetElementAt(pos);
 }

 public Instance RetInstanceWithNode(Node node,int blockType)
 {
  InstanceArray src = null;

  switch(blockType)
  {
   case 1:
    src = m_inputs;
    break;

   case 2:
    src = m_outputs;
    break;

   case 8:
    src = m_macrocells;
    break;

   default:
    src = null;
    break;
  }

  return null;
 }

 /**
  * Returns the list itself rather than a copy, so callers that modify it change this block;
  * unknown codes give null.
  */
 public InstanceArray RetInstances(int blockType)
 {
  switch(blockType)
  {
   case 1:if(m_inputs != null) return m_inputs; else return null;
   case 2:if(m_outputs != null) return m_outputs; else return null;
   case 8:if(m_macrocells != null) return m_macrocells; else return null;
   default:
	 break;
  }
  return null;
 }

 public int RetInstancePos(Instance target)
 {

  // Picks the list by which view of the target is non-null, testing input first, then output, then
  // macrocell; a target with none of them gives -1.
  if(target.RetInputInstance() != null)
    return m_inputs.RetPositionOf(target);
  else if(target.RetOutputInstance() != null)
    return m_outputs.RetPositionOf(target);
  else if(target.RetMacroCellInstance() != null) 
   return m_macrocells.RetPositionOf(target);
  else
    return -1;
 }

 public void AddInstance(Instance newElement,int pos,int blockType)
 {
  // Negative positions and unknown block types are ignored without notice; the insert itself is
  // left to InstanceArray.InsertAt.
  if(pos < 0)
  return;
  switch(blockType)
  {
   case 1:
     m_inputs.InsertAt(newElement,pos);
    break;

   case 2:
     m_outputs.InsertAt(newElement,pos);
    break;

   case 8:
    m_macrocells.InsertAt(newElement,pos);
    break;

   default:
	 break;
  }
 }

 public void InsertRoutedNode(Node node,String pin,int i)
 {
  InputNode newElement;

  // A negative index adds nothing; otherwise the node and pin are wrapped in a new InputNode at
  // slot i.
  if(i < 0)
   return;
  newElement =  new InputNode(node,pin);
  m_orderedInputs.InsertAt(newElement,i);
 }

 public Node RetRoutedNodeAt(int i)
 {
  if( (i < 0) || (i >= m_orderedInputs.RetSize()))
   return null;
  return m_orderedInputs.RetElementAt(i).RetNode();
 }

 public String RetRoutedPinAt(int i)
 {
  if( (i < 0) || (i >= m_orderedInputs.RetSize()))
   return null;
  return m_orderedInputs.RetElementAt(i).RetPin();
 }

 public InputNodeArray RetOrderedInputs(){return m_orderedInputs;} 

//***********************************************************************
// Dump Functions
//***********************************************************************

 public void Dump(DataOutputStream out)
 {
  Instance m;
  InputNode n;
  Node o;
  int i;

  try {
   // An IOException at any write abandons the rest of the dump and is only printed, so partial
   // output may already be in the stream.
   out.writeBytes("\nFB_INSTANCE" + " | " + m_name);

   for(i = 0; i < m_inputs.RetSize(); ++i)
   {
    m = m_inputs.RetElementAt(i);
    if(m != null)
     m.Dump(out);
   }
   for(i = 0; i < m_outputs.RetSize(); ++i)
   {
    m = m_outputs.RetElementAt(i);
    if(m != null)
     m.Dump(out);
   }
   for(i = 0; i < m_macrocells.RetSize(); ++i)
   {
    m = m_macrocells.RetElementAt(i);
    if(m != null)
     m.Dump(out);
   }

   for(i = 0; i < m_orderedInputs.RetSize(); ++i)
   {
    // The order header is written once, just before the first entry, so nothing appears when the
    // list is empty; null entries are skipped but still use up their index, e.g. entries at 0 and
    // 2 print indexes 0 and 2.
    if(i == 0)
     out.writeBytes("\nFB_ORDER_OF_INPUTS");
    n = m_orderedInputs.RetElementAt(i);
    if(n != null)
    {
     o = n.RetNode();
     out.writeBytes(" | " + i + " | " + o.RetName() + " | " + n.RetPin());
    }
   }
  }
  catch(IOException e)
  {
   System.out.println("FBInstance:Dump() ==> " + e);
  }
 }

};
//***********************************************************************
