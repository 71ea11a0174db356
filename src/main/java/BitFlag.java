/*
 * Holds one long bit mask that callers overwrite with Set, narrow with And, widen with Or and
 * check with Test; Dump writes its decimal value after a separator.
 */
import java.io.DataOutputStream;
import java.io.IOException;

class BitFlag {
   private long m_bit;

   public BitFlag() {
      m_bit = 0;
   }

   public void Clear() {m_bit = 0;}

   public void Set(long bit) {m_bit = bit;}
   public void And(long bit) {m_bit = m_bit & bit;}
   public void Or(long bit) {m_bit = m_bit | bit;}

   /**
    * True when the mask shares at least one set bit with the argument, so a multi-bit value passes
    * on any overlap and testing 0 is always false.
    */
   public boolean Test(long bit) {
      if ( (bit & m_bit)==0 ) return false;
      else                    return true;
   }

   public void Dump(DataOutputStream fp) {
      try {
         fp.writeBytes(" | "+m_bit);
      } catch (IOException e) {
         System.out.println("BitFlag:Dump() ==> "+e);
      }
   }

}
