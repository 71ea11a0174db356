/*
 * Builds read-only colour legends for two template types, each a two-column grid of swatch buttons
 * and labels with no listeners attached. RetColorTemplate builds the panel for a type on its first
 * request, caches it and returns the same panel after that. UpdateColor refreshes every panel
 * built so far from LayoutColor, so it must be called after colours change for the legends to
 * follow. The panel background uses code 6, the code that ColorDialogGUI labels "Background".
 */
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

class ColorTemplate {

  //
  // Color Template Type
  //
  public static final int NGD_TEMPLATE = 0;
  /**
   * Any other value passed to RetColorTemplate yields null.
   */
  public static final int NDS_TEMPLATE = 1;

  //
  // Option + Logic Pad Color
  //
  private static final int NGD_COLOR_SIZE = 12;
  /**
   * Parallel to NGD_COLOR_NAME, so entry i is drawn for the label at the same index; for example,
   * code 1 is shown as "Input".
   */
  private static final int [] NGD_COLOR_CODE = {
    1,
    2,
    3,
    4,
    0,
    5,
    15,
    18,
    17,
    16,
    14,
    13
  };

  private static final String [] NGD_COLOR_NAME = {
    "Input",
    "Output",
    "Bidirectional",
    "Global",
    "Prohibit",
    "Pin Selected",
    "TDI",
    "TDO",
    "TCK",
    "TMS",
    "VCC",
    "GND"
  };

  private JButton [] m_ngdButtons = null;
  private JPanel m_ngdPanel = null;

  //
  // Option + Module Pin Color
  //
  private static final int NDS_COLOR_SIZE = 12;
  /**
   * Holds the same codes and labels as the NGD tables, but is kept separate so either legend can
   * be changed on its own.
   */
  private static final int [] NDS_COLOR_CODE = {
    1,
    2,
    3,
    4,
    0,
    5,
    15,
    18,
    17,
    16,
    14,
    13
  };
  private static final String [] NDS_COLOR_NAME = {
    "Input",
    "Output",
    "Bidirectional",
    "Global",
    "Prohibit",
    "Pin Selected",
    "TDI",
    "TDO",
    "TCK",
    "TMS",
    "VCC",
    "GND"
  };

  private JButton [] m_ndsButtons = null;
  private JPanel m_ndsPanel = null;

  /**
   * Needs m_ngdButtons to be filled; UpdateColor calls it only after the NGD panel exists.
   */
  private void UpdateNGDTemplate() {
    for (int i=0; i<NGD_COLOR_SIZE; i++)
      m_ngdButtons[i].setBackground(LayoutColor.RetColor(NGD_COLOR_CODE[i]));
  }

  private void UpdateNDSTemplate() {
    for (int i=0; i<NDS_COLOR_SIZE; i++)
      m_ndsButtons[i].setBackground(LayoutColor.RetColor(NDS_COLOR_CODE[i]));
  }

  private JPanel CreateNGDTemplate() {

    m_ngdButtons = new JButton [NGD_COLOR_SIZE];

    JPanel ngdTemplate = new JPanel(new GridLayout(0,2));
    for (int i=0; i<NGD_COLOR_SIZE; i++) {
      JPanel colorPanel = new JPanel(new BorderLayout());
      m_ngdButtons[i] = new JButton();
      // Without setOpaque, some look-and-feels would not paint the background colour that serves
      // as the swatch.
      m_ngdButtons[i].setOpaque(true);
      colorPanel.add(m_ngdButtons[i], BorderLayout.WEST);
      colorPanel.add(new JLabel(new StringBuffer("  ").append(NGD_COLOR_NAME[i]).toString()),
                     BorderLayout.CENTER);
      ngdTemplate.add(colorPanel);
    }
    return ngdTemplate;
  }

  private JPanel CreateNDSTemplate() {

    m_ndsButtons = new JButton [NDS_COLOR_SIZE];

    JPanel ndsTemplate = new JPanel(new GridLayout(0,2));
    for (int i=0; i<NDS_COLOR_SIZE; i++) {
      JPanel colorPanel = new JPanel(new BorderLayout());
      m_ndsButtons[i] = new JButton();
      m_ndsButtons[i].setOpaque(true);
      colorPanel.add(m_ndsButtons[i], BorderLayout.WEST);
      colorPanel.add(new JLabel(new StringBuffer("  ").append(NDS_COLOR_NAME[i]).toString()),
                     BorderLayout.CENTER);
      ndsTemplate.add(colorPanel);
    }

    return ndsTemplate;
  }

  /**
   * A panel that has not been built yet is skipped, so this is safe to call before either template
   * is requested.
   */
  public void UpdateColor() {

    if (m_ngdPanel != null) {
      m_ngdPanel.setBackground(LayoutColor.RetColor(6));
      UpdateNGDTemplate();
    }

    if (m_ndsPanel != null) {
      m_ndsPanel.setBackground(LayoutColor.RetColor(6));
      UpdateNDSTemplate();
    }
  }

  public JPanel RetColorTemplate(int templateType) {
    switch(templateType) {
      case NGD_TEMPLATE:
        if (m_ngdPanel == null) {
          m_ngdPanel = CreateNGDTemplate();
          // The new buttons have no colours until this runs; it also refreshes the other panel if
          // that one already exists.
          UpdateColor();
        }
        return m_ngdPanel;
      case NDS_TEMPLATE:
        if (m_ndsPanel == null) {
          m_ndsPanel = CreateNDSTemplate();
          UpdateColor();
        }
        return m_ndsPanel;
      default:
        return null;
    }
  }

}
