/*
 * Shows one QTI assessment item as a split pane: the left side renders the item's presentation
 * material and the right side holds a response panel chosen by which response kind the item
 * carries. The constructor first scans response processing and item feedback to set the answer,
 * solution and hint flags, then builds both sides. getResult wraps the right panel's answer in an
 * item_result element keyed by the item ident; checkAnswer passes that to the shared assessment
 * engine in evaluateItem, which shows the last material of the reply in a message window.
 * Navigation, parameter and print calls reach the right panel only when it is a
 * Response_extensionPanel.
 */
package velvito.qti;

import calpa.html.CalHTMLPane;
import calpa.html.CalHTMLPreferences;
import calpa.html.DefaultCalHTMLObserver;

import com.zallador.commons.xml.XMLException;
import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velvito.Location;
import velvito.VelviToFrame;
import velvito.VelviToToolBar;
import velvito.OvPage;
import velvito.competenceCenter.QTICntExpert;
import velvito.extension.pdf.MinimalPdf;
import velvito.utilities.MessageWindow;
import velvito.utilities.XMLUtilities;
import velvito.xml.HTMLComponent;

import ralridor.QTIDataModel.QTIflow;
import ralridor.QTIDataModel.QTIhint;
import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.QTIitemfeedback;
import ralridor.QTIDataModel.QTImat_extension;
import ralridor.QTIDataModel.QTImaterial;
import ralridor.QTIDataModel.QTIpresentation;
import ralridor.QTIDataModel.QTIresponse_extension;
import ralridor.QTIDataModel.QTIresponse_grp;
import ralridor.QTIDataModel.QTIresponse_lid;
import ralridor.QTIDataModel.QTIresponse_num;
import ralridor.QTIDataModel.QTIresponse_str;
import ralridor.QTIDataModel.QTIresponse_xy;
import ralridor.QTIDataModel.QTIresprocessing;
import ralridor.QTIDataModel.QTIsolution;

