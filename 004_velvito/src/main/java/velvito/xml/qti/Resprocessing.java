/*
 * Evaluates a QTI item's resprocessing rules against the answers the item's components have
 * recorded, then applies score changes and feedback. Components add "respident:label" keys to the
 * shared identSet. checkAnswer has each component do its own resprocessing first, then runs this
 * one. For each respcondition, the first element child of its conditionvar picks NOT, OR or AND
 * matching of identSet against the varequal keys. A match runs the setvar action on the outcome
 * variable read from decvar and shows the linked feedback.
 */
package velvito.xml.qti;

import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import velvito.VelviToPointButton;
import velvito.xml.XMLComponent;

public class Resprocessing
{
	private static final boolean DEBUG=false;
	private QTIitem qtiitem;      
  	private Element resprocessingElement;
  	/**
  	 * Holds the keys that answer components put into this set directly, for example SliderPanel
  	 * adding "Q1:B". AND and NOT compare it as a whole, and OR checks single members.
  	 */
  	HashSet identSet = new HashSet();
  	/**
  	 * Kept when there is no outcomes or decvar element, when varname is empty, or when reading
  	 * them throws.
  	 */
  	private String decvar_name="SCORE"; //default var_name for outcomes

	public Resprocessing(QTIitem qtiitem,NodeList resprocessingList)
  	{
    	this.qtiitem=qtiitem;
    	// Only the first resprocessing element in the list is used.
    	resprocessingElement = (Element)resprocessingList.item(0);
    	Element outcomes=null;
    	try
    	{
    		outcomes=(Element)resprocessingElement.getElementsByTagName("outcomes").item(0);
			Element decvar=(Element)outcomes.getElementsByTagName("decvar").item(0);
			String string=decvar.getAttribute("varname");
			if(!string.equals(""))decvar_name=string;
    	}
    	catch(Exception e){}
  	}

  	private void processNOT(Node condition,Element displayFeedBack,Element setvar)
  	{
		NodeList varEqualList = ((Element)condition).getElementsByTagName("varequal");
		HashSet conditionSet = constructConditionSet(varEqualList);
		// The condition fires when the two sets differ in any way. For example, identSet {Q1:A}
		// against the keys {Q1:A, Q1:B} is unequal, so it fires.
		if(!identSet.equals(conditionSet))
		{
			if(setvar!=null)setScore(setvar);
			if(displayFeedBack!=null)qtiitem.itemfeedback.doItemFeedBack(displayFeedBack.getAttribute("linkrefid"));
		}
  	}

  	private void processOR(Node condition,Element displayFeedBack,Element setvar)
  	{
		NodeList varEqualList = ((Element)condition).getElementsByTagName("varequal");
		// getElementsByTagName also finds varequal elements nested at any depth inside the "or".
		for(int j = 0;j < varEqualList.getLength();j++)
		{
	  		Element varEqual = (Element)varEqualList.item(j);
    		String respident = varEqual.getAttribute("respident").trim();
    		String resp = (""+varEqual.getChildNodes().item(0).getNodeValue()).trim();
    		resp = respident + ":" + resp;
    		if(identSet.contains(resp))
    		{
    			if(setvar!=null)setScore(setvar);
    			if(displayFeedBack!=null)qtiitem.itemfeedback.doItemFeedBack(displayFeedBack.getAttribute("linkrefid"));
    			// Stops at the first key that matches, so the score and feedback are applied at
    			// most once per condition.
    			break;
    		}
    	}
  	}

  	/**
  	 * Builds one "respident:text" key from each varequal, with both parts trimmed. Duplicate keys
  	 * collapse, so the result can be smaller than the list.
  	 */
  	private HashSet constructConditionSet(NodeList varEqualList)
  	{
  		HashSet conditionSet = new HashSet();  
		for(int j = 0;j < varEqualList.getLength();j++)
		{
	  		Element varEqual = (Element)varEqualList.item(j);
    		String respident = varEqual.getAttribute("respident").trim();
    		Node node=varEqual.getChildNodes().item(0);
    		String resp = node.getNodeValue().trim();
    		resp = respident + ":" + resp;
    		conditionSet.add(resp);
		}
		return conditionSet;
  	}

  	private void processAND(Node condition,Element displayFeedBack,Element setvar)
  	{
		System.out.println("-----------processAND-begin---------------");
		NodeList varEqualList = ((Element)condition).getElementsByTagName("varequal");
		HashSet conditionSet = constructConditionSet(varEqualList);
		
		System.out.println("processAND identSet:"+identSet);
		System.out.println("processAND conditionSet:"+conditionSet);
		System.out.println("identSet.equals(conditionSet)"+identSet.equals(conditionSet));
		// Set equality requires an exact match. With keys {Q1:A, Q1:B}, an identSet of {Q1:A}
		// fails, and so does {Q1:A, Q1:B, Q1:C}.
		if(identSet.equals(conditionSet))
		{
			System.out.println("setvar="+setvar);
			if(setvar!=null)setScore(setvar);
			if(displayFeedBack!=null)qtiitem.itemfeedback.doItemFeedBack(displayFeedBack.getAttribute("linkrefid"));
		}
  	}

