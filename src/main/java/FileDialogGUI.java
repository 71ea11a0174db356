/*
 * Wraps the AWT file dialog in two calls that show it for opening or saving. Each call returns the
 * chosen path as the directory, a slash and the file name, or null when the user cancels.
 */
import java.awt.FileDialog;
import java.awt.Frame;

//***********************************************************************
//
// * FileDialogGUI.java * File Dialog
//
///////////////////////////////////////////////////////////////////////

public class FileDialogGUI extends FileDialog
{
 private static boolean count=true;

 FileDialogGUI(Frame frame)
 {
  super(frame);
 }
 FileDialogGUI(Frame frame,String title)
 {
  super(frame,title);
 }
 public String ShowOpenDialog()
 {
  setTitle("Open File");
  setMode(FileDialog.LOAD);
  setFile("*.ngd; *.vm6");
  // show blocks until the dialog closes, because an AWT FileDialog is modal; after a cancel
  // getFile is null.
  show();
  String filename = getFile();
  String path     = getDirectory();
  if ((filename == null) || (path == null))
	return (null);
  else
   return (path+"/"+filename);
 }
 public String ShowSaveDialog()
 {
  setTitle("Save File");
  setMode(FileDialog.SAVE);
  setFile("*.ucf");
  show();
  String filename = getFile();
  String path     = getDirectory();
  if ((filename == null) || (path == null))
	return (null);
  return (path+"/"+filename);
 }

}
///////////////////////////////////////////////////////////////////////