public class QTIComponent extends JSplitPane
implements OvPage{
		
		/**
		 * Response panel built by constructRight; stays null when no response kind matches, and
		 * getResult, begin, up, down and print branch on its runtime type.
		 */
		private JComponent rightComponent=null;
		/**
		 * Filled from the item in constructPanel and written into getResult as the ident_ref
		 * attribute.
		 */
		private String ident="";
		
		private QTIitem item;
		/**
		 * These three flags and hintTitle are set once, in the constructor, by
		 * existHelpSolutionResprcessing and are only read afterwards.
		 */
		private boolean solutionAvailable=false;
		private boolean hintAvailable=false;
		private boolean toBeAnswered=false;
		/**
		 * Title of the last feedback that has a hint, "" when that feedback has no title, and null
		 * when no feedback has a hint.
		 */
		private String hintTitle=null;
		private QTIitemfeedback[] itemfeedback;
		
		/**
		 * Gates the console traces in evaluateItem, showSolution and showTopicalHelp.
		 */
		public static final boolean DEBUG=true;

		public QTIComponent(QTICntExpert qtiCntExpert,QTIitem item){
			this.setOneTouchExpandable(true);
			this.item=item;
			// Must be assigned before the scan on the next line, which reads this field; it may
			// stay null.
			itemfeedback=item.getItemfeedback();
			existHelpSolutionResprcessing();
			constructPanel(item);
		}//constructor

		private void constructPanel(QTIitem item) {
			JComponent leftComponent=null;
			ident=item.getIdent().toString();
			QTIpresentation presentation=item.getPresentation();
			
			// A flow takes precedence: when present, both the material and the response panel come
			// from it; otherwise both come straight from the presentation.
			QTIflow flow=presentation.getFlow();
			QTImaterial[] materials;
			if(flow!=null){
				materials=flow.getMaterial();
				rightComponent=constructRight(flow);
			}
			else{
				materials=presentation.getMaterial();
				rightComponent=constructRight(presentation);
			}
			boolean presentmaterial=(materials!=null&&(materials.length>0));
			if(presentmaterial){
				// Default divider position is a third of the main frame width, e.g. 400 px for a
				// 1200 px frame.
				int width=VelviToFrame.ovissframe.getWidth()/3;

				// Only the first material's width attribute counts; it is converted against the
				// frame's bounds width, and if that throws the third-width default is kept.
				if(materials[0].getWidth()!=null){
					String widthString=materials[0].getWidth().toString();
					try{
						width=(int)velvito.utilities.OUtilities.percentOrAbsolute(widthString,VelviToFrame.ovissframe.getBounds().getWidth());
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				leftComponent=presentMaterial(materials);
				setDividerLocation(width);
			}
			else {
				// With no material, a divider at 0 with size 0 hides the left side so the response
				// panel fills the pane.
				this.setDividerLocation(0);
				this.setDividerSize(0);
			}
				// presentMaterial can return null, in which case the left side is cleared.
				if(leftComponent!=null){
					this.setLeftComponent(leftComponent);
					leftComponent.validate();
				}
				else{
					this.setLeftComponent(null);
				}
				// When no response panel was built, the right side is left as it was.
				if(rightComponent!=null){
					this.setRightComponent(rightComponent);
					rightComponent.validate();
				}
				validate();
		}//constructPanel()

		
	/**
	 * Takes a flow or a presentation and calls its getResponse_* getters by reflection, so both
	 * types share one path. The kinds are tried in a fixed order (lid, xy, str, num, grp,
	 * extension); the first non-empty array decides the panel and any later kinds in the same
	 * element are not shown. Returns null when all six are empty or when reflection fails, e.g.
	 * NoSuchMethodException if the class lacks one of the getters.
	 */
	static JComponent constructRight(XMLObject xmlObject){//Presentation
		JComponent component= null;
		Class objectClass=xmlObject.getClass();
		try {
			// A null parameter-type array and a null argument array both mean a no-argument call.
			Method method = objectClass.getMethod("getResponse_lid",null);
			QTIresponse_lid[] response_lids=(QTIresponse_lid[])method.invoke(xmlObject,null);
			if((response_lids!=null&&(response_lids.length>0))){
				component= new Response_lidPanel(response_lids);
				return (JComponent)component;
			}
			
			method = objectClass.getMethod("getResponse_xy",null);
			QTIresponse_xy[] response_xy=(QTIresponse_xy[])method.invoke(xmlObject,null);
			if((response_xy!=null&&(response_xy.length>0))){
				
				component= new Response_xyPanel(response_xy);
				return (JComponent)component;
			}
			
			method = objectClass.getMethod("getResponse_str",null);
			QTIresponse_str[] response_str=(QTIresponse_str[])method.invoke(xmlObject,null);
			if((response_str!=null&&(response_str.length>0))){
				
				component= new Response_strPanel(response_str);
				return (JComponent)component;
			}
			
			method = objectClass.getMethod("getResponse_num",null);
			QTIresponse_num[] response_num=(QTIresponse_num[])method.invoke(xmlObject,null);
			if((response_num!=null&&(response_num.length>0))){
				
				component= new Response_numPanel(response_num);
				return (JComponent)component;
			}
			
			method = objectClass.getMethod("getResponse_grp",null);
			QTIresponse_grp[] response_grp=(QTIresponse_grp[])method.invoke(xmlObject,null);
			if((response_grp!=null&&(response_grp.length>0))){
				
				component= new Response_grpPanel(response_grp);
				return (JComponent)component;
			}
			
			method = objectClass.getMethod("getResponse_extension",null);
			QTIresponse_extension[] response_extension=(QTIresponse_extension[])method.invoke(xmlObject,null);
			if((response_extension!=null&&(response_extension.length>0))){
				
				component= new Response_extensionPanel(response_extension);
				return (JComponent)component;
			}
			// None of the six response kinds is present.
			return null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			System.out.println(e);
			return null;
		} catch (SecurityException e) {
			System.out.println(e);
			return null;
		} catch (IllegalAccessException e) {
			System.out.println(e);
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		}
	}
		
		/**
		 * Example: ident "q1" and a choice panel answering "<response_value>A</response_value>"
		 * give "<item_result ident_ref="q1"><response_value>A</response_value></item_result>". If
		 * the right panel does not implement Response, the element is empty.
		 */
		public String getResult(){
			StringBuilder strB=new StringBuilder("<item_result ident_ref=\"");
			strB.append(ident).append("\">");
			if(rightComponent instanceof ralridor.application.qti.Response){
				String resultStr=((ralridor.application.qti.Response)rightComponent).getResult();
				strB.append(resultStr);
				}
			strB.append("</item_result>");
			String string=strB.toString();
			System.out.println("QTIComponent getResult()=\n"+string);
			return string;
		}
		
		/**
		 * Only the first material and its first mat_extension are used, and the extension's style
		 * selects the renderer. A style ending in "File" points to an external file, while other
		 * styles render the extension's text. Without an extension, the whole material is
		 * transformed with QTI-material.xsl.
		 */
		public static JComponent presentMaterial(QTImaterial[] materials){
			QTImaterial material=materials[0];
			QTImat_extension[] mat_extensions=material.getMat_extension();
			String style="";
			HTMLComponent xmlTextComponent=null;
			if(mat_extensions!=null&&(mat_extensions.length>0)){
				QTImat_extension mat_extension=mat_extensions[0];
				StringAttr styleAttr=mat_extension.getStyle();
				if(styleAttr!=null)
					style=styleAttr.toString();
				// The file reference is the href of the first a element inside the extension,
				// resolved against the content directory.
				if(style.endsWith("File")){
					System.out.println("QTIComponent presentMaterial style ends with File mat_extension.getText():\n"+mat_extension.getText());
					Document docu = null;
					try {
						docu = mat_extension.toDOM("mat_extension");
					} catch (XMLException e) {
						e.printStackTrace();
					}
					Element el=docu.getDocumentElement();
					System.out.println("velvito.utilities.XMLUtilities.elementToString(el)=\n"+XMLUtilities.elementToString(el));
			        NodeList nl=el.getElementsByTagName("a");
			        Element aElement=(Element)nl.item(0);
			        String href=aElement.getAttribute("href");
			        System.out.println("href="+href);
					URL stylesheetURL=null;
					URL cntFile=null;
					try {
						cntFile=new URL(Location.getOCntDirectory(),href);
						// Only lmmlFile gets a stylesheet, so any other File style except pdfFile
						// and htmlFile reaches the renderer with a null stylesheet URL.
						if(style.equals("lmmlFile"))
							stylesheetURL=new URL(velvito.VelviTo.codeBase, "styles/LMMLtoFOP/LMMLtoFOP150_250.xsl");
						
					} catch (MalformedURLException ex) {
						ex.printStackTrace();
						// A malformed href returns null, which leaves the split pane without a
						// left side.
						return null;
					}
						if(style.equals("pdfFile")){
							MinimalPdf pdf=null;
						try {
							URL url=new URL(Location.getOCntDirectory(),href);
							float scaleIndex=0;
							pdf=new MinimalPdf(url.toString(),"NEVER",scaleIndex);
						} catch (MalformedURLException e) {
							e.printStackTrace();
							
						}
						// pdf is still null here if its URL could not be built.
						return pdf;
					}
						if (style.equals("htmlFile")){
						CalHTMLPreferences pref = new CalHTMLPreferences();
						CalHTMLPane pane = new CalHTMLPane(pref, new DefaultCalHTMLObserver(), null);
						pane.setScrollBarPolicy(401);
						pane.showHTMLDocument(cntFile);
						pane.setSize(100, 500);
						return pane;
						}
						// Reached for every File style other than pdfFile and htmlFile.
						// startFopPanel receives the stylesheet, the content file, 0, a scale and
						// a 500x300 size; any failure along the way returns null.
						try {						
							// the FOP renderer is loaded by reflection
							Class<?> fopFactoryClass = Class.forName("velvito.apache.fop.FopFactory");
							Object fopFactory=fopFactoryClass.newInstance();
							Class<?>[] parameterTypes={URL.class, URL.class, int.class, int.class, Dimension.class};
							// The cast binds before the division, so integer division applies: a
							// 1003 px wide frame gives 1003/8 = 125.
							int scaleValue=(int)velvito.VelviToFrame.ovissframe.getSize().getWidth()/8;
							Object[] arguments={stylesheetURL,cntFile,new Integer(0),new  Integer(scaleValue),new Dimension(500,300) };
							Method startFopPanelMethod=fopFactoryClass.getMethod("startFopPanel",parameterTypes);
							return (JComponent)startFopPanelMethod.invoke(fopFactory,arguments);
						} catch (Exception ex) {
							ex.printStackTrace();
							return null;
						}						
					
				}
				
				//material embedded
				xmlTextComponent=new HTMLComponent();
				// Embedded material gets a fixed 300x100 size, and exceptions from the setters are
				// ignored.
				int width=300;
				int height=100;
				try{
					xmlTextComponent.setWidth(width);
				}catch(Exception e){}
				try{	
					xmlTextComponent.setHeight(height);
				}catch(Exception e){}
				// Upper-case "HTML" returns a separate pane built from the text, not
				// xmlTextComponent.
				if (style.equals("HTML"))
					return velvito.extension.calpane.HtmlPane.getCalPanel(""+mat_extension.getText(),width,height,Color.black,Color.white);
		
				else{
					// No style or lower-case "html" shows the extension text unchanged.
					if(style.equals("")|style.equals("html")){
						//embedded text
						xmlTextComponent.init(mat_extension.getText());
					}
					else{
						//xslt-transform
						try {
							System.err.println("VelviTo.codeBase="+velvito.VelviTo.codeBase);
							System.err.println("URL="+new URL(velvito.VelviTo.codeBase, "styles/" + style + "-material.xsl"));
							Document doc = null;
							doc = mat_extension.toDOM("material");
							Element elem=doc.getDocumentElement();
							// The stylesheet name comes from the style, e.g. style "abc" loads
							// styles/abc-material.xsl under the code base.
							StringBuffer sb = velvito.xml.xslt.XSLTTransformer.transform(new URL(velvito.VelviTo.codeBase, "styles/" + style + "-material.xsl"), elem);
							xmlTextComponent.init(sb.toString());
			        	} catch(MalformedURLException mfue) {
			
			        	} catch(Exception e) {
			        		// Any transform failure other than a malformed URL falls back to the
			        		// raw extension text.
			        		e.printStackTrace();
			        		System.err.println(e+"\nUsing html-style");
			        		xmlTextComponent.init(mat_extension.getText());
			        	}
					}
					return xmlTextComponent;
				}
			}
			else{//no MAT_EXTENSION...try QTI-XML
				// If any step here throws, xmlTextComponent is still null and the method returns
				// null.
				try {
					Document docu = material.toDOM("material");
			        Element el=docu.getDocumentElement();
			        System.out.println("el.getNodeName()="+el.getNodeName());
			        System.out.println("el.getNodeValue()="+el.getNodeValue());
					StringBuffer sb = velvito.xml.xslt.XSLTTransformer.transform(new URL(velvito.VelviTo.codeBase, "styles/QTI-material.xsl"), el);
					System.out.println("sb="+sb);
					xmlTextComponent=new HTMLComponent();
					xmlTextComponent.init(sb.toString());
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println(e+"\nusing html-style");
				}
		}
			return xmlTextComponent;
		}

		
		public void begin() {
			// Registers the frame's toolbar as listener on the ok, solution and repaint buttons,
			// then lets an extension panel start itself.
			VelviToToolBar.okButton.addActionListener(VelviToFrame.ovissframe.toolbar);
			VelviToToolBar.solutionButton.addActionListener(VelviToFrame.ovissframe.toolbar);
			VelviToToolBar.repaintButton.addActionListener(VelviToFrame.ovissframe.toolbar);
			if(rightComponent instanceof Response_extensionPanel)
				((Response_extensionPanel)rightComponent).begin();
		}

		/**
		 * Always returns true; a result containing the #AssessmentDone# marker returns at once
		 * without evaluation.
		 */
		public boolean checkAnswer() {
			String result=getResult();
			if(result.contains("#AssessmentDone#")){
				System.out.println("QTIComponent.checkAnswer() AAAAAAAAAAAAAAAAAAAAAA #AssessmentDone#");
				return true;
			}
			evaluateItem(result);
			return true;
		}
		
		/**
		 * Runs only for items with response processing: the result bytes go to the shared engine,
		 * and a null reply means no matching feedback, so nothing is shown. Otherwise the reply is
		 * cut from its last "<material" up to the next "</material>"; e.g.
		 * "...<material><mattext>Good</mattext></material>" yields
		 * "<material><mattext>Good</mattext>". Any exception is printed and no window opens.
		 */
		public void evaluateItem(String result) {

			String res="";
			String message="";
			try{
				// getBytes uses the platform default charset.
				ByteArrayInputStream input=new ByteArrayInputStream(result.getBytes());
				QTIresprocessing[]resprocessing=item.getResprocessing();
				if(resprocessing!=null&&(resprocessing.length>0)){
					res=QTICntExpert.qtibase.getQTIAssessment(input, false);
					if(res==null){
						if(DEBUG)System.out.println("QTIComponent.evaluateItem()res="+res+"\n"+"There is no matching itemfeedback-Element.");
						return;
					}
					if(DEBUG)System.out.println("************************************************\nres=\n"+res+
							"\n*******************************************************");
					String endTag="</material>";String startTag="<material";
					// If the reply has no "<material", start is -1 and substring throws, which the
					// catch below prints.
					int start=res.lastIndexOf(startTag);
					int end=res.indexOf(endTag, start);

					message = res.substring(start,end);
					if(DEBUG)System.out.println(" QTIComponent.evaluateItem()materialStr="+message);
					//starting with <![CDATA[-->cut out
					int indexOfStart=message.indexOf("<![CDATA[");
					// When CDATA is present, only the text between "<![CDATA[" and the first "]]>"
					// is kept.
					if(indexOfStart!=-1){
						int indexOfEnd=message.indexOf("]]>");
						message=message.substring(indexOfStart+"<![CDATA[".length(), indexOfEnd);
					}
					System.out.println("eEEEEEEEEEEEEEEEEEEEEEEE QTIComponent.evaluateItem()materialStr="+message);
				}
				else{
					// Items without response processing show this fixed message instead of
					// consulting the engine.
					message="there is no answer to reprocess";
				}
					
				// The "<html>" prefix makes the message render as HTML; only the OK button stays
				// visible.
				MessageWindow mW=new MessageWindow("Result","<html>"+message,50,50,400,400,velvito.VelviToFrame.ovissframe,"loadLesson");
				mW.cancelButton.setVisible(false);
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Nothing to release; init, redraw and stop below are likewise empty OvPage hooks.
		 */
		public void cleanUp() {
			
		}

		public void init(URL lessonDirectory, Object parameter) {
		}

		
		public void redraw(boolean grid) {
		}

		/**
		 * Like up, down and print, this only forwards to an extension panel.
		 */
		public void setParameter() {
			if(rightComponent instanceof Response_extensionPanel)
				((Response_extensionPanel)rightComponent).setParameter();
		}


		
		public boolean isSolutionAvailable(){
			return solutionAvailable;
		}
		
		public boolean isHintAvailable(){
			return hintAvailable;
		}
		
		public String getHintTitle(){
			return hintTitle;
		}
		
		public boolean isToBeAnswered() {
			return toBeAnswered;
		}
		
		/**
		 * toBeAnswered is set when the item has response processing. Every feedback is checked:
		 * any solution sets solutionAvailable, and any hint sets hintAvailable and overwrites
		 * hintTitle, so the last feedback with a hint decides the title.
		 */
		private void existHelpSolutionResprcessing(){
			QTIresprocessing[] respro=item.getResprocessing();
			if(respro!=null&&(respro.length>0))
				toBeAnswered=true;

			if(itemfeedback!=null&&(itemfeedback.length>0)){
				for(int i=0;i<itemfeedback.length;i++){
					QTIsolution[] solution=itemfeedback[i].getSolution();
					if(solution!=null&&(solution.length>0))
						solutionAvailable=true;
					QTIhint[] hint=itemfeedback[i].getHint();
					if(hint!=null&&(hint.length>0)){
						if(itemfeedback[i].getTitle()!=null)
							hintTitle=itemfeedback[i].getTitle().toString();
						else
							hintTitle="";
						hintAvailable=true;
					}
				}
			}
		}
		
		/**
		 * Without a feedback solution, this defers to an extension panel, or returns false if
		 * there is none. Otherwise it opens a dialog for the first feedback that has a solution;
		 * the loop can read itemfeedback because solutionAvailable is only set when it is
		 * non-empty.
		 */
		public boolean showSolution(){
			if(!solutionAvailable)
				return rightComponent instanceof Response_extensionPanel && ((Response_extensionPanel)rightComponent).showSolution();
			for(int i=0;i<itemfeedback.length;i++){
				QTIsolution[] solution=itemfeedback[i].getSolution();
				if(solution!=null&&(solution.length>0)){
					if(DEBUG)System.out.println("QQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQ QTIComponent.showSolution()");
					SolutionDialog solutionDialog=new velvito.qti.SolutionDialog(itemfeedback[i]);
					solutionDialog.setVisible(true);
					return true;
				}
					
			}
			return false;
		}
		
		/**
		 * Opens a help dialog for the first feedback that has a hint and returns true; returns
		 * false if none has one.
		 */
		public boolean showTopicalHelp(){
			for(int i=0;i<itemfeedback.length;i++){
				QTIhint[] hint=itemfeedback[i].getHint();
				if(hint!=null&&(hint.length>0)){
					if(DEBUG)System.out.println("QQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQQ QTIComponent.TopicalHelp()");
					HelpDialog helpDialog=new velvito.qti.HelpDialog(itemfeedback[i]);
					helpDialog.setVisible(true);
					return true;
					}
					
			}
			return false;
		}
		
		
		public void stop() {
		}
		
		public void up() {
			if(rightComponent instanceof Response_extensionPanel)
				((Response_extensionPanel)rightComponent).up();
		}

		public void down() {
			if(rightComponent instanceof Response_extensionPanel)
				((Response_extensionPanel)rightComponent).down();
		}
		
		public boolean print() {
			// Only an extension panel can print; every other panel returns false.
			if(rightComponent instanceof Response_extensionPanel){
				return ((Response_extensionPanel)rightComponent).print();
			}
			else
				return false;
		}//print()

}
