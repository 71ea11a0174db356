import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class WriteUCF {

	public WriteUCF() {
	}

	public boolean Write(String name,PadArray pad) {
		int i;
		FileOutputStream f=null;
		DataOutputStream os;
		TokenStream ts=null;
		File tmp;
		InputData data;
		Pad p;
		
		try {
			// Open <name>.ucf for writing
			f=new FileOutputStream(name+".ucf");			
			os=new DataOutputStream(f);			
			// Open temp0000.xxx
			tmp=new File(Utils.GetWorkingDir()+"/"+"temp0000.xxx");
			if(tmp.exists()) {
				// Copy existing constraints from the temp file
				ts=new TokenStream(tmp);
				while(ts.GetLine()) {
					try {
						os.writeBytes(ts.RetString()+"\n");
					} catch(Exception e) {
						throw e;
					}
				}
				ts.Close();
				tmp.delete();
			}
			// Loop through all pins			
			for(i=0;i<pad.RetSize();i++) {
				p=pad.RetElementAt(i);
				if(p != null) {
					data = p.RetData();
					if(data != null) {
						// Type 128 marks a pin that is prohibited rather than assigned a net.
						if (data.RetType() == InputData.PROHIBIT)		
							os.writeBytes("CONFIG PROHIBIT=P"+p.RetPin()+";\n");
						else {
							os.writeBytes("NET "+data.RetName()+" "+
								"LOC"+"=P"+p.RetPin()+";\n");
							// A slew rate line is written only when one is set.
							if(data.RetSlewRate() != null)
								os.writeBytes("NET "+data.RetName()+" "+
									data.RetSlewRate()+";\n");
						}
					}
				}
			}			
			// close file
			f.close();
			
		} catch(Exception e) {
			// Any failure returns false and may leave a partly written .ucf file.
			try { f.close(); } catch(Exception x) { }
			if (ts != null) ts.Close();
			return false;
		}				
		return true;
	}
}
