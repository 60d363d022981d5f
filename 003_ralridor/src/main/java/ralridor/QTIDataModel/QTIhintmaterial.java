package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/**
 * Implementation of QTIhintmaterial element
 */
public class QTIhintmaterial extends XMLObject 
{
  
  /**
   * Either array may be null independently of the other. Nothing here requires at least one of
   * them to be set.
   */
  private QTImaterial[] material;
  private QTIflow_mat[] flow_mat;
  
  public QTIhintmaterial()
  {
    super();
  }
  
  /**
  * Returns the QTIflow_mat
  * @return QTIflow_mat[]
  */
  public QTIflow_mat[] getFlow_mat()
  {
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
   * Sets the QTIflow_mat
   * @param iflow_mats The QTIflow_mat to set
   */
  public void setFlow_mat(QTIflow_mat[] iflow_mats)
  {
    // Stores the caller's array without copying it.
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

}
