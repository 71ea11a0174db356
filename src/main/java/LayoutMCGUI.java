/*
 * Draws one macrocell of a function block as a wiring diagram on a Swing label. On the first paint
 * after a cell is set, it also builds the cell's equation text in an MCEquation. paint chooses
 * register or buffer drawing from the cell. The Draw methods take window-space points from the
 * MacroCellInfoGUI and signal nodes from the Network, then draw wires and quoted labels. Only
 * while m_firstTime is true do they append equation lines, and the lines appear in the order the
 * methods are called. RetExprStr turns a node's sum-of-products expression into text, and import
 * and export arrows record click boxes that IsExportSelected maps to the neighbouring macrocell.
 */
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The fields hold mutable per-cell state that SetMC replaces. The equation and the cached nodes
 * are filled lazily by the first paint, so RetEquation returns a fresh equation until the label
 * has painted the current cell once.
 */
class LayoutMCGUI extends JLabel
{
    /**
     * Logical font family used for every name and pin label drawn during paint.
     */
    private static final String FONT_TYPE      = "Monospaced";
    /**
     * Multiplied and then divided back out in paint, so the font point size equals m_scaleX; a
     * scale of 3 gives (4*3)/4 = 3.
     */
    private static final int    STANDARD_SIZE          = 4;
    /**
     * Preferred size before any Zoom call changes the layout.
     */
    private static final int    INITIAL_WIDTH          = 500;
    private static final int    INITIAL_HEIGHT         = 300; 

    /**
     * Drawing modes passed to Draw, DrawD, DrawTRST and DrawOutput. REGISTER adds CE, clock, set,
     * reset and PRLD handling on top of what BUFFER draws.
     */
    private static final int    BUFFER       = 0;
    private static final int    REGISTER     = 1;

    /**
     * Pin captions DrawSignalName writes inside the register box.
     */
    private static final String DT_STR = "D/T";
    private static final String CE_STR = "CE";
    private static final String SET_STR = "S";
    private static final String RST_STR = "R";
    private static final String Q_STR = "Q";

    /**
     * Metrics of the bold font set in paint. The label-placing draw methods measure text with it,
     * so none of them may run before paint assigns it, since the constructor leaves it null.
     */
    private FontMetrics m_fm;

    /**
     * Queried for the instances attached to a node, for instances by name, and for positions
     * within a function block.
     */
    private Network             m_network;

    // MCI can be an instance of buffer or register
    // depending on its signal instance.
    private MacroCellInstance   m_mci;

    // For Exports
    private MacroCellInstance   m_mciExp;

    /**
     * Display name of the cell's output, computed by RetOutputName. It begins every equation line
     * and every pin label such as NAME.CE.
     */
    private String              m_mciStr;

    // How much to scale x and y coordinates. 
    // These coordinates are in this class' basis.
    private int                 m_scaleX;
    /**
     * Both scales start at 1 and change only in Zoom. m_scaleX also drives the font size in paint,
     * while m_scaleY is only forwarded to the layout.
     */
    private int                 m_scaleY;

    /**
     * Source of every window-space point and polyline used for drawing; Zoom rescales it.
     */
    private MacroCellInfoGUI    m_mciGUI;

    /**
     * Zero-based function-block and macrocell indexes. Diagram labels print them plus one, the
     * WRITE_EQUATION header prints them unchanged, and import/export direction compares m_mc with
     * a neighbour's position.
     */
    private int                 m_fb;
    private int                 m_mc;

    /**
     * m_firstTime is true from construction or SetMC until a connection pass finishes. Every
     * equation append checks it, so repaints add no duplicate lines.
     */
    private MCEquation          m_equation;
    private boolean             m_firstTime;

    // Boxes around the "FBx_y" labels of the
    // export and import arrows.
    private BoxGUI              m_upExp;
    private BoxGUI              m_downExp;
    private BoxGUI              m_upImp;
    private BoxGUI              m_downImp;

    /**
     * The macrocell chosen by the last IsExportSelected call, or -1 for both when no box was hit.
     */
    private int                 m_fbSelect;
    private int                 m_mcSelect;

    /**
     * Pterm nodes of the signal instance, cached on the first paint so later repaints skip the
     * lookups. Any of them may be null when the signal lacks that input, and the draw methods
     * treat null as an absent input.
     */
    private Node                m_nodeD1;
    private Node                m_nodeD2;
    private Node                m_nodeCLK;
    private Node                m_nodeTRST;
    private Node                m_nodeSETF;
    private Node                m_nodeRSTF;
    private Node                m_nodeCE;

