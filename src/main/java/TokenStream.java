/*
 * Splits text into words separated by spaces, tabs, commas, bars and line breaks. One constructor
 * reads a file line by line through GetLine, the other tokenizes a single given string. In both
 * cases GetWord walks m_start toward m_end in the current buffer, and GetInt and GetLong parse the
 * next word.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class TokenStream {
	
	private StringBuffer m_str;
	private FileInputStream m_ioStr;
	int m_start,m_end;
	
	
	public TokenStream(File f) {
		try {
			
			m_ioStr = new FileInputStream(f);
			
		} catch(IOException e) {
			System.err.println("TokenStream::TokenStream() -> "+e);
		}
		
		// Initialize index
		m_start = 0;
		// With m_end at -1, GetWord returns an empty string until GetLine has read a line.
		m_end = -1;
	}
	
	public TokenStream(String m) {
		
		m_str = new StringBuffer(m);
		m_start = 0;
		m_end = m_str.length();
	}
	
	private boolean IsDelim(char c) {	
		if(c == ' ' || c == '|' || c == '\n' || c == '\t' || c == ',' ||
			c == ' ' || c == '\r')
				return true;
		else
			return false;
	}
	
	public String RetString() {
		return m_str.toString();
	}
	
	// Reset pointer back to beginning of line
	public void RestoreLine() {
		m_start = 0;
	}

	// Reads one line from the file; the line ends at '\n' or at end of file.

	public boolean GetLine() {
		char c='\0';
		int ii;
		m_str=new StringBuffer();
		m_end=0;
		m_start=0;
		try {	
				// The newline ends the loop and is never stored. A final line without one still
				// returns true, and false means end of file with nothing read.
				while((ii = m_ioStr.read()) != '\n') {
					if(ii == -1 && m_str.length() == 0) // endfile
						return false;							
					if (ii == -1) // endfile
						return true;					
					c=(char) ii;
					m_str.append(c);
					m_end++;
				}
		} catch(IOException e) {
			System.err.println("TokenStream::GetLine() -> "+e);
			return false;
		}
		return true;

	}

	
	public String GetWord() {
		StringBuffer s=new StringBuffer();
		// First get rid of all delimiter
		while(m_start < m_end && IsDelim(m_str.charAt(m_start))) 
			m_start++;
		if(m_start < m_end) {
			while(m_start < m_end && !IsDelim(m_str.charAt(m_start))) {
				s.append(m_str.charAt(m_start++));
			}
		}
		return s.toString();
		
	}
	
	public int GetInt() {
		return (int)Utils.ToNum(GetWord());
	}
	
	public long GetLong() {
		return Utils.ToNum(GetWord());
	}

	public void Close() {
		
		try {
			m_ioStr.close();
		} catch(IOException e) {
			System.err.println("TokenStream::Close() -> "+e);
		}
	}
}