  	private void setScore(Element setvar)
  	{
  		System.out.println("setScore setvar="+setvar);
    	String action = setvar.getAttribute("action");
    	// Reads the first child's text as the amount. Integer.valueOf throws on non-integer text,
    	// and checkAnswer's catch handles that.
    	String value = (""+setvar.getChildNodes().item(0).getNodeValue()).trim();
    	String att=decvar_name;

    	// Action names must match exactly, including case. Any other action changes nothing.
    	// Subtract is done by adding the negated value.
    	if(action.equals("Add")) VelviToPointButton.addPoints(att,Integer.valueOf(value));
    	else if(action.equals("Set")) VelviToPointButton.setPoints(att,Integer.valueOf(value));
    	else if(action.equals("Subtract")) VelviToPointButton.addPoints(att,-(Integer.valueOf(value).intValue()));
    	else if(action.equals("Multiply")) VelviToPointButton.multiplyPoints(att,Integer.valueOf(value));
    	else if(action.equals("Divide")) VelviToPointButton.dividePoints(att,Integer.valueOf(value));
  	}

  	public void checkAnswer()
  	{
  		try
  		{
    		// Components must add their keys to identSet before the item's own conditions are
    		// tested against it.
    		for(int i = 0;i < qtiitem.qticomponentVector.size();i++)
  			{
            	Object object=qtiitem.qticomponentVector.get(i);
            	if(object instanceof QTIComponent)
            	{
            		QTIComponent qticomponent = (QTIComponent)object;
                	qticomponent.doResprocessing();
                }
            }
            doResprocessing();
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
  	}
  	
  	public void doResprocessing()
  	{
  		System.out.println("doResprocessing()");
    	NodeList respConditionList = resprocessingElement.getElementsByTagName("respcondition");
		for(int i = 0;i < respConditionList.getLength();i++)
		{
	  		Element respCondition = (Element)respConditionList.item(i);
	  		// Only the first setvar and the first displayfeedback found anywhere under the
	  		// respcondition are used. Either one may be absent (null).
	  		Element setvar     		 = (Element)respCondition.getElementsByTagName("setvar").item(0);
		  	Element displayFeedBack  = (Element)respCondition.getElementsByTagName("displayfeedback").item(0);
            Element conditionvar = (Element)respCondition.getElementsByTagName("conditionvar").item(0);
			// Merges adjacent text nodes, which cuts down the whitespace children the loop below
			// has to skip.
			conditionvar.normalize();
			NodeList conditionvarChilds = conditionvar.getChildNodes();
			for(int j = 0;j < conditionvarChilds.getLength();j++)
			{
				Node condition = conditionvarChilds.item(j);
				evalConditionvar(conditionvar);
				// Text and whitespace children are skipped until the first element is reached.
				if(condition.getNodeType() != Node.ELEMENT_NODE)continue;
					
				if(condition.getNodeName().equals("not"))
					processNOT(condition, displayFeedBack, setvar);
				else if(condition.getNodeName().equals("or"))
					processOR(condition, displayFeedBack, setvar);
				else if(condition.getNodeName().equals("and"))
					processAND(condition, displayFeedBack, setvar);
				else
					processAND(conditionvar, displayFeedBack, setvar);
				// only the first element condition is evaluated
				break;
			}
		}
	}

	public boolean eval_varequal(Element varequal)
	{
		String respident = varequal.getAttribute("respident").trim();
    	Node node=varequal.getChildNodes().item(0);
		String resp = (""+node).trim();
		resp = respident + ":" + resp;
		if(identSet.contains(resp))
			return true;
		else
			return false;
	}

	
	public boolean eval_or(Element _or)
	{
		_or.normalize();
		Element firstElement=XMLComponent.getFirstElementChild(_or);
		String nodeName=firstElement.getNodeName();
		if(nodeName.equals("varequal"))
		{
		}
		else if(nodeName.equals("not"))
		{	
		}
		else if(nodeName.equals("and"))
		{ 
		}
		else if(nodeName.equals("or"))
		{	
			eval_or(firstElement);
		}
		return false;
	}


	public boolean evalConditionvar(Element conditionvar)
	{
		conditionvar.normalize();
		NodeList conditionvarChilds = conditionvar.getChildNodes();
		for(int j = 0;j < conditionvarChilds.getLength();j++)
		{
			Node node = conditionvarChilds.item(j);
			if(node instanceof Element)
			{
				Element element=(Element)node;
				String nodeName=element.getNodeName();
				if(nodeName.equals("varequal"))
				{
					eval_varequal((Element)element);	
				}
				else if(nodeName.equals("not"))
				{	
				}
				else if(nodeName.equals("and"))
				{ 
				}
				else if(nodeName.equals("or"))
				{	
					eval_or(element);
				}
			}
		}
		return false;
	}
}
