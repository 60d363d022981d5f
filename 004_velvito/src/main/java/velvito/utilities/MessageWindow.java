/*
 * Shows a text message in an AWT frame with an OK button and, when a caller frame is given, a
 * cancel button. The constructor builds and shows the window at once. Either button closes it, and
 * OK first invokes the no-argument method named by functionToSelect on the caller through
 * reflection.
 */
package velvito.utilities;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import velvito.DIC;

public class MessageWindow extends Frame implements ActionListener {
   
  JwTextPanel taskPanel;  
  public Button okButton = new Button("        OK       "); 
  public Button cancelButton =new Button("    "+DIC.BT[1][DIC.l]+"    ");
  Panel buttonPanel = new Panel();
  Frame caller = null;
  String functionToSelect = null;
  
  
  public MessageWindow(String title, String text, int x, int y, int width,
                       int height) {
    // Without a caller no cancel button is added, and OK only closes the window.
    this(title, text, x, y, width, height, null, null);
  }
  public MessageWindow(String title, String text, int x, int y, int width, 
                       int height, Frame caller, String functionToSelect) {
    super(title); //construct a non-visible Frame
    this.functionToSelect = functionToSelect;
    Color backColor = Color.white;
    this.caller = caller;
    setBackground(Color.gray);  
    setLayout(new BorderLayout());    
    okButton.addActionListener(this);
    buttonPanel.add(okButton);

    if (caller!=null) {
      buttonPanel.add(cancelButton);
      cancelButton.addActionListener(this);
    }
    // The panel is 10 pixels narrower and 60 lower than the window to leave room for the button
    // row, so a 300 by 200 window gives a 290 by 140 panel.
    taskPanel = new JwTextPanel(text, width-10, height-60,  backColor, null);
    add("Center", taskPanel);
    add("South", buttonPanel);
    setBounds(x, y, width, height); // size of window
    toFront();    
    show(); // actually shows the window on the screen.
  }
  
  
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source instanceof Button) {	
      if (source==okButton && functionToSelect!=null) {
        // Lookup or invocation failures are only printed, and the window still closes.
        try { caller.getClass().getMethod(functionToSelect, null).
                        invoke(caller, null);
        } catch (Throwable exc) {
          System.err.println(exc+ " Method="+functionToSelect);  
        }
      }
      setVisible(false);
      dispose();
      return;
    } 
  }
    
}
