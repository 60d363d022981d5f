/*
 * Lays out a fixed grid of disabled AWT text fields on a null layout, paints an image supplied
 * from outside, and records where the last mouse press or action happened. tf is a 3 by 3 block at
 * x 40, 75 and 110. Vote has three rows level with it at x 160, 240 and 320, plus a fourth row
 * shifted right by 30 pixels at y 175.
 */
package velvito.community.reiss.micro.pareto;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Container;
import java.awt.TextField;

public class CondorcetPanel extends Container {

	  /**
	   * paint draws this image at the origin and draws nothing while it stays null.
	   */
	  public Image bufferImage = null;
	  int width;
	  int height;
	 TextField[][] tf = new TextField[3][3];
	 TextField[][] Vote = new TextField[4][3];

	 public int[] PX = new int[2];


 	public CondorcetPanel(){
		// With no layout manager, each field keeps the pixel bounds set below.
		setLayout(null);

		add(tf[0][0] = new TextField());
		tf[0][0].setBounds(40, 85, 18, 20);

		add(tf[0][1] = new TextField());
		tf[0][1].setBounds(75, 85, 18, 20);
		add(tf[0][2] = new TextField());
		tf[0][2].setBounds(110, 85, 18, 20);

		add(Vote[0][0] = new TextField());
		Vote[0][0].setBounds(160, 85, 18, 20);
		add(Vote[0][1] = new TextField());
		Vote[0][1].setBounds(240, 85, 18, 20);
		add(Vote[0][2] = new TextField());
		Vote[0][2].setBounds(320, 85, 18, 20);
		add(tf[1][0] = new TextField());
		tf[1][0].setBounds(40, 115, 18, 20);
		add(tf[1][1] = new TextField());
		tf[1][1].setBounds(75, 115, 18, 20);
		add(tf[1][2] = new TextField());
		tf[1][2].setBounds(110, 115, 18, 20);

		add(Vote[1][0] = new TextField());
		Vote[1][0].setBounds(160, 115, 18, 20);
		add(Vote[1][1] = new TextField());
		Vote[1][1].setBounds(240, 115, 18, 20);
		add(Vote[1][2] = new TextField());
		Vote[1][2].setBounds(320, 115, 18, 20);


		add(tf[2][0] = new TextField());
		tf[2][0].setBounds(40, 145, 18, 20);
		add(tf[2][1] = new TextField());
		tf[2][1].setBounds(75, 145, 18, 20);
		add(tf[2][2] = new TextField());
		tf[2][2].setBounds(110, 145, 18, 20);
		add(Vote[2][0] = new TextField());
		Vote[2][0].setBounds(160, 145, 18, 20);
		add(Vote[2][1] = new TextField());
		Vote[2][1].setBounds(240, 145, 18, 20);
		add(Vote[2][2] = new TextField());
		Vote[2][2].setBounds(320, 145, 18, 20);

		add(Vote[3][0] = new TextField());
		Vote[3][0].setBounds(190, 175, 18, 20);
		add(Vote[3][1] = new TextField());
		Vote[3][1].setBounds(270, 175, 18, 20);
		add(Vote[3][2] = new TextField());
		Vote[3][2].setBounds(350, 175, 18, 20);

		// All fields start disabled, so they display values but accept no typing.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				tf[i][j].setEnabled(false);
			}
		}

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 3; j++) {
				Vote[i][j].setEnabled(false);
			}
		}
		validate();
	}

 	@Override
 	public void paint(Graphics g) {

  		if (bufferImage != null) {
	  	 	g.drawImage(bufferImage, 0, 0, this);
   		}


	}

	/**
	 * Returns a size built from the width and height fields.
	 */
	public Dimension setPreferredSize() {
 		return new Dimension(width, height);
  	}
  public Dimension setMinimumSize() {
		return new Dimension(width, height);
  	}
	@Override
	public boolean handleEvent(Event evt) {
		// remember the pixel position of the last mouse press or action
		if (evt.id == Event.MOUSE_DOWN || evt.id == Event.ACTION_EVENT) {
 			PX[0] = evt.x;
 			PX[1] = evt.y;
		}
		// Returning false reports the event as unhandled in the AWT 1.0 event model, so it passes
		// on to the parent container.
		return false;
	}

}
