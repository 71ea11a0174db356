/*
 * Loads the macrocell drawing geometry from the data file model6.dat into a MacroCellInfoGUI. Read
 * skips lines until one starts with MACROCELL_INFO, creates the result object, then calls the
 * private section readers in a fixed order. Each reader consumes the next lines of the shared
 * token stream, so the order of the calls must match the order of the sections in the file. All
 * readers write into the m_mc field that Read has just created, and Read ends by calling
 * UpdateWLoc on the filled object and closing the stream.
 */
import java.awt.Point;
import java.io.File;

class ReadMacroCell
{
   /**
    * Result under construction; it is null until Read assigns a fresh object, so the private
    * readers work only while Read is running.
    */
   private MacroCellInfoGUI m_mc = null;

   /**
    * Declared void, so this is an ordinary method rather than a constructor, despite sharing the
    * class name. It calls no GetLine: its four integers come from the MACROCELL_INFO line itself,
    * right after that word. Java evaluates arguments left to right, so MACROCELL_INFO 10 20 30 40
    * yields a box from (10,20) to (30,40).
    */
   private void ReadMacroCell(TokenStream tokens)
   {
      m_mc.m_macrocell = new BoxGUI(new Point(tokens.GetInt(),tokens.GetInt()),
                                    new Point(tokens.GetInt(),tokens.GetInt()));
    }
   
   private void ReadSignal(TokenStream tokens)
   {
      tokens.GetLine();
      // Every section line begins with a label word that is read and discarded; only the integers
      // after it are kept.
      tokens.GetWord();
      m_mc.m_signal = new BoxGUI(new Point(tokens.GetInt(),tokens.GetInt()),
                                 new Point(tokens.GetInt(),tokens.GetInt()));
   }

   private void ReadDT(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_dtLoc = new Point(tokens.GetInt(), tokens.GetInt());
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_dtToInput = new Point(tokens.GetInt(), tokens.GetInt());
   }
   
   private void ReadCE(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_ceLoc = new Point(tokens.GetInt(), tokens.GetInt());
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_ceToInput = new Point(tokens.GetInt(), tokens.GetInt());
   }
   
   private void ReadCLK(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();

      // The CLK line carries four pairs: the first becomes m_clkLoc and the next three are pushed
      // into m_clk in file order.
      m_mc.m_clkLoc = new Point(tokens.GetInt(),tokens.GetInt());

      m_mc.m_clk.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_clk.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_clk.Push(new Point(tokens.GetInt(),tokens.GetInt()));

      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_clkToInput = new Point(tokens.GetInt(),tokens.GetInt());

      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_clkToGlobal.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_clkToGlobal.Push(new Point(tokens.GetInt(),tokens.GetInt()));
   }

   /**
    * Reads three lines: one location pair, two pairs pushed onto m_rstToInput, then one pair for
    * m_rstToGlobal. ReadSET reads the same layout into the set fields.
    */
   private void ReadRST(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_rstLoc = new Point(tokens.GetInt(),tokens.GetInt());

      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_rstToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_rstToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));

      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_rstToGlobal = new Point(tokens.GetInt(),tokens.GetInt());
   }

   private void ReadSET(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_setLoc = new Point(tokens.GetInt(),tokens.GetInt());

      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_setToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_setToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));

      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_setToGlobal = new Point(tokens.GetInt(),tokens.GetInt());
   }

   private void ReadQ(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_qLoc = new Point(tokens.GetInt(),tokens.GetInt());
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_qToOutput = new Point(tokens.GetInt(),tokens.GetInt());
   }

   /**
    * Reads four lines holding 3, 1, 3 and 2 pairs; these counts are fixed by the code rather than
    * read from the file.
    */
   private void ReadTRST(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_trst.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_trst.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_trst.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_trstToOutput = new Point(tokens.GetInt(),tokens.GetInt());
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_trstToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_trstToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_trstToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_trstToGlobal.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_trstToGlobal.Push(new Point(tokens.GetInt(),tokens.GetInt()));
   }

   private void ReadExport(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_expUp.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_expUp.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_expUp.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_expDown.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_expDown.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_expDown.Push(new Point(tokens.GetInt(),tokens.GetInt()));
   }

   private void ReadImport(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_impUp.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_impUp.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_impUp.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_impDown.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_impDown.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_impDown.Push(new Point(tokens.GetInt(),tokens.GetInt()));
   }
   
   /**
    * Reads seven lines holding 3, 2, 1, 3, 1, 3 and 2 pairs. This is the last section Read calls,
    * so nothing after it in the file is consumed.
    */
   private void ReadBuffer(TokenStream tokens)
   {
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_buffer.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_buffer.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_buffer.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_bufferToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_bufferToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_bufferToOutput = new Point(tokens.GetInt(),tokens.GetInt());

      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_bufTrst.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_bufTrst.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_bufTrst.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_bufTrstToOutput = new Point(tokens.GetInt(),tokens.GetInt());
      
      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_bufTrstToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_bufTrstToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_bufTrstToInput.Push(new Point(tokens.GetInt(),tokens.GetInt()));

      tokens.GetLine();
      tokens.GetWord();
      m_mc.m_bufTrstToGlobal.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      m_mc.m_bufTrstToGlobal.Push(new Point(tokens.GetInt(),tokens.GetInt()));
      
   }

   public MacroCellInfoGUI Read()
   {
      File datafile = Utils.OpenDataFile("model6.dat");
      // If OpenDataFile gives null or the file is missing, Read returns null without creating a
      // result.
      if (datafile == null || datafile.exists() == false) return null;

      TokenStream tokens = new TokenStream(datafile);
      String str;
      boolean search = true;
      // Scans line by line for the MACROCELL_INFO marker; a null first word ends the search and
      // makes Read return null. The marker stays consumed, so ReadMacroCell starts just after it
      // on the same line.
      while(search)
      {
        tokens.GetLine();
        str = tokens.GetWord();
        if (str == null)
          return null;
        if (str.compareTo("MACROCELL_INFO") == 0)
         search = false;
      }
      
      // A fresh object is made per call. The readers below must run in this order, because each
      // picks up the stream where the previous one stopped.
      m_mc = new MacroCellInfoGUI();
      
      ReadMacroCell(tokens);
      ReadSignal(tokens);
      ReadDT(tokens);
      ReadCE(tokens);
      ReadCLK(tokens);
      ReadRST(tokens);
      ReadSET(tokens);
      ReadQ(tokens);
      ReadTRST(tokens);
      ReadExport(tokens);
      ReadImport(tokens);
      ReadBuffer(tokens);

      // Runs only after every section has been read, so UpdateWLoc sees the complete geometry.
      m_mc.UpdateWLoc();
      tokens.Close();
      return m_mc;
   }
}
