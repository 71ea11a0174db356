import java.awt.Point;

/**
 * MacroCellInfoGUI
 *
 *  Define a MacroCell's GUI info
 */

class MacroCellInfoGUI {
    public BoxGUI    m_macrocell;          // macrocell box
    public BoxGUI    m_signal;             // signal within macrocell

    public Point    m_dtLoc;               // dt pin location
    public Point    m_ceLoc;               // ce pin location
    public Point    m_clkLoc;              // cp pin location
    public Point    m_rstLoc;              // reset pin location
    public Point    m_setLoc;              // set pin location
    public Point    m_qLoc;                // q  pin location

    public Point    m_dtWLoc;              // dt pin location in world coordinate
    public Point    m_ceWLoc;              // ce pin location in world coordinate
    public Point    m_clkWLoc;             // cp pin location in world coordinate
    public Point    m_rstWLoc;             // reset pin location in world coordinate
    public Point    m_setWLoc;             // set pin location in world coordinate
    public Point    m_qWLoc;               // q  pin location in world coordinate

    public Point    m_dtToInput;           // dt pin to input point
    public Point    m_ceToInput;           // ce pin to input point
    public Point    m_clkToInput;          // cp pin to input point
    public Point    m_rstToGlobal;         // reset pin to global point
    public Point    m_setToGlobal;         // set pin to global point
    public Point    m_qToOutput;           // q  pin to output point
    public Point    m_trstToOutput;        // oe pin to output point

    public Point    m_dtWToInput;          // dt pin to input point in world coordinate
    public Point    m_ceWToInput;          // ce pin to input point in world coordinate
    public Point    m_clkWToInput;         // cp pin to input point in world coordinate
    public Point    m_rstWToGlobal;        // reset pin to global point in world coordinate
    public Point    m_setWToGlobal;        // set pin to global point in world coordinate
    public Point    m_qWToOutput;          // q  pin to output point in world coordinate
    public Point    m_trstWToOutput;       // oe pin to output point in world coordinate

    public PointArray m_clkToGlobal;       // vector of cp to global Point
    public PointArray m_rstToInput;        // vector of reset to input Point
    public PointArray m_setToInput;        // vector of set to input Point
    public PointArray m_trstToGlobal;      // vector of oe to global Point

    public PointArray m_clkWToGlobal;      // vector of cp to global Wpoint
    public PointArray m_rstWToInput;       // vector of reset to input Wpoint
    public PointArray m_setWToInput;       // vector of set to input Wpoint
    public PointArray m_trstWToGlobal;     // vector of oe to global Wpoint

    public PointArray m_trstToInput;       // vector of trst to input Point
    public PointArray m_clk;               // vector of clock to output Point
    public PointArray m_trst;              // vector of trst  to output Point
    public PointArray m_trstWToInput;      // vector of trst  to input Wpoint
    public PointArray m_clkW;              // vector of clock to output Wpoint
    public PointArray m_trstW;             // vector of trst  to output Wpoint

    public PointArray m_expUp;             // vector of upward  exp Point
    public PointArray m_expDown;           // vector of downward exp Point
    public PointArray m_impUp;             // vector of upward  imp Point
    public PointArray m_impDown;           // vector of downward imp Point
    public PointArray m_expWUp;            // vector of upward  exp Wpoint
    public PointArray m_expWDown;          // vector of downward exp Wpoint
    public PointArray m_impWUp;            // vector of upward  imp Wpoint
    public PointArray m_impWDown;          // vector of downward imp Wpoint

