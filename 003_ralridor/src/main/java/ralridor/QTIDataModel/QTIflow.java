package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/**
 * One flow container, which can nest further QTIflow objects through flow. Each child array is
 * independent, null until set, and shared with the caller rather than copied.
 */
public class QTIflow extends XMLObject
{
    private QTIflow[] flow;
    private QTImaterial[] material;
    private QTImaterial_ref[] material_ref;
    /**
     * Any subset of these response arrays can be null, so callers must check each one before
     * iterating it.
     */
    private QTIresponse_lid[] response_lid;
    private QTIresponse_xy[] response_xy;
    private QTIresponse_str[] response_str;
    private QTIresponse_num[] response_num;
    private QTIresponse_grp[] response_grp;
    private QTIresponse_extension[] response_extension;
    private StringAttr sclass;
    
    /**
     * class is a Java keyword and cannot name a field, so the field sclass is mapped to the name
     * class here. Renaming sclass means changing this mapping too.
     */
    public QTIflow()
    {
        super();
        setNameMapping("sclass", "class");
    }

    /**
    * Returns the flow
    * @return QTIflow[]
    */
    public QTIflow[] getFlow()
    {
        // Returns null, not an empty array, when no nested flows were set. Code walking the tree
        // must handle null at every level.
        return flow;
    }

    /**
     * Returns the material
     * @return QTImaterial[]
     */
    public QTImaterial[] getMaterial()
    {
        return material;
    }

    /**
     * Returns the material_ref
     * @return QTImaterial_ref[]
     */
    public QTImaterial_ref[] getMaterial_ref()
    {
        return material_ref;
    }

    /**
     * Returns the response_extension
     * @return QTIresponse_extension[]
     */
    public QTIresponse_extension[] getResponse_extension()
    {
        return response_extension;
    }

    /**
     * Returns the response_grp
     * @return QTIresponse_grp[]
     */
    public QTIresponse_grp[] getResponse_grp()
    {
        return response_grp;
    }

    /**
     * Returns the response_lid
     * @return QTIresponse_lid[]
     */
    public QTIresponse_lid[] getResponse_lid()
    {
        return response_lid;
    }

    /**
     * Returns the response_num
     * @return QTIresponse_num[]
     */
    public QTIresponse_num[] getResponse_num()
    {
        return response_num;
    }

    /**
     * Returns the response_str
     * @return QTIresponse_str[]
     */
    public QTIresponse_str[] getResponse_str()
    {
        return response_str;
    }

    /**
     * Returns the response_xy
     * @return QTIresponse_xy[]
     */
    public QTIresponse_xy[] getResponse_xy()
    {
        return response_xy;
    }

    /**
     * Sets the flow
     * @param iflows The flow to set
     */
    public void setFlow(QTIflow[] iflows)
    {
        flow = iflows;
    }

    /**
     * Sets the material
     * @param imaterials The material to set
     */
    public void setMaterial(QTImaterial[] imaterials)
    {
        material = imaterials;
    }

    /**
     * Sets the material_ref
     * @param imaterial_refs The material_ref to set
     */
    public void setMaterial_ref(QTImaterial_ref[] imaterial_refs)
    {
        material_ref = imaterial_refs;
    }

    /**
     * Sets the response_extension
     * @param iresponse_extension The response_extension to set
     */
    public void setResponse_extension(QTIresponse_extension[] iresponse_extension)
    {
        response_extension = iresponse_extension;
    }

    /**
     * Sets the response_grp
     * @param iresponse_grps The response_grp to set
     */
    public void setResponse_grp(QTIresponse_grp[] iresponse_grps)
    {
        response_grp = iresponse_grps;
    }

    /**
     * Sets the response_lid
     * @param iresponse_lids The response_lid to set
     */
    public void setResponse_lid(QTIresponse_lid[] iresponse_lids)
    {
        response_lid = iresponse_lids;
    }

    /**
     * Sets the response_num
     * @param iresponse_nums The response_num to set
     */
    public void setResponse_num(QTIresponse_num[] iresponse_nums)
    {
        response_num = iresponse_nums;
    }

    /**
     * Sets the response_str
     * @param iresponse_strs The response_str to set
     */
    public void setResponse_str(QTIresponse_str[] iresponse_strs)
    {
        response_str = iresponse_strs;
    }

    /**
     * Sets the response_xy
     * @param iresponse_xies The response_xy to set
     */
    public void setResponse_xy(QTIresponse_xy[] iresponse_xies)
    {
        response_xy = iresponse_xies;
    }

    /**
    * Returns the sclass
    * @return StringAttr
    */
    public StringAttr getSclass()
    {
        // Holds the value that the constructor's mapping ties to the name class. It is null until
        // set, with no default.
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