    /**
     * Stores the cell and the layout and prepares first-paint state. Beyond the output name,
     * nothing is computed until Swing paints the label.
     */
    LayoutMCGUI(Network network, MacroCellInstance mci,
                MacroCellInfoGUI mciGUI,
                int fb, int mc)
    {
        m_network=network;
        m_mci=mci;
        // m_network is assigned above because RetOutputName queries it.
        m_mciStr=RetOutputName(m_mci);
        m_mciGUI=mciGUI;

        m_scaleX=1;
        m_scaleY=1;
        m_fm=null;

        m_fb=fb;
        m_mc=mc;

        // Stays unfilled until the first paint runs the connection pass.
        m_equation=new MCEquation();
        m_firstTime=true;

        m_upExp=m_downExp=null;
        m_upImp=m_downImp=null;

        // -1 means no neighbour is selected.
        m_fbSelect=m_mcSelect=-1;

        m_nodeD1=m_nodeD2=null;
        m_nodeCLK=m_nodeTRST=m_nodeSETF=m_nodeRSTF=null;
        m_nodeCE=null;

        // LayoutColor palette entry 6 is the background; paint uses entry 7 for lines and text,
        // and the import/export methods use entry 12 for label boxes.
        setBackground(LayoutColor.RetColor(6));
        setPreferredSize(new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT));
        repaint();
    }

    public Network RetNetwork()
    {
        return m_network;
    }

    public MacroCellInstance RetMC()
    {
        return m_mci;
    }

    /**
     * Returns the live object, which first-time draws keep appending to until m_firstTime turns
     * false.
     */
    public MCEquation RetEquation()
    {
        return m_equation;
    }

    /**
     * -1 unless the last IsExportSelected call hit a box; otherwise a wrapped index from 0 to 17.
     */
    public int RetMCSelect()
    {
        return m_mcSelect;
    }

    /**
     * Equals m_fb after a hit and -1 otherwise.
     */
    public int RetFBSelect()
    {
        return m_fbSelect;
    }

    /**
     * Resets the equation and m_firstTime so the next paint rebuilds both the equation and the
     * cached nodes for the new cell. The import/export boxes are cleared until redrawn.
     */
    public void SetMC(MacroCellInstance mci, int fb, int mc)
    {
        // The name is recomputed against the current network, so equation lines and labels use the
        // new cell's output name.
        m_mci=mci;
        m_mciStr=RetOutputName(m_mci);

        m_equation=new MCEquation();
        m_firstTime=true;

        m_fb=fb;
        m_mc=mc;

        m_mcSelect=m_fbSelect=-1;
        m_upExp=m_downExp=null;
        m_upImp=m_downImp=null;
    }

    /**
     * The listener must also implement MouseMotionListener, or the cast throws ClassCastException.
     * Each call adds another registration for both kinds of events.
     */
    public void SetHandler(MouseListener mouse)
    {
        addMouseListener(mouse);
        addMouseMotionListener((MouseMotionListener)mouse);
    }

    /**
     * Sets the line colour and a font sized from the scale, delegates to Draw according to the
     * cell kind, and then restores the previous colour and font on the Graphics.
     */
    public void paint(Graphics g)
    { 
        // Save old color and font.
        Color color=g.getColor();
        g.setColor(LayoutColor.RetColor(7));
        Font ofont=g.getFont();
        // STANDARD_SIZE cancels out, so size1 equals m_scaleX; scale 10 gives (4*10)/4 = 10
        // points.
        int size1=(STANDARD_SIZE*m_scaleX)/STANDARD_SIZE;
        Font font1=new Font(FONT_TYPE, Font.BOLD, size1);
        // Must be set before Draw, because every label offset is computed from these metrics.
        m_fm=g.getFontMetrics(font1);
        g.setFont(font1);

        // The cell kind picks the layout and also which node set the connection pass caches.
        if (m_mci.IsRegister())
            Draw(REGISTER, g);
        else
            Draw(BUFFER, g);

        // Undo the font change with the old font,
        // not the font created above.
        g.setColor(color);
        g.setFont(ofont);
    }

   /* 
    * RetOutputName obtains an output's name by first finding the node
    * that represent this output. It then looks for the node in every
    * element of the list returned by RetInstancesWithNode(). If such
    * an element exists, it obtains the output instance of this ele-
    * ment and returns that instance's name. If such an element doesn't
    * exist, it returns the macrocell instance name. 
    */
    private String RetOutputName(MacroCellInstance mci)
    {
        // Find node that represents output.
        NodeArray out = mci.RetOutputs();
        // Output nodes are tried in order, and the first one that resolves to a name wins. Outputs
        // of other types and unresolved outputs fall through to the next node.
        for (int i=0; i < out.RetSize(); i++)
        {
            Node inode = out.RetElementAt(i);
            InstanceOutputType type = inode.RetOutput();
            // Instances connected to inode.
            InstanceArray ia=m_network.RetInstancesWithNode(inode);
            // A Q output resolves to the name of the first node of the first output instance
            // attached to it.
            if (type.IsEqual(MacroCellInstance.MC_Q)) 
            {	
                for (int j=0; j < ia.RetSize(); j++)
                {
                    OutputInstance oi=(OutputInstance)
                              ia.RetElementAt(j).RetOutputInstance();
                    if (oi != null)
                        return oi.RetOutputs().RetElementAt(0).RetName(); 
                }	
            }
            else 
            if (type.IsEqual(UimInstance.UIM_OUT))
            {
                // A UIM output resolves to the name of the first UIM instance attached to the
                // node.
                for (int j=0; j < ia.RetSize(); j++)
                {
                    UimInstance uim=(UimInstance)
                                         ia.RetElementAt(j).RetUimInstance();
                    if (uim != null)
                        return uim.RetName(); 
                }	
            }
            else
            if (type.IsEqual(MacroCellInstance.MC_UIM))
            {
                // For a UIM joinder, only a macrocell instance that lists inode among its own
                // outputs supplies the name; the outputs are compared by reference, not by name.
                for (int j=0; j < ia.RetSize(); j++)
                {
                    // Confirm instance is a MacroCellInstance.
                    MacroCellInstance mc=(MacroCellInstance)
                           ia.RetElementAt(j).RetMacroCellInstance();

                    if (mc != null)
                    {
                        // Confirm that UIM joinder corresponds to "inode".
                        boolean find=false;
                        NodeArray oa=mc.RetOutputs();
                        for (int k=0; k < oa.RetSize(); k++)
                            if (oa.RetElementAt(k) == inode)
                            {
                                find=true;
                                break; 
                            }	

                        if (find)
                        {
                            String n=mc.RetName();
                            // Strips only the trailing suffix, e.g. "A_MC_X_MC" becomes "A_MC_X".
                            if (n.endsWith("_MC")) // UIM_MC connection.
                                return n.substring(0,n.lastIndexOf("_MC"));
                            else if (n.endsWith("_Q")) // UIM_Q
                            {
                                // A name ending in _Q is resolved through the instance named by
                                // the prefix when that instance has an output instance; for X_Q
                                // that gives the first output node name of X. Otherwise the
                                // unmodified name is returned below.
                                Instance ti=m_network.RetInstanceWithName(
                                               n.substring(0,n.lastIndexOf("_Q")));
                                if (ti != null && ti.RetOutputInstance() != null)
                                  return ti.RetOutputs().RetElementAt(0).RetName();
                            }

                            return n;
                        }
                    }	
                }	
            }	
        }	

        // Fall back to the macrocell instance name.
        return mci.RetName(); 
    }

    /**
     * Outer cell rectangle. Width and height are the corner differences, so the bottom-right point
     * must lie right of and below the top-left point for anything to appear.
     */
    private void DrawMacroCell(Graphics g)
    {
        Point pul=m_mciGUI.m_macrocell.RetWTopLeft();
        Point plr=m_mciGUI.m_macrocell.RetWBotRight();

        g.drawRect(pul.x, pul.y, plr.x - pul.x, plr.y - pul.y);
    }

    /**
     * Writes D/T and CE just right of their pins and Q just left of its pin. S sits centred half a
     * line below its pin and R centred half a line above its pin. It then draws the clock marker
     * as a polyline through m_clkW.
     */
    private void DrawSignalName(Graphics g)
    {
        int s1;

        g.drawString(DT_STR, m_mciGUI.m_dtWLoc.x+2, m_mciGUI.m_dtWLoc.y);  
        g.drawString(CE_STR, m_mciGUI.m_ceWLoc.x+2, m_mciGUI.m_ceWLoc.y);

        // Q is right-aligned: with a text width of 8 pixels it starts 10 pixels left of the pin.
        s1=m_fm.stringWidth(Q_STR);
        g.drawString(Q_STR , m_mciGUI.m_qWLoc.x-s1-2, m_mciGUI.m_qWLoc.y);  

        int h = m_fm.getHeight();
        s1=m_fm.stringWidth(SET_STR);
        // Subtract the width of the string because the 
        // starting point is drawn at bottom left.
        g.drawString(SET_STR , m_mciGUI.m_setWLoc.x-s1/2, m_mciGUI.m_setWLoc.y+h/2);
        s1=m_fm.stringWidth(RST_STR);
        // Subtract height to get to correct position: 
        // starting point is drawn at bottom left.
        g.drawString(RST_STR , m_mciGUI.m_rstWLoc.x- s1/2, m_mciGUI.m_rstWLoc.y-h/2);

        // Joins each point to the next one, giving size-1 segments; a list with fewer than two
        // points draws nothing.
        for (int i=0; i < m_mciGUI.m_clkW.RetSize()-1; i++)
        {
            Point p1=m_mciGUI.m_clkW.RetElementAt(i);
            Point p2=m_mciGUI.m_clkW.RetElementAt(i+1);

            g.drawLine(p1.x, p1.y, p2.x, p2.y);
        }	
    }

    /**
     * Converts a node's expression to sum-of-products text. Each pterm becomes quoted literals
     * joined by " * ", a '/' precedes a literal whose value is 0, and plain pterms end with " +".
     * Export-typed literals expand into ";Importing Pterm FBa_b" blocks. Plain pterms are inserted
     * at the front and import blocks appended, so plain P0 and P1 followed by imported P2 give "P1
     * +\n\tP0 +\n\t" then P2's block. Returns null for a null expression and an empty string when
     * there are no pterms.
     */
    private String RetExprStr(Node node)
    {
        Expr e=node.RetExpr();
        if (e == null)
            return null;

        StringBuffer buf=new StringBuffer();
        // For each pterm.
        for (int i=0; i < e.RetSize(); i++)
        {
            // Set once any literal in this pterm has been expanded as an import; it suppresses the
            // " +" separator.
            boolean foundExport=false;
            StringBuffer tbuf=new StringBuffer();
            Pterm pt=e.RetPterm(i);
            if (pt != null)
            {
                // For each pterm node.
                for (int j=0; j < pt.RetSize(); j++)
                {	
                    PtermNode pn=pt.RetPtermNode(j);
                    if (pn != null)
                    {	
                        // nn may be null, in which case the constant text for the entry's value is
                        // written instead of a name.
                        Node nn=pn.RetNode(); 
                        int value=pn.RetValue();
                        if (nn != null)
                        {
                            InstanceOutputType type=nn.RetOutput();
                            // Exports are matched either by the macrocell export type or by the
                            // index of the signal export type.
                            if (type.IsEqual(MacroCellInstance.MC_EXPORT) ||
                                type.RetIndex() == 
                                    SignalInstance.MC_SI_EXPORT.RetIndex())
                            {
                                InstanceArray ia=m_network.RetInstancesWithNode(nn);
                                // A literal with no attached instances is skipped entirely, and
                                // the pterm can then still count as plain.
                                if (ia == null)
                                    continue;

                                foundExport=true;

                                for (int k=0; k < ia.RetSize(); k++)
                                {
                                    MacroCellInstance mc=(MacroCellInstance)
                                                         ia.RetElementAt(k).
                                                         RetMacroCellInstance();
                                    // Excludes the shown cell and the exporter already taken by an
                                    // enclosing call. Every top-level caller resets m_mciExp to
                                    // null, so each equation line starts with no exclusion.
                                    if (mc != null && mc != m_mci && 
                                               mc != m_mciExp)
                                    {
                                        // One-based position of the exporter in this function
                                        // block; with m_fb 0 and position 4 the header reads
                                        // FB1_5.
                                        int fb=m_network.RetFBInstance(m_fb).
                                                         RetInstancePos(mc)+1;
                                        tbuf.append(";Importing Pterm FB"+(m_fb+1)+"_"+
                                                   fb+"\n\t");

                                        // Keep the exporting MC from being expanded again.
                                        m_mciExp=mc;
                                        
                                        // The nested expression follows the header directly and
                                        // shares the m_mciExp guard with this call.
                                        if (nn.RetExpr() != null)
                                            tbuf.append(RetExprStr(nn));
                                        // Only the first qualifying exporter is expanded for each
                                        // literal.
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                // Add '*' if not the first node.
                                if (j > 0)
                                    tbuf.append(" * ");

                                // A literal value of 0 gets a leading '/'; any other value writes
                                // the name as it is.
                                if (value == 0)
                                    tbuf.append("/");

                                InstanceArray ia=m_network.RetInstancesWithNode(nn);
                                // A Q literal is named after the first output node of the first
                                // attached output instance.
                                if (type.IsEqual(MacroCellInstance.MC_Q))
                                {	
                                    for (int k=0; k < ia.RetSize(); k++)
                                    {
                                        OutputInstance oi=(OutputInstance)
                                                             ia.RetElementAt(k).
                                                             RetOutputInstance();
                                        if (oi != null)
                                        {	
                                            tbuf.append(Utils.QuoteString(oi.
                                                                          RetOutputs().
                                                                          RetElementAt(0).
                                                                          RetName()));
                                            break;
                                        }
                                    }
                                }
                                else 
                                if (type.IsEqual(UimInstance.UIM_OUT))
                                {
                                    // A UIM literal writes the UIM's first output node name. The
                                    // loop stops at the first UIM whose output node has its own
                                    // expression; UIMs without one do not stop it.
                                    for (int k=0; k < ia.RetSize(); k++)
                                    {
                                        UimInstance uim=(UimInstance)
                                                         ia.RetElementAt(k).
                                                          RetUimInstance();
                                        if (uim != null)
                                        {
                                            Node t=uim.RetOutputs().RetElementAt(0);
                                            tbuf.append(Utils.QuoteString(t.RetName()));
                                            // A UIM node with its own expression also emits an "FC
                                            // node" line defining the UIM; the trailing " +\n\t"
                                            // of the nested text is cut.
                                            if (t.RetExpr() != null)
                                            {
                                               // Recursion produces the UIM's own sum-of-products
                                               // text, using the same prepend and append ordering.
                                               String str=RetExprStr(t);
                                               // Strip the trailing pterm separator.
                                               if (str.endsWith(" +\n\t"))
                                          str=str.substring(0,str.lastIndexOf(" +\n\t"));
                                               tbuf.append("\n\t"+Utils.QuoteString(uim.RetName())
                                                          +" = "+str+
                                                          "\t; FC node");
                                               break;
                                            }
                                        }
                                    }	
                                }
                                else
                                if (type.IsEqual(MacroCellInstance.MC_UIM))
                                {
                                    // A macrocell-UIM literal is named as in RetOutputName's
                                    // joinder case: _MC is stripped or _Q resolved through the
                                    // prefix instance, and the result is quoted.
                                    for (int k=0; k < ia.RetSize(); k++)
                                    {
                                        // Confirm instance is a MacroCellInstance.
                                        MacroCellInstance mc=(MacroCellInstance)
                                               ia.RetElementAt(k).RetMacroCellInstance();
                                        if (mc != null)
                                        {
                                            // Confirm that UIM joinder corresponds to "nn".
                                            boolean find=false;
                                            NodeArray oa=mc.RetOutputs();
                                            for (int l=0; l < oa.RetSize(); l++)
                                                if (oa.RetElementAt(l) == nn)
                                                {
                                                    find=true;
                                                    break; 
                                                }	

                                            if (find)
                                            {
                                                String n=mc.RetName();
                                                if (n.endsWith("_MC")) // UIM_MC connection.
                                                    n=n.substring(0,n.lastIndexOf("_MC"));
                                                else if (n.endsWith("_Q")) // UIM_Q
                                                {
                                                    Instance ti=m_network.RetInstanceWithName(
                                                                       n.substring(0,n.lastIndexOf("_Q")));
                                                    if (ti != null && ti.RetOutputInstance() != null)
                                                      n=ti.RetOutputs().RetElementAt(0).RetName();
                                                }
                       
                                                tbuf.append(Utils.QuoteString(n));
                                                break;
                                            }
                                        }
                                    }	
                                }
                                else if (type.RetIndex() == MacroCellInstance.MC_FBK.RetIndex())
                                {
                                    // A feedback literal uses the owning macrocell's name without
                                    // a trailing _MC, quoted, plus .LFBK; for instance A_MC that
                                    // is QuoteString("A") followed by .LFBK.
                                    for (int k=0; k < ia.RetSize(); k++)
                                    {
                                        MacroCellInstance mc=(MacroCellInstance)
                                                       ia.RetElementAt(k).
                                                       RetMacroCellInstance();
                                        if (mc != null)
                                        {
                                            boolean find=false;
                                            NodeArray oa=mc.RetOutputs();
                                            for (int l=0; l < oa.RetSize(); l++)
                                                if (oa.RetElementAt(l) == nn)
                                                {
                                                    find=true;
                                                    break; 
                                                }
                            
                                            if (find)
                                            {
                                                String n=mc.RetName();
                                                if (n.endsWith("_MC"))
                                                    n=n.substring(0,n.lastIndexOf("_MC"));
                                                tbuf.append(Utils.QuoteString(n)+".LFBK");
                                                break;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    // Any other literal is named after the first input node of the
                                    // first attached input instance.
                                    for (int k=0; k < ia.RetSize(); k++)
                                    {
                                        InputInstance ii=(InputInstance)
                                                          ia.RetElementAt(k).
                                                          RetInputInstance();
                                        if (ii != null)
                                        {
                                            NodeArray ta=ii.RetInputs();
                                            String tempstr=ta.RetElementAt(0).RetName();
                                            // A node that is also a primary output is written
                                            // with a ".PIN" suffix.
                                            if ((ta.RetElementAt(0).RetType() & Node.PrimaryOutputNodeType) > 0)
                                            {
                                                tbuf.append(Utils.QuoteString(tempstr+".PIN"));
                                                break;
                                            }
                                            else
                                            {	
                                                tbuf.append(Utils.QuoteString(tempstr));
                                                break;
                                            }	 
                                        }
                                    }	
                                }
                            }
                        }
                        else
                            tbuf.append(PtermNode.ToStr(pn.RetValue()));
                    }
                }

                // Imported pterms already end with their own separator.
                if (!foundExport)
                    tbuf.append(" +");
                // Blocks containing an import header go to the end. Plain pterms are prepended,
                // which reverses their pterm order.
                if (tbuf.toString().indexOf(";Importing Pterm") == -1)
                    buf.insert(0,tbuf.toString()+"\n\t"); 
                else
                    buf.append(tbuf.toString());
            }	
        }

        return buf.toString();
    }

    /**
     * Register body from the signal box corners, followed by its pin captions and clock marker.
     */
    private void DrawRegister(Graphics g)
    {
        Point pul=m_mciGUI.m_signal.RetWTopLeft();
        Point plr=m_mciGUI.m_signal.RetWBotRight();
        g.drawRect(pul.x, pul.y, plr.x - pul.x, plr.y - pul.y);
        DrawSignalName(g);
    }

    /**
     * Draws the data wire (register) or the input name (buffer). On the first paint it writes the
     * equation head: an optional '/', the name, an assignment operator and the data terms. When
     * both data nodes are null it returns before appending anything, so later lines appear without
     * a head.
     */
    private void DrawD(Node d1,Node d2,int reg,Graphics g)
    {
        if (reg == REGISTER)
        {
            g.drawLine(m_mciGUI.m_dtWLoc.x, m_mciGUI.m_dtWLoc.y, 
                   m_mciGUI.m_dtWToInput.x, m_mciGUI.m_dtWToInput.y);

            // The name ends 2 pixels left of the D/T pin and 2 pixels above its wire.
            int sw=m_fm.stringWidth(m_mciStr);
            g.drawString(Utils.QuoteString(m_mciStr), m_mciGUI.m_dtWLoc.x - 
                         sw-2, m_mciGUI.m_dtWLoc.y-2);
        }
        else
        {
            int sw=m_fm.stringWidth(m_mciStr);
            // In buffer mode the name anchors to the first point of the buffer's input wire.
            Point p=m_mciGUI.m_bufferWToInput.RetElementAt(0);
            g.drawString(Utils.QuoteString(m_mciStr), p.x - sw-2, p.y-2); 
        }

        if (m_firstTime)
        {
            if (d1 == null && d2 == null)
                return;

            // Attribute bit 256 prefixes the name with '/', and bit 4096 selects the ".T = " form
            // over ":=" for a register or "=" for a buffer. For name A in a register with neither
            // bit set, the head is " A := \t".
            if (m_mci.TestAttr(256L))
                m_equation.Append("/"+m_mciStr);
            else
                m_equation.Append(" "+m_mciStr); 
            if (m_mci.TestAttr(4096L))
                m_equation.Append(".T = \t");
            else
            if (reg == REGISTER)
                m_equation.Append(" := \t"); 
            else
                m_equation.Append(" = \t");

            // gndGnd records that D1's expression is GND, which lets a constant D2 be written
            // alone as GND or VCC. For example, D1 GND with D2 VCC yields " A := \tVCC" and
            // returns.
            boolean gndGnd=false;
            if (d1 != null && d1.RetExpr() != null)
            {
                // Handle pterm as special case.
                if (d1.RetExpr().IsGnd())
                    gndGnd=true;
                else
                {
                    // Resets the import guard so this expansion excludes only the shown cell.
                    m_mciExp=null;
                    String str=Utils.Format(RetExprStr(d1));   
                    // Text starting with IV_ is left out. Otherwise D1 is followed by " Xor" and a
                    // new line, ready for D2.
                    if (str != null && !str.startsWith("IV_"))
                    {
                        m_equation.Append(str);
                        m_equation.Append(" Xor\n\t");
                    }
                }
            }

            // A D2 that is neither GND nor VCC after a GND D1 is written alone. After a non-GND D1
            // it follows the Xor, and with D1 absent it is the whole right-hand side.
            if (d2 != null && d2.RetExpr() != null)
            {
                // Handle pterm as special case.
                if (d2.RetExpr().IsGnd() && gndGnd)
                {
                    m_equation.Append("GND");
                    return;
                }
                else if (d2.RetExpr().IsVcc() && gndGnd)
                {
                    m_equation.Append("VCC");
                    return;
                }
                else
                {
                    m_mciExp=null;
                    String str=Utils.Format(RetExprStr(d2));   
                    if (str != null && !str.startsWith("IV_"))
                        m_equation.Append(str);
                }
            }
        }
    }

    /**
     * Clock-enable wire with the NAME.CE label placed left of the CE pin. On the first paint it
     * adds a ".CE =" line. Without a CE node nothing is drawn or written.
     */
    private void DrawCE(Node ce, Graphics g)
    {
        if (ce == null)
            return;

        g.drawLine(m_mciGUI.m_ceWLoc.x, m_mciGUI.m_ceWLoc.y, 
                   m_mciGUI.m_ceWToInput.x, m_mciGUI.m_ceWToInput.y);

        int sw=m_fm.stringWidth(m_mciStr+".CE");
        g.drawString(Utils.QuoteString(m_mciStr+".CE"), m_mciGUI.m_ceWLoc.x-sw-2,
                     m_mciGUI.m_ceWLoc.y-2);

        if (m_firstTime)
        {
            m_mciExp=null;
            String str=Utils.Format(RetExprStr(ce));   
            if (str != null)
                m_equation.Append("\n    "+m_mciStr+
                         ".CE = \t"+str);
        }
    }

    /**
     * With a CLKF pterm, draws a direct wire and writes a ".CLKF =" expression line. Without one,
     * it falls back to the flip-flop's FCLK node: the first attached input instance names the
     * global clock, the wire runs from the pin through each m_clkWToGlobal point, and the line
     * reads ".CLKF =\t<input>\t;FCLK/GCK". A missing link anywhere in that chain makes it return
     * without drawing.
     */
    private void DrawCLK(Node clk, SrffInstance srff, Graphics g)
    {
        if (clk == null)
        {
            if (srff == null)
                return;

            Node clkf=srff.RetPtermNode(InputInstance.II_FCLK);
            if (clkf == null)
                return;

            InstanceArray ia=m_network.RetInstancesWithNode(clkf);
            if (ia == null)
                return;

            Point st=null;
            String name=null;
            for (int i=0; i < ia.RetSize(); i++)
            {
                InputInstance ii=(InputInstance)ia.RetElementAt(i).
                                  RetInputInstance();
                if (ii != null)
                {
                    name=ii.RetInputs().RetElementAt(0).RetName();
                    // st starts at the clock pin and ends on the last global-wire point, where the
                    // label is later centred one line below.
                    st=m_mciGUI.m_clkWLoc;

                    // Draw the connection to the global clock.
                    for (int j=0; j < m_mciGUI.m_clkWToGlobal.RetSize(); j++)
                    {
                        Point ed=m_mciGUI.m_clkWToGlobal.RetElementAt(j); 
                        g.drawLine(st.x, st.y, ed.x, ed.y);
                        st=ed;  
                    }

                    break;
                } 
            }
 
            // name and st are assigned together, so st is non-null whenever name is set.
            if (name != null)
            {	
                String tstr=Utils.QuoteString(m_mciStr+".CLKF");
                int sw=m_fm.stringWidth(tstr); 
                int h=m_fm.getHeight();
                // Subtract the width of the string
                // because the starting point is 
                // drawn at bottom left.
                g.drawString(tstr, st.x-sw/2, st.y+h);

                if (m_firstTime)
                    m_equation.Append("\n    "+tstr+" =\t"+ 
                         name+"\t;FCLK/GCK");
            }
        }
        else
        {
            g.drawLine(m_mciGUI.m_clkWLoc.x, m_mciGUI.m_clkWLoc.y, 
                   m_mciGUI.m_clkWToInput.x, m_mciGUI.m_clkWToInput.y);

            int sw=m_fm.stringWidth(m_mciStr+".CLKF");
            g.drawString(Utils.QuoteString(m_mciStr+".CLKF"), m_mciGUI.m_clkWLoc.x
                         -sw-2, m_mciGUI.m_clkWLoc.y-2);

            if (m_firstTime)
            {
                m_mciExp=null;
                String str=Utils.Format(RetExprStr(clk));   
                if (str != null)
                    m_equation.Append("\n    "+m_mciStr+
                         ".CLKF =\t"+str);
            }
        }
    }

    /**
     * With a SETF pterm, draws a polyline through m_setWToInput and writes a ".SETF =" expression
     * line. Otherwise it traces the flip-flop's SETF node to an input instance, draws a single
     * line to m_setWToGlobal, and writes that input's name tagged ";GSR".
     */
    private void DrawSET(Node set, SrffInstance srff, Graphics g)
    {
        if (set != null)
        {
            Point st=m_mciGUI.m_setWLoc;

            for (int i=0; i < m_mciGUI.m_setWToInput.
                              RetSize(); i++)
            {
                Point ed=m_mciGUI.m_setWToInput.RetElementAt(i);
                g.drawLine(st.x, st.y, ed.x, ed.y);
                st=ed;
            }

            int sw=m_fm.stringWidth(m_mciStr+".SETF");
            // The label anchors to the first polyline point rather than to the pin.
            Point p=m_mciGUI.m_setWToInput.RetElementAt(0);
            g.drawString(Utils.QuoteString(m_mciStr+".SETF"), p.x-sw-2, p.y-2); 

            if (m_firstTime)
            {
                m_mciExp=null;
                String str=Utils.Format(RetExprStr(set));   
                if (str != null)
                    m_equation.Append("\n    "+m_mciStr+
                                      ".SETF =\t"+str);
            }
        }
        else
        {
            if (srff == null)
                return;

            Node fsr=srff.RetPtermNode(SignalInstance.MC_SI_SETF);
            if (fsr == null)
                return;

            InstanceArray ia=m_network.RetInstancesWithNode(fsr);
            if (ia == null)
                return;

            String name=null;
            for (int i=0; i < ia.RetSize(); i++)
            {
                InputInstance ii=(InputInstance)ia.RetElementAt(i).
                                  RetInputInstance();
                if (ii != null)
                {
                    name=ii.RetInputs().RetElementAt(0).RetName();
                    g.drawLine(m_mciGUI.m_setWLoc.x, m_mciGUI.m_setWLoc.y, 
                               m_mciGUI.m_setWToGlobal.x, m_mciGUI.m_setWToGlobal.y);
                    break;
                }
            }
 
            if (name != null)
            {	
                String tstr=Utils.QuoteString(m_mciStr+".SETF");
                int sw=m_fm.stringWidth(tstr); 
                int h=m_fm.getHeight();

                // Subtract the width of the string
                // because the starting point is 
                // drawn at bottom left.
                g.drawString(tstr, m_mciGUI.m_setWToGlobal.x-sw/2,
                             m_mciGUI.m_setWToGlobal.y-h/2);

                if (m_firstTime)
                    m_equation.Append("\n    "+tstr+" =\t"+ 
                         name+"\t;GSR");
            }
        }
    }

    /**
     * Reset counterpart of DrawSET. A pterm gives a polyline and a ".RSTF =" expression line;
     * otherwise the flip-flop's reset nodes are traced to an input instance and a ";GSR" line is
     * written.
     */
    private void DrawRST(Node rst, SrffInstance srff, Graphics g)
    {
        if (rst != null)
        {
            Point st=m_mciGUI.m_rstWLoc;

            for (int i=0; i < m_mciGUI.m_rstWToInput.
                                       RetSize(); i++)
            {
                Point ed=m_mciGUI.m_rstWToInput.RetElementAt(i);
                g.drawLine(st.x, st.y, ed.x, ed.y);
                st=ed;
            }

            int sw=m_fm.stringWidth(m_mciStr+".RSTF");
            int h=m_fm.getHeight();
            Point p=m_mciGUI.m_rstWToInput.RetElementAt(0);
            // The label sits one line height below the first polyline point.
            g.drawString(Utils.QuoteString(m_mciStr+".RSTF"), p.x-sw-2, p.y+h);  

            if (m_firstTime)
            {
                m_mciExp=null;
                String str=Utils.Format(RetExprStr(rst));
                if (str != null)
                    m_equation.Append("\n    "+m_mciStr+
                                      ".RSTF =\t"+str);
            }
        }
        else
        {
            boolean isInverted=false;

            if (srff == null)
                return;

            // Fallback order is the flip-flop's RSTF node, then FSR, then FSRINV. Only the last
            // one marks the reset as inverted, which writes '/' before the input name.
            Node fsr=srff.RetPtermNode(SignalInstance.MC_SI_RSTF);
            if (fsr == null)
                fsr=srff.RetPtermNode(InputInstance.II_FSR);
            if (fsr == null)
            {
                isInverted=true;
                fsr=srff.RetPtermNode(InputInstance.II_FSRINV);
            }

            if (fsr == null)
                return;

            InstanceArray ia=m_network.RetInstancesWithNode(fsr);
            if (ia == null)
                return;

            String name=null;
            // This loop has no break, so the last attached input instance supplies the name, and
            // the same line is drawn once for each instance.
            for (int i=0; i < ia.RetSize(); i++)
            {
                InputInstance ii=(InputInstance)ia.RetElementAt(i).
                                  RetInputInstance();
                if (ii != null)
                {
                    name=ii.RetInputs().RetElementAt(0).RetName();
                    g.drawLine(m_mciGUI.m_rstWLoc.x, m_mciGUI.m_rstWLoc.y, 
                               m_mciGUI.m_rstWToGlobal.x, m_mciGUI.m_rstWToGlobal.y);
                } 
            }
 
            if (name != null)
            {	
                String tstr=Utils.QuoteString(m_mciStr+".RSTF");
                int sw=m_fm.stringWidth(tstr); 
                int h=m_fm.getHeight();
                // Subtract the width of the string
                // because the starting point is 
                // drawn at bottom left.
                g.drawString(tstr, m_mciGUI.m_rstWToGlobal.x-sw/2, 
                                   m_mciGUI.m_rstWToGlobal.y+h);

                if (m_firstTime)
                {
                    m_equation.Append("\n    "+tstr+" =\t");
                    if (isInverted)
                        m_equation.Append("/");

                    m_equation.Append(name+"\t;GSR");
                }
            }
        }
    }

    /**
     * Draws the tristate polygon for the mode and joins its vertex 1 to the output point. The
     * layout's point list must therefore hold at least two points.
     */
    private void DrawTRSTBuffer(Graphics g, int reg)
    {
        if (reg == REGISTER)
        {
            // Draw the global tristate symbol. 
            int size1=m_mciGUI.m_trstW.RetSize();
            int x1[]=new int[size1];
            int y1[]=new int[size1];
        
            for (int i=0; i < size1; i++)
            {
                Point p1=m_mciGUI.m_trstW.RetElementAt(i);
                x1[i]=p1.x;
                y1[i]=p1.y;
            }   

            g.drawPolygon(x1, y1, size1);

            // Connect tristate symbol to output.
            g.drawLine(x1[1], y1[1], m_mciGUI.m_trstWToOutput.x, m_mciGUI.m_trstWToOutput.y);
        }
        else
        {
            // Draw the global tristate symbol. 
            int size1=m_mciGUI.m_bufTrstW.RetSize();
            int x1[]=new int[size1];
            int y1[]=new int[size1];
        
            for (int i=0; i < size1; i++)
            {
                Point p1=m_mciGUI.m_bufTrstW.RetElementAt(i);
                x1[i]=p1.x;
                y1[i]=p1.y;
            }   

            g.drawPolygon(x1, y1, size1);
            // Connect tristate symbol to output.
            g.drawLine(x1[1], y1[1], m_mciGUI.m_bufWTrstToOutput.x, m_mciGUI.m_bufWTrstToOutput.y);
        }
    }

    /**
     * Draws the output wire and then the tristate path. Returns true when the tristate symbol is
     * drawn, so DrawOutput places the name after it. Returns false with neither a TRST pterm nor a
     * buffer, or when the buffer's FOE node or its instances are missing.
     */
    private boolean DrawTRST(Node trst, BufInstance buf, int reg, Graphics g)
    {
        if (reg == REGISTER)
            g.drawLine(m_mciGUI.m_qWLoc.x, m_mciGUI.m_qWLoc.y, 
                       m_mciGUI.m_qWToOutput.x, m_mciGUI.m_qWToOutput.y);
        else
        {
            // The buffer output leaves from vertex 2 of the buffer polygon, so m_bufferW needs at
            // least three points.
            Point ed=m_mciGUI.m_bufferW.RetElementAt(2); 
            g.drawLine(ed.x, ed.y, 
                       m_mciGUI.m_bufferWToOutput.x, m_mciGUI.m_bufferWToOutput.y);
        }

        if (trst != null)
        {
            DrawTRSTBuffer(g, reg);
            Point p=null;

            if (reg == REGISTER)
            {
                // Draw the broken connection between tristate and MC.
                for (int i=0; i < m_mciGUI.m_trstWToInput.RetSize()-1; i++)
                {
                    Point st=m_mciGUI.m_trstWToInput.RetElementAt(i);
                    Point ed=m_mciGUI.m_trstWToInput.RetElementAt(i+1);
                    g.drawLine(st.x, st.y, ed.x, ed.y);    
                }
                // The label anchors one line below the second wire point, so each wire list needs
                // at least two points.
                p=m_mciGUI.m_trstWToInput.RetElementAt(1);
            }
            else
            {
                // Draw the broken connection between buffer and tristate.
                for (int i=0; i < m_mciGUI.m_bufTrstWToInput.RetSize()-1; i++)
                {
                    Point st=m_mciGUI.m_bufTrstWToInput.RetElementAt(i);
                    Point ed=m_mciGUI.m_bufTrstWToInput.RetElementAt(i+1);
                    g.drawLine(st.x, st.y, ed.x, ed.y);    
                }          
                p=m_mciGUI.m_bufTrstWToInput.RetElementAt(1);
            }

            int sw=m_fm.stringWidth(m_mciStr+".TRST");
            int h=m_fm.getHeight();
            g.drawString(Utils.QuoteString(m_mciStr+".TRST"), p.x-sw-2, p.y+h); 

            if (m_firstTime)
            {
                m_mciExp=null;
                String str=Utils.Format(RetExprStr(trst));
                if (str != null)
                m_equation.Append("\n    "+m_mciStr+
                                  ".TRST =\t"+str);
            } 
                
            return true;
        }
        else
        { 
            // No TRST pterm and no buffer means the cell has no tristate at all.
            if (buf == null)
                return false;

            DrawTRSTBuffer(g, reg);
            Point st=null;

            if (reg == REGISTER)
            {
                // Connect tristate symbol to the global output enable.
                st=m_mciGUI.m_trstWToGlobal.RetElementAt(0); 
                for (int i=1; i < m_mciGUI.m_trstWToGlobal.RetSize(); i++)
                {
                    Point ed=m_mciGUI.m_trstWToGlobal.RetElementAt(i);
                    g.drawLine(st.x, st.y, ed.x, ed.y);
                    st=ed;
                }
            }
            else
            {
                // Connect buffer tristate symbol to the global output enable.
                st=m_mciGUI.m_bufTrstWToGlobal.RetElementAt(0); 
                for (int i=1; i < m_mciGUI.m_bufTrstWToGlobal.RetSize(); i++)
                {
                    Point ed=m_mciGUI.m_bufTrstWToGlobal.RetElementAt(i);
                    g.drawLine(st.x, st.y, ed.x, ed.y);
                    st=ed;
                }
            } 

            // Global output enable: the first input instance on the buffer's FOE node gives the
            // name, which is written with ";FOE".
            Node afoe=buf.RetPtermNode(InputInstance.II_FOE);
            if (afoe == null)
                return false;

            InstanceArray ia=m_network.RetInstancesWithNode(afoe);
            if (ia == null)
                return false;

            String name=null;
            for (int i=0; i < ia.RetSize(); i++)
            {
                InputInstance ii=(InputInstance)ia.RetElementAt(i).
                                  RetInputInstance();
                if (ii != null)
                {
                    name=ii.RetInputs().RetElementAt(0).RetName();
                    break;
                }
            }
 
            if (name != null) 
            {
                String tstr=Utils.QuoteString(m_mciStr+".TRST");
                int sw=m_fm.stringWidth(tstr);
                int h=m_fm.getHeight(); 
                // Subtract sw to get to correct position: 
                // starting point is drawn at bottom left.
                g.drawString(tstr, st.x-sw/2, st.y+h);

                if (m_firstTime)
                    m_equation.Append("\n    "+tstr+" =\t"+ 
                                    name+"\t;FOE");
            }

            // Returns true even when no input instance named the enable, because the symbol and
            // wire are already drawn.
            return true;
        }
    }

    /**
     * For each export-typed input, finds the exporting macrocell in this function block. It draws
     * an arrow at the left edge, the routing wire, and a boxed "FBa_b" label whose bounds are kept
     * for click tests. A null instance list ends the whole method, not just the current input.
     */
    private void DrawIMPORT(Graphics g)
    {
        NodeArray in=m_mci.RetInputs();
        if (in == null)
            return;

        for (int i=0; i < in.RetSize(); i++)
        {
            Node n=in.RetElementAt(i);
            InstanceOutputType type=n.RetOutput();
            if (type.IsEqual(MacroCellInstance.MC_EXPORT) ||
                type.RetIndex() == SignalInstance.MC_SI_EXPORT.RetIndex())
            {
                InstanceArray ia=m_network.RetInstancesWithNode(n);
                // This doesn't mean a bug. There has to be an instance for
                // this import to exist.
                if (ia == null)
                    return;
                for (int k=0; k < ia.RetSize(); k++)
                {
                    MacroCellInstance mc=(MacroCellInstance)
                                           ia.RetElementAt(k).
                                           RetMacroCellInstance();
                    // Excludes the shown cell itself.
                    if (mc != null && mc != m_mci)
                    {
                        // Zero-based neighbour position. It is drawn up when lower than m_mc and
                        // down otherwise, except that 17 counts as above 0 and 0 as below 17. With
                        // m_mc 5, position 4 goes up and 6 goes down.
                        int fb=m_network.RetFBInstance(m_fb).RetInstancePos(mc); 
                        boolean upImp=false;

                        // Wrap around between the first and last MC.
                        if (fb == 17 && m_mc == 0) 
                            upImp=true;
                        else if (fb == 0 && m_mc == 17)
                            upImp=false; 
                        else if (fb < m_mc)
                            upImp=true;

                        Color color;
                        if (upImp)
                        {
                            // The arrow tip is at x 0 at the height of the wire's first point,
                            // with wings 4 pixels right and 4 above and below.
                            Point st=m_mciGUI.m_impWUp.RetElementAt(0);
                
                            // Draw the Arrow.
                            // Point of the arrow.
                            g.drawLine(0, st.y, 4, st.y-4);
                            g.drawLine(0, st.y, 4, st.y+4);

                            for (int j=1; j < m_mciGUI.m_impWUp.RetSize(); j++)
                            {
                                Point next=m_mciGUI.m_impWUp.RetElementAt(j);
                                g.drawLine(st.x, st.y, next.x, next.y);
                                st=next;
                            }

                            String tstr="FB"+(m_fb+1)+"_"+(fb+1);
                            int sw=m_fm.stringWidth(tstr); 
                            int h=m_fm.getHeight();
                            color=g.getColor();
                            g.setColor(LayoutColor.RetColor(12));
                            // The box spans from h+2 above the wire's last point down to that
                            // point; the colour is restored before the text is drawn.
                            g.drawRect(st.x-sw/2-2,  st.y-h-2, sw+2, h+2);
                            g.setColor(color);
                            // Subtract the width of the string
                            // because the starting point is 
                            // drawn at bottom left.
                            g.drawString(tstr, st.x-sw/2, st.y-h/2);

                            // The click box spans half the label width on each side of the end
                            // point and one line height above it. A later import in the same
                            // direction overwrites it.
                            m_upImp=
                                  new BoxGUI(new Point(st.x-sw/2, st.y-h), 
                                             new Point(st.x+sw/2, st.y));
                        }
                        else
                        {
                            Point st=m_mciGUI.m_impWDown.RetElementAt(0);
                
                            // Draw the Arrow.
                            // Point of the arrow.
                            g.drawLine(0, st.y, 4, st.y-4);
                            g.drawLine(0, st.y, 4, st.y+4);

                            for (int j=1; j < m_mciGUI.m_impWDown.RetSize(); j++)
                            {
                                Point next=m_mciGUI.m_impWDown.RetElementAt(j);
                                g.drawLine(st.x, st.y, next.x, next.y);
                                st=next;
                            }

                            String tstr="FB"+(m_fb+1)+"_"+(fb+1);
                            int sw=m_fm.stringWidth(tstr); 
                            int h=m_fm.getHeight();
                            color=g.getColor();
                            g.setColor(LayoutColor.RetColor(12));
                            // The downward box starts at the end point and extends h+4 below it.
                            g.drawRect(st.x-sw/2-2,  st.y, sw+2, h+4);
                            g.setColor(color);
                            // Subtract the width of the string
                            // because the starting point is 
                            // drawn at bottom left.
                            g.drawString(tstr, st.x-sw/2, st.y+h);

                            // The click box covers one line height below the end point.
                            m_downImp=
                                  new BoxGUI(new Point(st.x-sw/2, st.y), 
                                             new Point(st.x+sw/2, st.y+h));
                        }	
                    }
                }
            }
        }	
    }

    /**
     * Mirror of DrawIMPORT for export-typed outputs. The wire runs from the first layout point,
     * and the arrowhead is drawn at its last point, pointing up (wings 4 below) or down (wings 4
     * above). The click boxes are stored in m_upExp or m_downExp.
     */
    private void DrawEXPORT(Graphics g)
    {
        NodeArray out=m_mci.RetOutputs();
        if (out == null)
            return;

        for (int i=0; i < out.RetSize(); i++)
        {
            Node n=out.RetElementAt(i);
            InstanceOutputType type=n.RetOutput();
            if (type.IsEqual(MacroCellInstance.MC_EXPORT) ||
                type.RetIndex() == SignalInstance.MC_SI_EXPORT.RetIndex())
            {
                InstanceArray ia=m_network.RetInstancesWithNode(n);
                // This doesn't mean a bug. There has to be an instance for an export to exist.
                if (ia == null)
                    return;
                for (int k=0; k < ia.RetSize(); k++)
                {
                    MacroCellInstance mc=(MacroCellInstance)
                                           ia.RetElementAt(k).
                                           RetMacroCellInstance();
                    if (mc != null && mc != m_mci)
                    {
                        int fb=m_network.RetFBInstance(m_fb).RetInstancePos(mc);
                        boolean upExp=false; 

                        // Wrap around between the first and last MC.
                        if (fb == 17 && m_mc == 0) 
                            upExp=true;
                        else if (fb == 0 && m_mc == 17)
                            upExp=false;
                        else if (fb < m_mc)
                            upExp=true;

                        Color color;
                        if (upExp)
                        {
                            Point st=m_mciGUI.m_expWUp.RetElementAt(0);
                
                            for (int j=1; j < m_mciGUI.m_expWUp.RetSize(); j++)
                            {
                                Point next=m_mciGUI.m_expWUp.RetElementAt(j);
                                g.drawLine(st.x, st.y, next.x, next.y);
                                st=next;
                            }

                            // Draw the Arrow.
                            // Point of the arrow.
                            g.drawLine(st.x, st.y, st.x-4, st.y+4);
                            g.drawLine(st.x, st.y, st.x+4, st.y+4);

                            String tstr="FB"+(m_fb+1)+"_"+(fb+1);
                            int sw=m_fm.stringWidth(tstr); 
                            int h=m_fm.getHeight();
                            color=g.getColor();
                            g.setColor(LayoutColor.RetColor(12));
                            g.drawRect(st.x-sw/2-2,  st.y-h-2, sw+2, h+2);
                            g.setColor(color);
                            // Subtract the width of the string
                            // because the starting point is 
                            // drawn at bottom left.
                            g.drawString(tstr, st.x-sw/2, st.y-h/2);

                            m_upExp=
                                  new BoxGUI(new Point(st.x-sw/2, st.y-h), 
                                             new Point(st.x+sw/2, st.y));
                        }
                        else
                        {
                            Point st=m_mciGUI.m_expWDown.RetElementAt(0);
                
                            for (int j=1; j < m_mciGUI.m_expWDown.RetSize(); j++)
                            {
                                Point next=m_mciGUI.m_expWDown.RetElementAt(j);
                                g.drawLine(st.x, st.y, next.x, next.y);
                                st=next;
                            }

                            // Draw the Arrow.
                            // Point of the arrow.
                            g.drawLine(st.x, st.y, st.x-4, st.y-4);
                            g.drawLine(st.x, st.y, st.x+4, st.y-4);

                            String tstr="FB"+(m_fb+1)+"_"+(fb+1);
                            int sw=m_fm.stringWidth(tstr); 
                            int h=m_fm.getHeight();
                            color=g.getColor();
                            g.setColor(LayoutColor.RetColor(12));
                            g.drawRect(st.x-sw/2-2,  st.y, sw+2, h+4);
                            g.setColor(color);
                            // Subtract the width of the string
                            // because the starting point is 
                            // drawn at bottom left.
                            g.drawString(tstr, st.x-sw/2, st.y+h);

                            m_downExp=
                                  new BoxGUI(new Point(st.x-sw/2, st.y), 
                                             new Point(st.x+sw/2, st.y+h));
                        }
                    }
                }	

                // Written for each export node once instances are found, even if none of them is a
                // neighbouring macrocell; the line uses a one-space indent.
                if (m_firstTime)
                {
                    m_mciExp=null;
                    String str=Utils.Format(RetExprStr(n));   
                    if (str != null)
                    m_equation.Append("\n "+m_mciStr+
                                      ".EXP =\t"+str);
                }
            }
        }	
    }

    /**
     * Labels the output with the name from the first Q node that has an attached output instance.
     * It places the label after the tristate symbol when useTRST is true and draws at most one
     * label.
     */
    private void DrawOutput(boolean useTRST, Graphics g, int reg)
    {
        NodeArray out=m_mci.RetOutputs();
        for (int i=0; i < out.RetSize(); i++)
        {
            Node n=out.RetElementAt(i);

            if (n.RetOutput().RetIndex() == MacroCellInstance.MC_Q.RetIndex())
            {
                InstanceArray ia=m_network.RetInstancesWithNode(n);
                // This doesn't mean a bug. There has to be an instance for
                // an output to exist.
                if (ia == null)
                    return;
                for (int k=0; k < ia.RetSize(); k++)
                {
                     OutputInstance oi=(OutputInstance)
                                         ia.RetElementAt(k).
                                         RetOutputInstance();
                     if (oi != null)
                     {
                         String tstr=Utils.QuoteString(oi.
                              RetOutputs().RetElementAt(0).RetName());
                         if (reg == REGISTER)
                         {
                             if (useTRST)
                                 g.drawString(tstr, m_mciGUI.m_trstWToOutput.x+2, 
                                              m_mciGUI.m_trstWToOutput.y);
                             else
                                 g.drawString(tstr, m_mciGUI.m_qWToOutput.x+2, 
                                              m_mciGUI.m_qWToOutput.y);
                         }
                         else
                         {
                             if (useTRST)
                                 g.drawString(tstr, m_mciGUI.m_bufWTrstToOutput.x+2, 
                                              m_mciGUI.m_bufWTrstToOutput.y);
                             else
                                 g.drawString(tstr, m_mciGUI.m_bufferWToOutput.x+2, 
                                              m_mciGUI.m_bufferWToOutput.y);
                         } 	

                         return;
                     }
                }	
            }
        }
    }

    /**
     * Affects only the equation: bit 512 writes ".PRLD = VCC", otherwise bit 1024 writes GND,
     * otherwise nothing. The Graphics is not used.
     */
    private void DrawPRLD(Graphics g)
    {
        if (m_firstTime)
        {
             if (m_mci.TestAttr(512L))
                 m_equation.Append("\n    "+m_mciStr+
                                   ".PRLD =\tVCC");
             else if (m_mci.TestAttr(1024L))
                 m_equation.Append("\n    "+m_mciStr+
                                   ".PRLD =\tGND");
        }
    }

    /**
     * Register pass. The call order fixes the equation's line order: head and data, CE, CLKF,
     * SETF, RSTF, TRST, EXP, PRLD. DrawTRST must run before DrawOutput because its result decides
     * where the output name goes.
     */
    private void DrawSignalConnection(Graphics g)
    {
        Instance si=m_mci.RetSignal();
        SrffInstance ri=m_mci.RetSrff();
        BufInstance bi=m_mci.RetBuf();

        if (m_firstTime)
        {
            // The lookups run only on the first paint; later paints reuse the cached nodes until
            // SetMC starts a new cell.
            m_nodeD1=si.RetPtermNode(SignalInstance.MC_SI_D1); 
            m_nodeD2=si.RetPtermNode(SignalInstance.MC_SI_D2); 
            m_nodeCLK=si.RetPtermNode(SignalInstance.MC_SI_CLKF); 
            m_nodeTRST=si.RetPtermNode(SignalInstance.MC_SI_TRST); 
            m_nodeSETF=si.RetPtermNode(SignalInstance.MC_SI_SETF); 
            m_nodeRSTF=si.RetPtermNode(SignalInstance.MC_SI_RSTF); 
            m_nodeCE=si.RetPtermNode(SignalInstance.MC_SI_CE); 
        }

        DrawD(m_nodeD1, m_nodeD2, REGISTER, g);
        DrawCE(m_nodeCE, g);

        DrawCLK(m_nodeCLK, ri, g);
        DrawSET(m_nodeSETF, ri, g);
        DrawRST(m_nodeRSTF, ri, g);

        boolean trst=DrawTRST(m_nodeTRST, bi, REGISTER, g);
        DrawOutput(trst, g, REGISTER);

        DrawIMPORT(g);
        DrawEXPORT(g);
        DrawPRLD(g);

        // The header prints zero-based indexes, such as FB0_3, unlike the one-based FB labels in
        // the diagram.
        if (m_firstTime && Utils.IsOptionOn("WRITE_EQUATION"))
                Utils.WriteEquation("\nFB"+m_fb+"_"+m_mc+" <REGISTER>\n"+
                                     m_equation.getText());
        // Cleared last, after every first-time append, so later repaints only draw.
        m_firstTime=false;
    }

    /**
     * Buffer pass: data, tristate and output, import and export only. No CE, clock, set, reset or
     * PRLD lines are drawn or written.
     */
    private void DrawBufferConnection(Graphics g)
    {
        Instance si=m_mci.RetSignal();
        BufInstance bi=m_mci.RetBuf();

        if (m_firstTime)
        {
            m_nodeD1=si.RetPtermNode(SignalInstance.MC_SI_D1); 
            m_nodeD2=si.RetPtermNode(SignalInstance.MC_SI_D2); 
            m_nodeTRST=si.RetPtermNode(SignalInstance.MC_SI_TRST); 
        }

        DrawD(m_nodeD1, m_nodeD2, BUFFER, g);

        boolean trst=DrawTRST(m_nodeTRST, bi, BUFFER, g);
        DrawOutput(trst, g, BUFFER);

        DrawIMPORT(g);
        DrawEXPORT(g);

        if (m_firstTime && Utils.IsOptionOn("WRITE_EQUATION"))
                Utils.WriteEquation("\nFB"+m_fb+"_"+m_mc+" <BUFFER>\n"+
                                 m_equation.getText());

        m_firstTime=false;

    }

    /**
     * Buffer polygon from m_bufferW, plus the input wire between the first two points of
     * m_bufferWToInput.
     */
    private void DrawBuffer(Graphics g)
    {
        int size1=m_mciGUI.m_bufferW.RetSize();
        int x1[]=new int[size1];
        int y1[]=new int[size1];
        
        for (int i=0; i < size1; i++)
        {
            Point p1=m_mciGUI.m_bufferW.RetElementAt(i);
            x1[i]=p1.x;
            y1[i]=p1.y;
        }   

        g.drawPolygon(x1, y1, size1);

        Point st=m_mciGUI.m_bufferWToInput.RetElementAt(0);
        Point ed=m_mciGUI.m_bufferWToInput.RetElementAt(1);
        g.drawLine(st.x, st.y, ed.x, ed.y);
    }

    /**
     * Draws the body first and then the connections, which depend on the same font metrics. An
     * unknown mode draws nothing.
     */
    private void Draw(int reg, Graphics g)
    {
        switch (reg)
        {
           case BUFFER:
                DrawMacroCell(g);
                DrawBuffer(g);
                DrawBufferConnection(g);
                break;

           case REGISTER:
                DrawMacroCell(g);
                DrawRegister(g);
                DrawSignalConnection(g);
                break;
        }
    }

    // Returns the inputs of the macrocell as a list
    // wrapped in a scroll pane.
    public JScrollPane RetInputList()
    {
        // Builds a new list from the current cell's inputs on each call.
        MCInputList inList=new MCInputList(m_network, m_mci);
        JList jList=new JList(inList.RetNodes());
        return new JScrollPane(jList);
    }

    /**
     * Stores the scales, which set the font size on the next paint, and passes them with the new
     * size to the layout. It does not request a repaint.
     */
    public void Zoom(int scaleX, int scaleY, int newWidth, int newHeight)
    {
        m_scaleX=scaleX;
        m_scaleY=scaleY;
        m_mciGUI.Zoom(m_scaleX, m_scaleY, newWidth, newHeight);
    }

    /**
     * Hit-tests the boxes from the last paint in this order: upper import, lower import, upper
     * export, lower export. An upper box selects the previous macrocell and a lower box the next
     * one, in the same function block and wrapping within 0 to 17; with m_mc 0 an upper hit
     * selects 17. A miss resets both selections to -1 and returns false.
     */
    public boolean IsExportSelected(int x, int y)
    {
        // Check top Import box position.
        if (m_upImp != null && m_upImp.IsPosIn(x,y))
        {
           m_fbSelect=m_fb;
           m_mcSelect=m_mc-1;
           // Wraps from before the first macrocell to the last.
           if (m_mcSelect == -1)
               m_mcSelect=17;
           return true; 
        }	
            
        // Check bottom Import box position.
        if (m_downImp != null && m_downImp.IsPosIn(x,y))
        {
           m_fbSelect=m_fb;
           m_mcSelect=m_mc+1;
           // Wraps past the last macrocell to the first.
           if (m_mcSelect == 18)
               m_mcSelect=0;
           return true; 
        }	
            
        // Check top Export box position.
        if (m_upExp != null && m_upExp.IsPosIn(x,y))
        {
           m_fbSelect=m_fb;
           m_mcSelect=m_mc-1;
           if (m_mcSelect == -1)
               m_mcSelect=17;
           return true; 
        }	
        
        // Check bottom Export box position.
        if (m_downExp != null && m_downExp.IsPosIn(x,y))
        {
           m_fbSelect=m_fb;
           m_mcSelect=m_mc+1;
           if (m_mcSelect == 18)
               m_mcSelect=0;
           return true; 
        }	
            
        m_mcSelect=-1;
        m_fbSelect=-1;
        return false;
    }
}
