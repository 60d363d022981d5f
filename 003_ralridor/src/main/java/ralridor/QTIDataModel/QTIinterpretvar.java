package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/**
 * Holds the view and varname attributes plus material and material_ref children. Every field is
 * null until set, and unlike QTIdecvar there are no defaults.
 */
public class QTIinterpretvar extends XMLObject {

  private StringAttr view;
  private StringAttr varname;
  /**
   * material and material_ref are separate arrays, and either or both may be null.
   */
  private QTImaterial[] material;
  private QTImaterial_ref[] material_ref;
  
  public QTIinterpretvar() {
    super();
  }

  /*
   * Returns the material
   * @return QTImaterial[]
  */
  public QTImaterial[] getMaterial() {
    return material;
  }
  
  /*
   * Returns the material_ref
   * @return QTImaterial_ref[]
  */
  public QTImaterial_ref[] getMaterial_ref() {
    return material_ref;
  }
  
  /**
  * Returns the varname
  * @return StringAttr
  */
  public StringAttr getVarname() {
    return varname;
  }

  /**
  * Returns the view
  * @return StringAttr
  */
  public StringAttr getView() {
    return view;
  }
  /**
   * Sets the material
   * @param imaterials The material to set
  */
  public void setMaterial(QTImaterial[] imaterials) {
    material = imaterials;
  }
  /**
   * Sets the material_ref
   * @param imaterial_refs The material_ref to set
  */
  public void setMaterial_ref(QTImaterial_ref[] imaterial_refs) {
    material_ref = imaterial_refs;
  }

  /**
   * Sets the varname
   * @param attr The varname to set
   */
  public void setVarname(StringAttr attr) {
    varname = attr;
  }

  /**
   * Sets the view
   * @param attr The view to set
   */
  public void setView(StringAttr attr) {
    view = attr;
  }

}
