/*
 * Builds the drawing of the device's package from the data file model6.pkg. It scans for the
 * PACKAGE entry whose name matches the device's package, then reads that entry's ID box and its
 * FRONT and BACK side descriptions up to END. Pins are tied to the device's Pad objects by pin
 * name through m_pads, which Read sets from DeviceStat before any parsing starts. A pin name with
 * no matching pad still produces a drawn pin, with a null pad. All positions are integers read
 * from the file, and pins in a row are placed by stepping from a start point.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;

class ReadPackage
{

    // Data Tokens
    private static final String PACKAGE_STR = "PACKAGE";
    private static final String ID_STR = "ID";
    private static final String FRONT_STR = "FRONT";
    private static final String BACK_STR = "BACK";
    private static final String TOP_STR = "TOP";
    private static final String BOTTOM_STR = "BOTTOM";
    private static final String LEFT_STR = "LEFT";    
    private static final String RIGHT_STR = "RIGHT";
    private static final String ROW_STR = "ROW";
    private static final String END_STR = "END";
    private static final String NULL_STR = "NULL";
    private static final String TOP_NAME_STR = "TOP_NAME";
    private static final String RIGHT_NAME_STR = "RIGHT_NAME";
    private static final String LOC_NAME_STR = "LOC_NAME";

    /**
     * Read sets this from the DeviceStat before parsing. The pin readers look up every pin name in
     * it, so they only work inside a Read call.
     */
    private PadArray m_pads;


    ReadPackage ()
    {
        m_pads = null;
    }


    private PackageGUIID ReadID (TokenStream toks)
    {
        PackageGUIID ret;
        
        // Java evaluates arguments left to right, so the four integers are read as x1 y1 x2 y2:
        // the first pair is one corner of the ID box and the second pair the opposite corner.
        ret = new PackageGUIID(new BoxGUI(new Point(toks.GetInt(), toks.GetInt()), 
                                          new Point(toks.GetInt(), toks.GetInt())));

        return ret;
    }


    private void ReadSidePin (PackageGUISide side, int dir, TokenStream toks)
    {
        // The key's line holds the pin count, the first pin's x and y, and each pin's width and
        // height. The pin names sit on the next line.
        int num = toks.GetInt();
        int x = toks.GetInt();
        int y = toks.GetInt();
        int w = toks.GetInt();
        int h = toks.GetInt();
		
        // Moves to the name line and discards its first word, so names are read from the second
        // word on.
        toks.GetLine();
		toks.GetWord();

        PackageGUIPin pPin;
        for (int i=0; i<num; i++) {
            BoxGUI box = new BoxGUI(new Point(x, y), new Point(x+w, y+h));
            // A name with no matching pad still yields a pin, with a null pad, so its slot is kept
            // in the drawing.
            Pad pad = m_pads.RetPadWithPin(toks.GetWord());
            if (pad != null)
                pPin = new PackageGUIPin(pad, box, dir);
            else
                pPin = new PackageGUIPin(null, box, dir);
            side.AddPin(pPin);

            // Directions: 0 top, 1 bottom, 2 left, 3 right
            switch (dir) {
            // Each pin is shifted 2 units along the side, independent of w and h. With num 3, x 10
            // and a TOP side, the boxes start at x 10, 12 and 14. A direction outside these four
            // leaves every pin at the start point.
            case PackageGUIPin.ORIENT_TOP:
            case PackageGUIPin.ORIENT_BOTTOM:
                x += 2;
                break;
            case PackageGUIPin.ORIENT_LEFT:
            case PackageGUIPin.ORIENT_RIGHT:
                y += 2;
                break;
            }
        }
    }


    private void ReadRowPin (PackageGUISide side, TokenStream toks)
    {
        // A row spans two lines. The first, after a skipped leading word, gives the count, x, y,
        // width and height; the second, after another skipped word, lists the pin names.
        toks.GetLine();
        toks.GetWord();
          
        int num = toks.GetInt();
        int x = toks.GetInt();
        int y = toks.GetInt();
        int w = toks.GetInt();
        int h = toks.GetInt();
    
        
        toks.GetLine();
        toks.GetWord();
        
        PackageGUIPin pPin;
        String pinStr;
        for (int i=0; i<num; i++) {
            pinStr = toks.GetWord();            
            // NULL marks an empty slot: no pin is added, but x still advances. With names A NULL B
            // starting at x 0, A sits at 0 and B at 4. Row pins get direction -1, and y stays
            // fixed.
            if (pinStr.compareTo(NULL_STR) != 0) {
                BoxGUI box = new BoxGUI(new Point(x, y), new Point(x+w, y+h));
                Pad pad = m_pads.RetPadWithPin(pinStr);
                if (pad != null)
                    pPin = new PackageGUIPin(pad, box, -1);
                else
                    pPin = new PackageGUIPin(null, box, -1);
                side.AddPin(pPin);
            }
            x += 2;
        }

    }


    private void ReadSideName (PackageGUISide side, int dir, TokenStream toks)
    {
        // The count, start point and per-name step are read from the current line, and the names
        // follow on that same line without a GetLine.
        int num = toks.GetInt();
        int x = toks.GetInt();
        int y = toks.GetInt();
        int dx = toks.GetInt();
        int dy = toks.GetInt();


        PackageGUIName pName;
        for (int i=0; i<num; i++) {
            pName = new PackageGUIName(toks.GetWord(), new Point(x, y));
            side.AddName(pName, dir);
            // Each label is offset by dx, dy from the previous one. A start of (5, 0) with dx 0
            // and dy 2 puts three labels at y 0, 2 and 4.
            x += dx;
            y += dy;
        }
    }


    private PackageGUISide ReadSide (String name, TokenStream toks)
    {
        // The side's line gives its type and row count, followed by outline points as x y pairs,
        // ended by any negative x.
        int type = toks.GetInt();
        int rows = toks.GetInt();
        
        PointArray pts = new PointArray();    
        boolean ok = true;
        int x;
        
        // Outline points, terminated by a negative value
        while (ok) {
            // One integer is read as x, and the y is read only when that x is not negative. For
            // example, 0 0 20 0 20 8 -1 gives three points.
            x = toks.GetInt();
            if (x < 0)
                ok = false;
            else
                pts.Push(new Point(x, toks.GetInt()));
        }
        
        PackageGUISide ret = new PackageGUISide(pts, type);

        // SIDE_TYPE reads rows lines keyed TOP, BOTTOM, LEFT or RIGHT; a line with another key
        // still uses up one of the rows. ROW_TYPE is parsed only for the BACK side: two label
        // lines (TOP_NAME as direction 0, RIGHT_NAME as 1), then rows row-pin pairs. Any other
        // case keeps only the outline.
        switch (type) {
        case PackageGUISide.SIDE_TYPE:
            for (int i=0; i<rows; i++) {    
                toks.GetLine();
                String key = toks.GetWord();
                if (key == null) {
                    break;
                } else if (key.compareTo(TOP_STR) == 0) {
                    ReadSidePin(ret, PackageGUIPin.ORIENT_TOP, toks);
                } else if (key.compareTo(BOTTOM_STR) == 0) {
                    ReadSidePin(ret, PackageGUIPin.ORIENT_BOTTOM, toks);
                } else if (key.compareTo(LEFT_STR) == 0) {
                    ReadSidePin(ret, PackageGUIPin.ORIENT_LEFT, toks);
                } else if (key.compareTo(RIGHT_STR) == 0) {
                    ReadSidePin(ret, PackageGUIPin.ORIENT_RIGHT, toks);
                }
            }
            break;
        case PackageGUISide.ROW_TYPE:
            if (name.compareTo(BACK_STR) == 0) {
                for (int i=0; i<2; i++) {
                    toks.GetLine();
                    String key = toks.GetWord();
                    if (key == null) {
                        break;
                    } else if (key.compareTo(TOP_NAME_STR) == 0) {
                        ReadSideName(ret, 0, toks);
                    } else if (key.compareTo(RIGHT_NAME_STR) == 0) {
                        ReadSideName(ret, 1, toks);
                    }
                }
            
                for (int i=0; i<rows; i++)
                    ReadRowPin(ret, toks);
            }
            break;
        }
        
        return ret;
    }


    private void ReadPackage (PackageGUI pkgGUI,
                              TokenStream toks)
    {
        String key;
        boolean ok = true;
        
        // Reads keyed lines until END or a null key. ID sets the box, FRONT and BACK build the
        // sides, and any other key is skipped.
        while (ok) {
            toks.GetLine();
            key = toks.GetWord();
            
            if (key == null)
                ok = false;
            else if (key.compareTo(END_STR) == 0)
                ok = false;
            else if (key.compareTo(ID_STR) == 0)
                pkgGUI.SetID(ReadID(toks));
            else if (key.compareTo(FRONT_STR) == 0)
                pkgGUI.SetFrontSide(ReadSide(key, toks));
            else if (key.compareTo(BACK_STR) == 0)
                pkgGUI.SetBackSide(ReadSide(key, toks));
        }
    }
    

    public  PackageGUI Read (DeviceStat devStat)
    {
        PackageGUI pkgGUI = null;        
        
        // Do we have a device loaded ? If Not return null.
        if (devStat == null)
            return null;
            
        // With no device or no package name there is nothing to draw, so null is returned.
        String pkgName = devStat.RetPackage();
        if (pkgName == null)
            return null;

        // This must be set before ReadPackage runs, because every pin lookup goes through it.
        m_pads = devStat.RetPads();

        File file = Utils.OpenDataFile("model6.pkg");
        if (file != null && file.exists()) {
            TokenStream toks = new TokenStream(file);
            String key;

            boolean found = false;
            // Looks for a PACKAGE line whose next word equals the device's package name. The two
            // integers after that name are the drawing's size, and the entries up to END are read
            // next. Other PACKAGE entries are skipped.
            while (!found && toks.GetLine()) {
                key = toks.GetWord();
                // A null first word ends the scan and returns null at once.
                if (key == null)
                    return null;
                    
                if (key.compareTo(PACKAGE_STR) == 0) {
                    key = toks.GetWord();
                    if (key.compareTo(pkgName) == 0) {
                        pkgGUI = new PackageGUI(pkgName,
                                                new Dimension(toks.GetInt(), toks.GetInt()));
                        ReadPackage(pkgGUI, toks);
                        found = true;
                    }
                }
            }
                    
            toks.Close();
        
            // This is null when the file holds no matching package.
            return pkgGUI;
        }

        return null;
    }

}