    public Point    m_bufferToOutput;      // buffer to output point
    public Point    m_bufTrstToOutput;     // buffer oe to output point
    public Point    m_bufferWToOutput;     // buffer to output point in world coordinate
    public Point    m_bufWTrstToOutput;    // buffer oe to output point in world coordinate
    public PointArray m_buffer;            // vector of buffer to output Point
    public PointArray m_bufferToInput;     // vector of buffer to input Point
    public PointArray m_bufTrst;           // vector of trst   to output Point
    public PointArray m_bufTrstToInput;    // vector of trst   to input Point
    public PointArray m_bufTrstToGlobal;   // vector of trst   to global Point
    public PointArray m_bufferW;           // vector of buffer to output Wpoint
    public PointArray m_bufferWToInput;    // vector of buffer to input Wpoint
    public PointArray m_bufTrstW;          // vector of trst   to output Wpoint
    public PointArray m_bufTrstWToInput;   // vector of trst   to input Wpoint
    public PointArray m_bufTrstWToGlobal;  // vector of trst   to global Wpoint

/**
 * MacroCellInfoGUI
 *
 *  default contructor
 */ 
    MacroCellInfoGUI()
    {
        // Every path array is created empty so UpdateWLoc and Zoom can call Copy or RemoveAll
        // without null checks. Single Point fields stay null until set by the caller.
        m_clkToGlobal  = new PointArray();
        m_rstToInput   = new PointArray();
        m_setToInput   = new PointArray();
        m_trstToGlobal = new PointArray();

        m_clkWToGlobal  = new PointArray();
        m_rstWToInput   = new PointArray();
        m_setWToInput   = new PointArray();
        m_trstWToGlobal = new PointArray();

        m_trstToInput   = new PointArray();
        m_clk           = new PointArray();
        m_trst          = new PointArray();
        m_trstWToInput  = new PointArray();
        m_clkW          = new PointArray();
        m_trstW         = new PointArray();

        m_expUp         = new PointArray();
        m_expDown       = new PointArray();
        m_impUp         = new PointArray();
        m_impDown       = new PointArray();
        m_expWUp        = new PointArray();
        m_expWDown      = new PointArray();
        m_impWUp        = new PointArray();
        m_impWDown      = new PointArray();

        m_buffer        = new PointArray();
        m_bufferToInput = new PointArray();
        m_bufTrst       = new PointArray();
        m_bufTrstToInput   = new PointArray();
        m_bufTrstToGlobal  = new PointArray();

        m_bufferW       = new PointArray();
        m_bufferWToInput= new PointArray();
        m_bufTrstW       = new PointArray();
        m_bufTrstWToInput   = new PointArray();
        m_bufTrstWToGlobal  = new PointArray();
    } 

/**
 * UpdateWLoc
 *
 *  copy the locations into the world coordinate locations
 */  
    public void UpdateWLoc
    (
        // NONE
    )
    {
        // Allocates fresh world points copied from the model points, so later in-place edits by
        // Zoom never alter the model locations. Must run before Zoom, because Zoom writes into
        // these objects and the model points must already be set here.
        m_dtWLoc  = new Point(m_dtLoc);  
        m_ceWLoc  = new Point(m_ceLoc);  
        m_clkWLoc = new Point(m_clkLoc);  
        m_rstWLoc = new Point(m_rstLoc);  
        m_setWLoc = new Point(m_setLoc);  
        m_qWLoc   = new Point(m_qLoc);  

        // The "to" points get the same treatment; every model point read here must be set first or
        // the Point copy constructor throws.
        m_dtWToInput   = new Point(m_dtToInput);  
        m_ceWToInput   = new Point(m_ceToInput);  
        m_clkWToInput  = new Point(m_clkToInput);  
        m_rstWToGlobal = new Point(m_rstToGlobal);  
        m_setWToGlobal = new Point(m_setToGlobal);  
        m_qWToOutput   = new Point(m_qToOutput);  
        m_trstWToOutput= new Point(m_trstToOutput);  

        m_bufferWToOutput = new Point(m_bufferToOutput);  
        m_bufWTrstToOutput= new Point(m_bufTrstToOutput);  

        // Path arrays are copied into the existing world arrays built by the constructor rather
        // than replaced, so any holder of a world array keeps a live reference.
        m_clkWToGlobal  .Copy(m_clkToGlobal); 
        m_trstWToGlobal .Copy(m_trstToGlobal); 
        m_rstWToInput   .Copy(m_rstToInput);  
        m_setWToInput   .Copy(m_setToInput);  
        m_trstWToInput  .Copy(m_trstToInput);  
        m_clkW          .Copy(m_clk);  
        m_trstW         .Copy(m_trst);  
        m_expWUp        .Copy(m_expUp);  
        m_expWDown      .Copy(m_expDown);  
        m_impWUp        .Copy(m_impUp);  
        m_impWDown      .Copy(m_impDown);  

        m_bufferW       .Copy(m_buffer); 
        m_bufferWToInput.Copy(m_bufferToInput);  
        m_bufTrstW      .Copy(m_bufTrst);  
        m_bufTrstWToInput  .Copy(m_bufTrstToInput);  
        m_bufTrstWToGlobal .Copy(m_bufTrstToGlobal);  
    }

/**
 * Zoom
 *  scale and offset the macrocell's GUI geometry into world coordinates
 *
 * @param       x, the scale value in x dimension
 * @param       y, the scale value in y dimension
 * @param       offx, the offset value in x dimension
 * @param       offy, the offset value in y dimension
 */
    public void Zoom
    (
        int           x,      // the scale value in x dimension
        int           y,      // the scale value in y dimension
        int           offx,   // offset value in x dimension
        int           offy    // offset value in y dimension
    )
    {
        // Box geometry is scaled first and then moved by the same offset, matching the point
        // formula below.
        m_macrocell.Zoom(x, y); 
        m_macrocell.MoveTo(offx, offy); 

        m_signal.Zoom(x, y); 
        m_signal.MoveTo(offx, offy); 

        // Each world coordinate is model*scale+offset per axis; e.g. x=3, scale 10, offx 5 gives
        // 35. The world Point objects are reused, so UpdateWLoc must have created them.
        m_dtWLoc .x = m_dtLoc .x*x+offx;
        m_dtWLoc .y = m_dtLoc .y*y+offy;
        m_ceWLoc .x = m_ceLoc .x*x+offx;
        m_ceWLoc .y = m_ceLoc .y*y+offy;
        m_clkWLoc.x = m_clkLoc.x*x+offx;
        m_clkWLoc.y = m_clkLoc.y*y+offy;
        m_rstWLoc.x = m_rstLoc.x*x+offx;
        m_rstWLoc.y = m_rstLoc.y*y+offy;
        m_setWLoc.x = m_setLoc.x*x+offx;
        m_setWLoc.y = m_setLoc.y*y+offy;
        m_qWLoc  .x = m_qLoc  .x*x+offx;
        m_qWLoc  .y = m_qLoc  .y*y+offy;

        // Same mapping for the single-point connections; world objects are overwritten in place,
        // not reallocated.
        m_dtWToInput  .x = m_dtToInput  .x*x+offx;
        m_dtWToInput  .y = m_dtToInput  .y*y+offy;
        m_ceWToInput  .x = m_ceToInput  .x*x+offx;
        m_ceWToInput  .y = m_ceToInput  .y*y+offy;
        m_clkWToInput   .x = m_clkToInput .x*x+offx;
        m_clkWToInput   .y = m_clkToInput .y*y+offy;
        m_rstWToGlobal.x = m_rstToGlobal.x*x+offx;
        m_rstWToGlobal.y = m_rstToGlobal.y*y+offy;
        m_setWToGlobal.x = m_setToGlobal.x*x+offx;
        m_setWToGlobal.y = m_setToGlobal.y*y+offy;
        m_qWToOutput  .x = m_qToOutput  .x*x+offx;
        m_qWToOutput  .y = m_qToOutput  .y*y+offy;
        m_trstWToOutput  .x =  m_trstToOutput  .x*x+offx;
        m_trstWToOutput  .y =  m_trstToOutput  .y*y+offy;

        m_bufferWToOutput  .x =  m_bufferToOutput  .x*x+offx;
        m_bufferWToOutput  .y =  m_bufferToOutput  .y*y+offy;
        m_bufWTrstToOutput  .x =  m_bufTrstToOutput .x*x+offx;
        m_bufWTrstToOutput  .y =  m_bufTrstToOutput .y*y+offy;

        // World arrays are emptied before refilling so repeated Zoom calls rebuild the paths
        // instead of appending to the old ones.
        m_clkWToGlobal   .RemoveAll(); 
        m_rstWToInput    .RemoveAll(); 
        m_setWToInput    .RemoveAll(); 
        m_trstWToGlobal  .RemoveAll(); 
        m_bufferWToInput .RemoveAll(); 
        m_bufTrstWToGlobal  .RemoveAll(); 

        // These six paths are read as exactly two points each. A model array holding fewer than
        // two raises an error from RetElementAt, and any extra points are not carried into world
        // coordinates.
        for(int i=0, size=2; i<size; i++)
        {
            // Each result is pushed as a new Point so world arrays never share objects with model
            // arrays.
            Point    WPoint; 

            WPoint=m_clkToGlobal.RetElementAt(i);
            m_clkWToGlobal.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_trstToGlobal.RetElementAt(i);
            m_trstWToGlobal.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_rstToInput.RetElementAt(i);
            m_rstWToInput.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_setToInput.RetElementAt(i);
            m_setWToInput.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_bufferToInput.RetElementAt(i);
            m_bufferWToInput.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy));

