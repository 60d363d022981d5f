package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/**
 *  DisplayFeedback defines the relationship between Response Processing and a particular item Feedback 
 *  element.
 */

public class QTIdisplayfeedback extends XMLObject {

  private StringAttr feedbacktype;
  private StringAttr linkrefid;
  public static final String typeSolution="solution";
  public static final String typeResponse="response";
  public static final String typeHint="hint";

  public QTIdisplayfeedback() {
  	super();
  }

  /**
   * Returns the feedbacktype, defaulting to "response" when unset or empty
   * @return StringAttr
   */
  public StringAttr getFeedbacktype() {
	 // This getter writes back. An unset or empty type is replaced by a new attribute holding
	 // typeResponse, and that attribute is kept, so later calls return the same object.
	 if(feedbacktype == null || feedbacktype.string().equalsIgnoreCase("")) {
		feedbacktype = new StringAttr();
		feedbacktype.setValue(typeResponse);
	 }
    return feedbacktype;
  }

  /** 
   * Returns default value for feedbackType 
   */
  public static String getTypeByDefault() {
  	// Keep this equal to the fallback that getFeedbacktype stores.
  	return typeResponse;
  }
  
  /**
   * Returns the linkrefid
   * @return StringAttr
   */
  public StringAttr getLinkrefid() {
    return linkrefid;
  }

  /**
   * Sets the feedbacktype
   * @param attr The feedbacktype to set
   */
  public void setFeedbacktype(StringAttr attr) {
    feedbacktype = attr;
  }

  /**
   * Sets the linkrefid
   * @param attr The linkrefid to set
   */
  public void setLinkrefid(StringAttr attr) {
    linkrefid = attr;
  }

}
