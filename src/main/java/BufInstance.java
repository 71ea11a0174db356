/*
 * An Instance variant that identifies itself through RetBufInstance and, when dumped, writes a
 * BUF_INSTANCE marker line before the base class fields.
 */
import java.io.DataOutputStream;
import java.io.IOException;

/******************************/
/*     BufInstance            */
/******************************/

class BufInstance extends Instance {

   BufInstance(String name) { super(name); }

   public Instance RetBufInstance() { return this; }

   /**
    * The marker goes first so a reader of the dump sees the record type before its fields.
    */
   public void Dump(DataOutputStream fp) {
      try {
      fp.writeBytes("\nBUF_INSTANCE");
      super.Dump(fp);
      } catch (IOException e) {
         System.out.println("BufInstance:Dump() ==> "+e);
      }
   }
}
