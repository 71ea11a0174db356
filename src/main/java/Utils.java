/*
 * Static helpers shared by the viewer: path and data-file lookup, number parsing, dialogs,
 * cursors, one shared equation output file and a set of internal option strings. Lookups try
 * MYXILINX first, then XILINX, then a local default. The equation file is a static stream pair:
 * WriteEquation does nothing until OpenEquationFile has run, and CloseEquationFile resets both.
 */
import javax.swing.Icon;
import javax.swing.JOptionPane;

import java.awt.Component;
import java.awt.Cursor;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class Utils {
	
	public static final String DEVICE_LAYOUT_FILE="model6.dat";
	public static final String PACKAGE_LAYOUT_FILE="model6.pkg";
	public static final String DEVICE_INFO_FILE="model6.chp";
	private static final String EPLD_DATA_DIR="/epld/data";
	private static final String HELP_DATA_DIR="/help/data/chipviewer";
	private static final String HELP_FILE="Content.htm";
	private static final String IMAGE_DATA_DIR="/chipviewer/lib/com/xilinx/chipviewer/images";
	
	/**
	 * The predefined cursors are created once and shared by the three accessor methods.
	 */
	private static Cursor m_waitCursor=Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);	
	private static Cursor m_handCursor=Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);	
	private static Cursor m_defaultCursor=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	
	private static String m_workingDir=null;
	
	private static FileOutputStream m_outFile=null;
	private static DataOutputStream m_os=null;
	private static StringArray m_intOption=null;
	private static Runtime m_runTime=Runtime.getRuntime();

	/**
	 * Sets the working directory to the part of f before its last separator, or "." when there is
	 * none.
	 */
	public static void SetWorkingDir(String f) {		
		int fLength,platform,pos;
		boolean loop=true;
		String temp;
		
		temp=f;
		fLength=-1;
		
		// An unset PLATFORM counts as nt, which splits on a single slash. Other platforms search
		// for a double slash.
		if(Environment.RetEnv("PLATFORM") == null || Environment.RetEnv("PLATFORM").compareTo("nt") == 0) {
			platform=1;
		} else {
			platform=0;
		}

		if(platform == 0) 
			fLength=temp.indexOf("//");
		else
			fLength=temp.indexOf("/");
		
		if(fLength == -1) {
			m_workingDir=".";
			return;
		} else {
			// pos tracks the index of the last separator in the original path
			pos=-1;
			loop=true;
			// With a single slash and f "a/b/c.txt", pos goes 1 then 3, and the working directory
			// becomes "a/b".
			while(loop) {
				pos+=(fLength+1);
				temp=temp.substring(fLength+1,temp.length());

				if(platform == 0) 
					fLength=temp.indexOf("//");
				else
					fLength=temp.indexOf("/");

				if(fLength == -1)
					loop=false;
			}
			m_workingDir=f.substring(0,pos);
		}
	}
		
	/**
	 * Parses a decimal int. Any string that Integer.parseInt rejects, including values outside int
	 * range, gives -1.
	 */
	public static long ToNum(String s) {
        int msize=-1;
		try {
		  msize=Integer.parseInt(s.toString());			
		} catch(NumberFormatException e) {			
		}
		return msize;
	}
		
	/**
	 * Wraps the string in double quotes only when it contains a slash.
	 */
	public static String QuoteString(String s) {
		
		if(s.indexOf("/") != -1)
			return "\""+s+"\"";
		else
			return s;
	}
	
	public static void ErrorDialog(Component p,String message) {
		
		JOptionPane.showMessageDialog(p,message,
				"Error",JOptionPane.ERROR_MESSAGE);
	}
	
	public static void InfoDialog(Component p,String message) {
		JOptionPane.showMessageDialog(p,message,"Info",JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static String InputDialog(Component p,Object message,String title,
			Object[] selection,Object initial) {
				
		return (String)JOptionPane.showInputDialog(p,message,title,
			JOptionPane.PLAIN_MESSAGE,null,selection,initial);
	}
	
	public static void AboutDialog(Component p,Object message,String title,Icon i) {
		
		JOptionPane.showMessageDialog(p,message,title,JOptionPane.INFORMATION_MESSAGE,i);
	}
	
	/**
	 * Returns the JOptionPane yes, no, cancel or closed option value.
	 */
	public static int QuestionDialog(Component p,String message) {
		
		return JOptionPane.showConfirmDialog(p,message,"Question",JOptionPane.YES_NO_CANCEL_OPTION);
	}
	
	/**
	 * Returns the first existing file under the MYXILINX or XILINX data directory. Otherwise it
	 * returns a File for the bare name, whether or not that exists.
	 */
	public static File OpenDataFile(String name) {		
		File file;
		
		if(Environment.RetEnv("MYXILINX") != null) {
			file=new File(Environment.RetEnv("MYXILINX")+EPLD_DATA_DIR+"/"+name);
			if(file.exists())
				return file;
		}
		if(Environment.RetEnv("XILINX") != null) {
			file=new File(Environment.RetEnv("XILINX")+EPLD_DATA_DIR+"/"+name);
			if(file.exists())
				return file;
		}		
		return new File(name);	
	}
	
	public static String GetWorkingDir() {		
		return m_workingDir;
	}
	
	public static String RetHelpFile() {
		String temp;
		
		if(Environment.RetEnv("MYXILINX") != null) {
			temp=Environment.RetEnv("MYXILINX")+HELP_DATA_DIR+"/"+HELP_FILE;
			if(new File(temp).exists())
				return temp;
		}		
		if(Environment.RetEnv("XILINX") != null) {
			temp=Environment.RetEnv("XILINX")+HELP_DATA_DIR+"/"+HELP_FILE;
			if(new File(temp).exists())
				return temp;
		}		
		// The fallback is built from the current directory and is returned without an existence
		// check.
		return System.getProperty("user.dir")+System.getProperty("file.separator")+HELP_DATA_DIR+"/"+HELP_FILE;	
	}
	
	public static String GetImageFile(String name) {	
		String temp;
	
		if(Environment.RetEnv("MYXILINX") != null) {
			temp=Environment.RetEnv("MYXILINX")+IMAGE_DATA_DIR+"/"+name;			
			if(new File(temp).exists())
				return temp;
		}		
		if(Environment.RetEnv("XILINX") != null) {
			temp=Environment.RetEnv("XILINX")+IMAGE_DATA_DIR+"/"+name;
			if(new File(temp).exists())
				return temp;
		}
		return System.getProperty("user.dir")+System.getProperty("file.separator")+"images"+"/"+name;
	}
		
	/**
	 * Returns the full path of a tool under bin/PLATFORM, adding .exe on nt. It returns the bare
	 * name when PLATFORM is unset or no candidate exists.
	 */
	public static String GetExecute(String name) {
		String path,str;
		
		str=Environment.RetEnv("PLATFORM");
		if(str == null)
			return name;
		
		if(Environment.RetEnv("MYXILINX") != null) {
			if(str.compareTo("nt") == 0)
				path=Environment.RetEnv("MYXILINX")+"/bin/"+Environment.RetEnv("PLATFORM")+"/"+name+".exe";				
			else
				path=Environment.RetEnv("MYXILINX")+"/bin/"+Environment.RetEnv("PLATFORM")+"/"+name;					
			if(new File(path).exists())
				return path;
		}		
		if(Environment.RetEnv("XILINX") != null) {
			if(str.compareTo("nt") == 0)
				path=Environment.RetEnv("XILINX")+"/bin/"+Environment.RetEnv("PLATFORM")+"/"+name+".exe";				
			else			
				path=Environment.RetEnv("XILINX")+"/bin/"+Environment.RetEnv("PLATFORM")+"/"+name;				
			
			if(new File(path).exists())
				return path;
		}		
		return name;		
	}
	
	/**
	 * True only when the device info file and the device layout file each exist in at least one of
	 * the three places.
	 */
	public static boolean InitailizeDataFile() 	{		
		boolean epldInfo=false,epldData=false;
		
		if(Environment.RetEnv("MYXILINX") != null) {
			if(new File(Environment.RetEnv("MYXILINX")+EPLD_DATA_DIR+"/"+DEVICE_INFO_FILE).exists())
				epldInfo=true;
		}		
		if(!epldInfo && Environment.RetEnv("XILINX") != null) {
			if(new File(Environment.RetEnv("XILINX")+EPLD_DATA_DIR+"/"+DEVICE_INFO_FILE).exists())
				epldInfo=true;
		}		
		if(!epldInfo && new File(DEVICE_INFO_FILE).exists())
			epldInfo=true;

		if(Environment.RetEnv("MYXILINX") != null) {
			if(new File(Environment.RetEnv("MYXILINX")+EPLD_DATA_DIR+"/"+DEVICE_LAYOUT_FILE).exists())
				epldData=true;
		}
		if(!epldData && Environment.RetEnv("XILINX") != null) {
			if(new File(Environment.RetEnv("XILINX")+EPLD_DATA_DIR+"/"+DEVICE_LAYOUT_FILE).exists())
				epldData=true;
		}		
		if(!epldData && new File(DEVICE_LAYOUT_FILE).exists())
			epldData=true;

		if(!epldInfo || !epldData)
			return false;
		else 
			return true;				
	}
	
	/**
	 * Strips one trailing sequence of plus, newline and tab, so A followed by those three
	 * characters becomes A. Null is returned as is.
	 */
	public static String Format(String r) {
		
		if(r == null)
			return r;
		if(r.endsWith("+\n\t"))
			return r.substring(0,r.length()-3);
		else
			return r;
	}
		
	public static Cursor WaitCursor() {
		return m_waitCursor;
	}
	
	public static Cursor HandCursor() {
		return m_handCursor;
	}
	
	public static Cursor DefaultCursor() {
		return m_defaultCursor;
	}
	
	public static boolean OpenEquationFile(String name) {
		try {
			// Returns false if the file cannot be created.
			m_outFile=new FileOutputStream(name);
			m_os=new DataOutputStream(m_outFile);
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	public static void CloseEquationFile() {
		
		if(m_outFile == null)
			return;
		try {
			m_outFile.close();
			m_os.close();
		} catch(Exception e) {
		}	
		// Both fields are cleared even when close fails, so later WriteEquation calls do nothing.
		m_outFile = null;
		m_os = null;
	}
	
	public static void WriteEquation(String s) {
		
		if(m_os == null)
			return;
		try {
			// Each equation is followed by a blank line, and write errors are ignored.
			m_os.writeBytes(s+"\n\n");
		} catch(Exception e) {
		}
	}
	
	/**
	 * Creates the option list on first use.
	 */
	public static void AddInternalOption(String str) {
			
		if(m_intOption == null)
			m_intOption=new StringArray();
		m_intOption.PushIfNew(str);
	}
	
	/**
	 * Matches by string content, and returns false when no option was ever added.
	 */
	public static boolean IsOptionOn(String str) {
				
		if(m_intOption != null) {
			for(int i=0;i<m_intOption.RetSize();i++) {
				if(str.compareTo(m_intOption.RetElementAt(i)) == 0)
					return true;
			}
			return false;
		} else
			return false;	
	}
	
	public static void FreeMemory() {
		
		// Only requests a garbage collection from the runtime.
		m_runTime.gc();
	}
}