            WPoint=m_bufTrstToGlobal.RetElementAt(i);
            m_bufTrstWToGlobal.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy));
        } 

        // Emptied for the same reason as above, just before the three-point loop that refills
        // them.
        m_trstWToInput .RemoveAll(); 
        m_clkW         .RemoveAll(); 
        m_trstW        .RemoveAll(); 
        m_expWUp       .RemoveAll(); 
        m_expWDown     .RemoveAll(); 
        m_impWUp       .RemoveAll(); 
        m_impWDown     .RemoveAll(); 
        m_bufferW      .RemoveAll(); 
        m_bufTrstW     .RemoveAll(); 
        m_bufTrstWToInput .RemoveAll(); 

        // These ten paths are fixed at three points each; the two-point and three-point groups
        // must keep this split when adding a path. The same short and long array rules apply.
        for(int i=0, size=3; i<size; i++)
        {
            Point    WPoint; 

            WPoint=m_trstToInput.RetElementAt(i);
            m_trstWToInput.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_clk.RetElementAt(i);
            m_clkW.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_trst.RetElementAt(i);
            m_trstW.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_expUp.RetElementAt(i);
            m_expWUp.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_expDown.RetElementAt(i);
            m_expWDown.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_impUp.RetElementAt(i);
            m_impWUp.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_impDown.RetElementAt(i);
            m_impWDown.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_buffer.RetElementAt(i);
            m_bufferW.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_bufTrst.RetElementAt(i);
            m_bufTrstW.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 

            WPoint=m_bufTrstToInput.RetElementAt(i);
            m_bufTrstWToInput.Push(new Point(WPoint.x*x+offx, WPoint.y*y+offy)); 
        } 
    }
}
