package velvito.games;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import velvito.DIC;
import velvito.VelviTo;
import velvito.utilities.OUtilities;
import velvito.xml.Applet;

///////////////////////////////////////////////////////////////
//
//		Lucas
//


/**
 * This class implements the Lucas game.
 *
 */
public class LucasComponent extends Applet implements MouseListener {

    /**
     * Distance form the top of the applet window.
     */
  int Dy=20;

    /**
     * Distance form the left of the applet window.
     */
  int Dx=50;

  int fieldWidth=20;
  int buttonWidth=16;
  /**
   * Margin that centers a chip in its field. With the defaults, (40-32)/2 = 4 px.
   */
  int distAnce;
  int NrOfButtons=4;
  int column=-1;
  int l;
  /**
   * One entry per field: 0 empty, 1 red, 2 blue.
   */
  short [] ChipPos;
    /**
     * Called when the component needs to be initialized.
     */
  @Override
  public void init() {
  super.init();
  l = DIC.l;

  this.setBackground(Color.white);
  setLayout(null);
  setBackground(Color.white);

   //application parameters
  fieldWidth=40;
  buttonWidth=32;
  String param;

  // A non-numeric parameter throws NumberFormatException out of init.
  if ((param = getParameter("NrOfButtons"))!=null)   NrOfButtons=(Integer.valueOf(param)).intValue();
  if ((param = getParameter("Dx"))!=null) Dx=(Integer.valueOf(param)).intValue();
  if ((param = getParameter("Dy"))!=null) Dy=(Integer.valueOf(param)).intValue();
  if ((param = getParameter("fieldWidth"))!=null) fieldWidth=(Integer.valueOf(param)).intValue();
  if ((param = getParameter("buttonWidth"))!=null) buttonWidth=(Integer.valueOf(param)).intValue();

  distAnce=(fieldWidth-buttonWidth)/2;
  addMouseListener(this);
  // Fields hold N chips per side plus one empty middle field: 9 for N = 4.
  ChipPos=new short[2*NrOfButtons+1];
  prepareField();
}


private void prepareField()
/*
* Puts the chips into their starting positions
*/
{
   // For N = 4 the start is 1 1 1 1 0 2 2 2 2: red left, blue right, middle empty.
   ChipPos[NrOfButtons]=0;
  for (int i=1;i<=NrOfButtons;i++) {
    ChipPos[NrOfButtons+i]=2;
    ChipPos[NrOfButtons-i]=1;
  }
  repaint();
}

  public void mouseReleased(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) { }

  public void mouseEntered(MouseEvent e) { }

    /**
     * This method is called when the user clicks the mouse in the applet window.
     * The movement of the 'buttons' will be performed
     */
  public void mouseClicked(MouseEvent e) {
      int evt_y=e.getY();
      // Clicks above or below the row of fields are ignored.
      if (evt_y < Dy || evt_y > Dy+fieldWidth) return;
      boolean solved=false;
      column=(e.getX()-Dx)/fieldWidth;                  // determine the field, which was clicked
      if (column<0 || column>=2*NrOfButtons+1) return;
      VelviTo.play(0);
      // Move the chip into the free field
      if (ChipPos[column]==1 && column+1<ChipPos.length) {
        if (ChipPos[column+1]==0) {
          ChipPos[column+1]=1;
          ChipPos[column]=0;
        }
        if (column+2<ChipPos.length && ChipPos[column+1]==2 && ChipPos[column+2]==0) {
          ChipPos[column+2]=1;
          ChipPos[column]=0;
        }
      }

      // A blue chip moves left by the mirror rules.
      if (ChipPos[column]==2 && column>0) {
        if (ChipPos[column-1]==0) {
          ChipPos[column-1]=2;
          ChipPos[column]=0;
        }
        if (column>1 && ChipPos[column-1]==1 && ChipPos[column-2]==0) {
          ChipPos[column-2]=2;
          ChipPos[column]=0;
        }
      }

      repaint();
      /*
      * Checks whether the right solution has been reached
      */
      if (ChipPos[NrOfButtons]==0) solved=true;
      for (int i=0;i<NrOfButtons;i++)
        if (ChipPos[i]!=2) solved=false;

      if (solved)  {
        showStatus("<html><font color=red><b>Congratulations!<br>You solved the game!</b></font>");
        OUtilities.signalResult(1,1);
        VelviTo.play(4);
      }
  }


    /**
     * It is called when the applet has to repaint the game field.
     */
  @Override
  public void paint(Graphics g) {
    g.setColor(Color.white);
    g.fillRect(Dx,Dy,(2*NrOfButtons+1)*fieldWidth,fieldWidth);

    for (int i=0;i<=2*NrOfButtons;i++) {
      g.setColor(Color.black);
      g.drawRect(Dx+i*fieldWidth,Dy,fieldWidth,fieldWidth);
      g.setColor(Color.white);
      if (ChipPos[i]==1) g.setColor(Color.red);
      if (ChipPos[i]==2) g.setColor(Color.blue);
      g.fillOval(Dx+i*fieldWidth+distAnce,Dy+distAnce,buttonWidth,buttonWidth);
    }
  }


  // the QTI page's OK asks for the result: check the answer, as DNDComponent does
  public String getResult() {
    checkAnswer();
    return "#AssessmentDone#";
  }

    /**
     * Signals the result and resets the game field.
     */
  public boolean checkAnswer() {
    // The result is signalled with (0,0) whatever the board shows, and the board is reset.
    OUtilities.signalResult(0,0);
    prepareField();
    return true;
  }





}
