/*
 * Pairs a Node with a pin name and writes the node's name and the pin to a stream, separated by a
 * bar; write errors are printed, not thrown.
 */
import java.io.DataOutputStream;
import java.io.IOException;

class InputNode
{
  private Node m_node;
  private String m_pin;



  InputNode(Node node, String pin)
  {
    m_node = node;
    m_pin = pin;
  }


  public Node RetNode()
  {
    return m_node;
  }


  public String RetPin()
  {
    return m_pin;
  }


  public void Dump(DataOutputStream os)
  {
    try
    {
      os.writeBytes(m_node.RetName()+" | "+m_pin);
    }catch (IOException io)
    {
      System.out.println("Network:Dump() ==> "+io);
    }

  }
}
