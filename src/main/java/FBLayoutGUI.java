/*
 * Groups one function block's box with the layouts of its macrocells, so they can be zoomed,
 * moved, hit-tested and dumped together. Each operation applies to the box first and then to every
 * macrocell layout in insertion order. The macrocell list exists only after the first Add, and the
 * box only after SetFBPos, so both must be supplied before Zoom, MoveTo, the lookups or Dump are
 * used.
 */
import java.io.DataOutputStream;
import java.io.IOException;

//*  FBLayoutGUI.java  Function Block Layout
//***********************************************************************

class FBLayoutGUI
{

 private BoxGUI		         	m_fb = null; 		//Function Block Box
 private MCLayoutArray          m_mcs = null;     //Vector of MC layouts

 public void SetFBPos(BoxGUI fb)             {m_fb = fb;}
 public BoxGUI RetFBPos()             {return m_fb;}
 public void Add(MCLayoutGUI o)             
 {
  if(m_mcs == null)
   m_mcs = new MCLayoutArray();
  m_mcs.Push(o);
 }
 public MCLayoutArray	RetMCs()             {return m_mcs;}
 public void Zoom(int dx,int dy)
 {
  m_fb.Zoom(dx,dy);

  for(int i = 0; i < m_mcs.RetSize(); ++i)
   m_mcs.RetElementAt(i).Zoom(dx,dy);
 }

 public void MoveTo(int x,int y)
 {
  m_fb.MoveTo(x,y);
 
  for(int i = 0; i < m_mcs.RetSize(); ++i)
   m_mcs.RetElementAt(i).MoveTo(x,y);
 }

 public MCLayoutGUI RetPinSelected(int x,int y)
 {
  MCLayoutGUI l;

  // Returns the first macrocell, in insertion order, whose pin contains the point, or null.
  for(int i = 0; i < m_mcs.RetSize(); ++i)
  {
   l = m_mcs.RetElementAt(i);
   if(l.IsPinSelected(x,y))
	return l;
  }
  return null;
 }

 public MCLayoutGUI RetMCSelected(int x,int y)
 {
  MCLayoutGUI l;

  for(int i = 0; i < m_mcs.RetSize(); ++i)
  {
   l = m_mcs.RetElementAt(i);
   // A hit on either the pin or the body selects the macrocell; the first match in insertion order
   // wins.
   if(l.IsPinSelected(x,y) || l.IsMCSelected(x,y))
	return l;
  }
  return null;
 }

 public MCLayoutGUI RetMCWithNode(Node node)
 {
  MCLayoutGUI l;

  for(int i = 0; i < m_mcs.RetSize(); ++i)
  {
   l = m_mcs.RetElementAt(i);
   // Compares nodes by reference, so only the Node object held by the pad matches.
   if(l.RetPad().RetNode() == node)
	return l;
  }
  return null;
 }

 public MCLayoutGUI RetMCAt(int i) {return m_mcs.RetElementAt(i);}

 public int RetPositionOf(MCLayoutGUI mc)
 {
  return m_mcs.RetPositionOf(mc);
 }

 public boolean Contains(MCLayoutGUI mc)
 {
  if(RetPositionOf(mc) > -1)
   return true;
  else
   return false;
 }

//***********************************************************************
// Dump Functions
//***********************************************************************

 public void Dump(DataOutputStream out)
 {
  try {
   out.writeBytes("\nFB" + " | " + m_mcs.RetSize() + " | ");
   m_fb.Dump(out);
   for(int i = 0; i < m_mcs.RetSize(); ++i)
    m_mcs.RetElementAt(i).Dump(out);
  }
  catch(IOException e)
  {
   System.out.println("Instance:Dump() ==> " + e);
  }
 }

}; //*** FBLayoutGUI **************************************************
