/*
 * Shows one check box per question under an optional title row and grades the boxes against flag,
 * whose bit i tells whether box i should be ticked; cheat ticks exactly the correct boxes.
 */
package velvito.community.reiss.gameTheory;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CheckBoxPanel extends JPanel {

JCheckBox[] cB;
int nrQuestions;
int flag;

  public CheckBoxPanel (String title, String[] questions, int flag) {
    nrQuestions = questions.length;
    this.flag = flag;
    if (title!=null) {
        setLayout(new GridLayout(nrQuestions+1, 1));
        add(new Label(title));
    }
    else setLayout(new GridLayout(nrQuestions, 1));
    cB= new JCheckBox[nrQuestions];
    for (int i=0; i<nrQuestions; i++) {
        cB[i] = new JCheckBox(questions[i], false);
        add(cB[i]);
    }
  }

  public boolean checkAnswer() {
    boolean solution = true;
    for (int i=0; i<nrQuestions; i++) 
      if (cB[i].isSelected() != (((flag>>i)&1)==1))
        solution = false;
    return solution;
  }

  public void cheat() {
    for (int i=0; i<nrQuestions; i++)
        cB[i].setSelected(((flag>>i)&1)==1);
  }

  public Insets getInsets(){
    return new Insets(0,25,0,0);
  }
}
