/*
 * Builds the chip, function-block and macrocell geometry for a device from "model6.dat" and links
 * each macrocell to its pad. Read finds the matching CHIP line, then reads nested counted lines:
 * the chip box first, then a box for each block, then for each macrocell two boxes and an
 * orientation flag.
 */
import java.awt.Point;
import java.io.File;

class ReadLayout {
    
    /**
     * Linear search returning the first pad whose FB and MC both equal the arguments, or null.
     */
    private Pad FindPad(PadArray padArray, int fb, int mc) {
        Pad p;

        for (int i = 0; i < padArray.RetSize(); i++) {
            p   =   padArray.RetElementAt(i);

            if (fb == p.RetFB() && mc == p.RetMC()) {
                return p;
            }
        }

        return null;
    }

    public ChipLayoutGUI Read(String device, PadArray padArray) {
        File file   =   Utils.OpenDataFile("model6.dat");

        if (file == null || !file.exists()) {
            return null;
        }

        TokenStream ts  =   new TokenStream(file);

        boolean found   =   true;

        while (found) {
            ts.GetLine();

            String t    =   ts.GetWord();

            if (t == null) {
                return null;
            }

            // Here the second word of the CHIP line is the one the device string must contain.
            if ((t.compareTo("CHIP") == 0) &&
                (device.indexOf(ts.GetWord()) != -1)) {
                found   =   false;
            }
        }

        ts.GetLine();

        ChipLayoutGUI chipLayoutGUI   =   new ChipLayoutGUI();
        FBLayoutGUI fbLayoutGUI;
        MCLayoutGUI mcLayoutGUI;

        // Each header line starts with a label word that is skipped, followed by a count and the
        // four coordinates x1 y1 x2 y2.
        ts.GetWord();
        int numFB   =   ts.GetInt();
        int x1, y1, x2, y2;

        x1  =   ts.GetInt();
        y1  =   ts.GetInt();
        x2  =   ts.GetInt();
        y2  =   ts.GetInt();

        chipLayoutGUI.SetChipPos(new BoxGUI(new Point(x1, y1), new Point(x2, y2)));

        for (int i = 0; i < numFB; i++) {
            ts.GetLine();
            ts.GetWord();

            int numMC   =   ts.GetInt();

            fbLayoutGUI =   new FBLayoutGUI();
            x1  =   ts.GetInt();
            y1  =   ts.GetInt();
            x2  =   ts.GetInt();
            y2  =   ts.GetInt();

            fbLayoutGUI.SetFBPos(new BoxGUI(new Point(x1, y1), new Point(x2, y2)));

            for (int j = 0; j < numMC; j++) {
                ts.GetLine();
                ts.GetWord();

                mcLayoutGUI  =  new MCLayoutGUI();

                x1  =   ts.GetInt();
                y1  =   ts.GetInt();
                x2  =   ts.GetInt();
                y2  =   ts.GetInt();

                mcLayoutGUI.SetMCPos(new BoxGUI(new Point(x1, y1), new Point(x2, y2)));

                // After the macrocell box come the pin box and an orientation integer, where 0
                // gives false and any other value true.
                x1  =   ts.GetInt();
                y1  =   ts.GetInt();
                x2  =   ts.GetInt();
                y2  =   ts.GetInt();

                mcLayoutGUI.SetPinPos(new BoxGUI(new Point(x1, y1), new Point(x2, y2)));

                if (ts.GetInt() == 0) {
                    mcLayoutGUI.SetOrientation(false);
                } else {
                    mcLayoutGUI.SetOrientation(true);
                }

                // Pads are matched by zero-based loop positions, so the third macrocell of the
                // first block looks for FB 0 and MC 2; no match stores null.
                Pad p   =   FindPad(padArray, i, j);

                mcLayoutGUI.SetPad(p);

                fbLayoutGUI.Add(mcLayoutGUI);
            }

            chipLayoutGUI.Add(fbLayoutGUI);
        }

        ts.Close();

        return chipLayoutGUI;
    }
}
