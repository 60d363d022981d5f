/*
 * Opens a window titled for the demo that holds an Xj3dComponent loading the given VRML file, at
 * the given position and size.
 */
package velvito.vrml;

import javax.swing.JFrame;

class J3dFrame extends JFrame {
   public J3dFrame(String fileName, int x, int y,int width, int height) {
	super("VRML97 Demo");


	Xj3dComponent xj3dComponent = new Xj3dComponent();
	getContentPane().add(xj3dComponent);
	xj3dComponent.loadFile(fileName);
	
	this.setSize(width,height);
	this.setLocation(x,y);
	this.setVisible(true);
   }

}
