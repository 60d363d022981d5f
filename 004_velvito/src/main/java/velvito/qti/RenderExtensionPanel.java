/*
 * Stands in for a QTI render_extension: the element-taking constructor only logs and shows a fixed
 * notice label, while the others pass layout and buffering straight to JPanel. getResult returns
 * null, so the panel contributes no response value.
 */
package velvito.qti;

import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ralridor.QTIDataModel.QTIrender_extension;

/**
 * Placeholder for render_extension, which is not presented yet.
 */
public class RenderExtensionPanel extends JPanel
implements ralridor.application.qti.Response{

		public RenderExtensionPanel(QTIrender_extension qtiRender_extension){
			System.out.println("QTIrender_extension is not presented at the moment");
			add(new JLabel("QTIrender_extension is not presented at the moment"));
		}
		public RenderExtensionPanel(){
		}
		public RenderExtensionPanel(LayoutManager layout){
			super(layout);
		}
		public RenderExtensionPanel(boolean isDoubleBuffered){
			super(isDoubleBuffered);
		}
		public RenderExtensionPanel(LayoutManager layout,boolean isDoubleBuffered){
			super(layout,isDoubleBuffered);
		}
		
		public String getResult(){
			return null;
		}
}
