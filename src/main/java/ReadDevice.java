/*
 * Loads the pad table for one device from the "model6.chp" data file through a TokenStream. Read
 * skips to a CHIP line matching the device, finds the PadNo header row and locates the column
 * named after the package. It then hands the column positions to ReadPad, which turns each
 * following row into a Pad until END, and stores the resulting PadArray on the DeviceStat.
 */
import java.io.File;

class ReadDevice {

    /**
     * Reads rows of exactly size words. Column 0 is the pad number, the index column gives the pin
     * unless it is ".", the index2 column is parsed for FB and MC when it starts with "MC", and
     * the index3 column sets the type.
     */
    private PadArray ReadPad(   TokenStream ts,
                                int size,
                                int index,
                                int index2,
                                int index3  )
    {
        PadArray padArray   =   null;
        Pad pad;

        ts.GetLine();
        String t    =   ts.GetWord();

        while (t.compareTo("END") != 0) {

            String s[]  =   new String[size];
            s[0]    =   t;

            for (int i = 1; i < size; i++) {
                s[i]    =   ts.GetWord();
            }

            int padNo   =   (int)Utils.ToNum(s[0]);

            pad     =   new Pad(padNo);

            if (s[index].compareTo(".") != 0) {
                pad.SetPin(s[index]);
            }

            if (s[index2].startsWith("MC")) {
                int fb, mc;

                // Characters 2-3 give the FB and 4-5 the MC, so "MC0312" passes "03" and "12" to
                // Utils.ToNum; the word needs at least six characters.
                fb  =   (int)Utils.ToNum(s[index2].substring(2, 4));
                mc  =   (int)Utils.ToNum(s[index2].substring(4, 6));

                pad.SetFB(fb);
                pad.SetMC(mc);
            }

            long type   =   Pad.StringToType(s[index3]);

            pad.SetType(type);

            // The array is created only when a row is read, so a section whose first row is END
            // returns null rather than an empty array.
            if (padArray == null) {
                padArray    =   new PadArray();
            }

            padArray.Push(pad);

            ts.GetLine();
            t   =   ts.GetWord();
        }

        return padArray;
    }

    /**
     * Returns false when the file is absent, deviceStat is null, or the file ends before a
     * matching package column is found; it returns true only after pads were stored.
     */
    public boolean Read(DeviceStat deviceStat) {
        File f  =   Utils.OpenDataFile("model6.chp");

        if (f != null && f.exists()) {
            if (deviceStat == null) {
                return false;
            }

            String dev  =   deviceStat.RetDevice();
            String pkg  =   deviceStat.RetLink();

            TokenStream ts  =   new TokenStream(f);

            boolean stop    =   false;

            while (!stop) {

                // Find the CHIP section matches the specified device.
                boolean run =   true;

                while (run) {
                    ts.GetLine();

                    String t    =   ts.GetWord();

                    if (t == null) {
                        return false;
                    }

                    // The third word of the CHIP line is tested, and the device string need only
                    // contain it, so a line "CHIP a B12" matches device "B12-7".
                    if (t.compareTo("CHIP") == 0) {
                        t   =   ts.GetWord();

                        if (dev.indexOf(ts.GetWord()) != -1) {
                            run =   false;
                        }
                    }
                }
                // Read the pins if the package matches the specified device.
                ts.GetLine();

                String t =   ts.GetWord();

                if (t == null) {
                    return false;
                }
        
                while (true) {
                    // Lines before the header are skipped. The header is scanned up to its first
                    // empty word, counting columns and noting where the package, PinName and
                    // PinType sit. For "PadNo PinName PinType P44" with package "P44", that gives
                    // size 4 and positions 3, 1 and 2.
                    if (t.compareTo("PadNo") == 0) {
                        int size    =   0;

                        int padIndex    =   -1;
                        int pinIndex    =   -1;
                        int fbmcIndex   =   -1;

                        while (t.length() > 0) {
                            size++;

                            if (t.compareTo(pkg) == 0) {
                                padIndex    =   size - 1;
                            } else if (t.compareTo("PinName") == 0) {
                                pinIndex    =   size - 1;
                            } else if (t.compareTo("PinType") == 0) {
                                fbmcIndex   =   size - 1;
                            }

                            t   =   ts.GetWord();
                        }

                        // Without the package column the inner loop is left with stop still false,
                        // so the outer loop goes on to the next matching CHIP section.
                        if (padIndex != -1) {
                            PadArray padArray   =   ReadPad(ts, size, padIndex, pinIndex, fbmcIndex);

                            deviceStat.SetPads(padArray);

                            stop    =   true;
                        }

                        break;
                    }

                    ts.GetLine();

                    t   =   ts.GetWord();

                    if (t == null) {
                        return false;
                    }
                }
            }

            ts.Close();

            return true;
        } else {
            return false;
        }
    }
}
