package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/**
 * Nests further QTIflow_label objects alongside response labels. Both arrays stay null until set.
 */
public class QTIflow_label extends XMLObject
{
    private QTIresponse_label[] response_label;
    private QTIflow_label[] flow_label;
    private StringAttr sclass;
    
    /**
     * Same mapping as QTIflow: class is a Java keyword, so the field is named sclass.
     */
    public QTIflow_label()
    {
        super();
        setNameMapping("sclass", "class");
    }

    /**
     * Returns the flow_label
     * @return QTIflow_label[]
     */
    public QTIflow_label[] getFlow_label()
    {
        // Null, not empty, when nothing is nested.
        return flow_label;
    }

    /**
     * Returns the response_label
     * @return QTIresponse_label[]
     */
    public QTIresponse_label[] getResponse_label()
    {
        return response_label;
    }

    /**
     * Sets the flow_label
     * @param iflow_labels The flow_label to set
     */
    public void setFlow_label(QTIflow_label[] iflow_labels)
    {
        flow_label = iflow_labels;
    }

    /**
     * Sets the response_label
     * @param iresponse_labels The response_label to set
     */
    public void setResponse_label(QTIresponse_label[] iresponse_labels)
    {
        response_label = iresponse_labels;
    }

    /**
    * Returns the sclass
    * @return StringAttr
    */
    public StringAttr getSclass()
    {
        return sclass;
    }

    /**
    * Sets the sclass
    * @param attr The sclass to set
    */
    public void setSclass(StringAttr attr)
    {
        sclass = attr;
    }

}
