package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/**
 * A material flow that can nest further QTIflow_mat objects. material, material_ref and flow_mat
 * are independent of each other, and each is null until set.
 */
public class QTIflow_mat extends XMLObject
{
    private QTIflow_mat[] flow_mat;
    private QTImaterial[] material;
    private QTImaterial_ref[] material_ref;
    private StringAttr sclass;
    
    /**
     * class is a Java keyword, so the class value lives in sclass under this mapping.
     */
    public QTIflow_mat()
    {
        super();
        setNameMapping("sclass", "class");
    }

    /**
     * Returns the flow_mat
     * @return QTIflow_mat[]
     */
    public QTIflow_mat[] getFlow_mat()
    {
        // Each nested level can be null as well.
        return flow_mat;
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
     * Sets the flow_mat
     * @param iflow_mats The flow_mat to set
     */
    public void setFlow_mat(QTIflow_mat[] iflow_mats)
    {
        flow_mat = iflow_mats;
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
