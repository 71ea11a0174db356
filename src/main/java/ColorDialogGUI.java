/*
 * A non-modal dialog shows every editable layout colour as a two-column grid of swatch buttons
 * with labels, above Ok and Cancel buttons. Each swatch button's action command is its index. The
 * dialog handles those clicks itself: it opens a colour chooser that starts at the current colour,
 * stores the choice through LayoutColor.SetColor and repaints the swatch. Ok and Cancel events go
 * only to the listener passed in, which tells them apart by COLOR_OK and COLOR_CANCEL. Colours are
 * stored as soon as they are picked, so nothing here undoes them on Cancel.
 */
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JColorChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorDialogGUI extends JDialog implements ActionListener {

  public static final String COLOR_OK = "color-ok";
  public static final String COLOR_CANCEL = "color-cancel";
  /**
   * Must equal the length of both COLOR_CODE and COLOR_NAME, because every index from 0 to 18
   * reads both arrays.
   */
  private static final int COLOR_SIZE = 19;
  // LayoutColor codes, in the same order as COLOR_NAME
  private static final int [] COLOR_CODE = {
    6,
    0,
    7,
    1,
    8,
    2,
    9,
    3,
    10,
    4,
    11,
    15,
    12,
    18,
    5,
    17,
    13,
    16,
    14
  };

  /**
   * COLOR_NAME[i] labels COLOR_CODE[i]; for example, index 0 shows "Background" and edits code 6.
   */
  private static final String [] COLOR_NAME = {
    "Background",
    "Prohibit",
    "Foreground",
    "Input",
    "Tip Background",
    "Output",
    "Tip Foreground",
    "Bidirectional",
    "Input Connections",
    "Global",
    "Output Connections",
    "TDI",
    "MC Export",
    "TDO",
    "Pin Selected",
    "TCK",
    "GND",
    "TMS",
    "VCC"
  };

  private ActionListener m_actionListener;
  private JButton m_ok;
  private JButton m_cancel;
  private JButton [] m_buttons;

  ColorDialogGUI(JFrame owner, String title, ActionListener actionListener) {
    // The false makes the dialog non-modal, so the owner frame stays usable while it is open.
    super(owner, title, false);
    m_actionListener = actionListener;
    // This allocates and fills m_buttons, which UpdateColor later indexes.
    JPanel colorPanel = CreateColorPanel();
    JPanel controlPanel = CreateControlPanel();
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.add(colorPanel, BorderLayout.CENTER);
    contentPanel.add(controlPanel, BorderLayout.SOUTH);
    setContentPane(contentPanel);
    this.setSize(250,250);
  }

  private JPanel CreateColor(int colorIndex) {
    JPanel colorPanel = new JPanel(new BorderLayout());
    m_buttons[colorIndex] = new JButton();
    m_buttons[colorIndex].setOpaque(true);
    m_buttons[colorIndex].setBackground(LayoutColor.RetColor(COLOR_CODE[colorIndex]));
    // The index is stored as text and parsed back in actionPerformed to find which colour to edit.
    m_buttons[colorIndex].setActionCommand(String.valueOf(colorIndex));
    m_buttons[colorIndex].addActionListener(this);
    colorPanel.add(m_buttons[colorIndex], BorderLayout.WEST);
    colorPanel.add(new JLabel(new StringBuffer("  ").append(COLOR_NAME[colorIndex]).toString()),
                   BorderLayout.CENTER);

    return colorPanel;
  }

  private JPanel CreateColorPanel() {
    JPanel colorPanel = new JPanel(new GridLayout(0,2));

    m_buttons = new JButton [COLOR_SIZE];

    for (int i=0; i<COLOR_SIZE; i++)
      colorPanel.add(CreateColor(i));

    return colorPanel;
  }

  private JPanel CreateControlPanel() {
    JPanel controlPanel = new JPanel();

    m_ok = new JButton("Ok");
    m_ok.setActionCommand(COLOR_OK);
    // Ok and Cancel do not register this dialog as a listener, so their commands never reach
    // actionPerformed here.
    m_ok.addActionListener(m_actionListener);
    m_cancel = new JButton("Cancel");
    m_cancel.setActionCommand(COLOR_CANCEL);
    m_cancel.addActionListener(m_actionListener);

    controlPanel.add(m_ok);
    controlPanel.add(m_cancel);

    return controlPanel;
  }

  private void UpdateColor(int colorIndex) {
    Color newColor = JColorChooser.showDialog(this, "Color Chooser", LayoutColor.RetColor(COLOR_CODE[colorIndex]));
    // The chooser returns null when the user dismisses it, which leaves the stored colour and the
    // swatch unchanged.
    if (newColor == null)
      return;
    LayoutColor.SetColor(COLOR_CODE[colorIndex], newColor);
    // The swatch is repainted from LayoutColor rather than from newColor, so it shows whatever the
    // store now holds.
    m_buttons[colorIndex].setBackground(LayoutColor.RetColor(COLOR_CODE[colorIndex]));
  }

  //
  // ActionListener
  //
  public void actionPerformed(ActionEvent event) {

    // Only swatch buttons send events here, so the command is always one of the indices "0" to
    // "18".
    String arguments = event.getActionCommand();
    if (arguments != null)
      UpdateColor((int)Utils.ToNum(arguments));

  }

}
