package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/**
 * 
 * Sirve para la declaracion de una variable
 */

public class QTIdecvar extends XMLObject {

  /**
   * These three attributes are created here so the constructor can fill them in. The setters
   * replace the object itself, so passing null drops the default.
   */
  private StringAttr varname = new StringAttr();
  private StringAttr vartype = new StringAttr();
  private StringAttr defaultval = new StringAttr();
  private StringAttr cutvalue;
  private StringAttr minvalue;
  private StringAttr maxvalue;
  private StringAttr members;
  /**
   * These constants are only the defaults for construction. Changing them changes every
   * declaration built with the no-argument constructor.
   */
  private final static String VARNAME = "SCORE";
  private final static String VARTYPE = "Integer";
  private final static String DEFVALUE = "0";

  /**
   * A new declaration defaults to an Integer variable named SCORE with value 0. cutvalue,
   * minvalue, maxvalue and members stay null until set.
   */
  public QTIdecvar() {
  	super();
  	this.varname.setValue(VARNAME);
  	this.vartype.setValue(VARTYPE);
  	this.defaultval.setValue(DEFVALUE);
  }

  /**
   * Returns the cutvalue
   * @return StringAttr
   */
  public StringAttr getCutvalue() {
    return cutvalue;
  }

  /**
   * Returns the defaultval
   * @return StringAttr
   */
  public StringAttr getDefaultval() {
    return defaultval;
  }

  /**
   * Returns the maxvalue
   * @return StringAttr
   */
  public StringAttr getMaxvalue() {
    return maxvalue;
  }

  /**
   * Returns the members
   * @return StringAttr
   */
  public StringAttr getMembers() {
    return members;
  }

  /**
   * Returns the minvalue
   * @return StringAttr
   */
  public StringAttr getMinvalue() {
    return minvalue;
  }

  /**
   * Returns the varname
   * @return StringAttr
   */
  public StringAttr getVarname() {
    return varname;
  }

  /**
   * Returns the vartype
   * @return StringAttr
   */
  public StringAttr getVartype() {
    return vartype;
  }

  /**
   * Sets the cutvalue
   * @param attr The cutvalue to set
   */
  public void setCutvalue(StringAttr attr) {
    cutvalue = attr;
  }

  /**
   * Sets the defaultval
   * @param attr The defaultval to set
   */
  public void setDefaultval(StringAttr attr) {
    defaultval = attr;
  }

  /**
   * Sets the maxvalue
   * @param attr The maxvalue to set
   */
  public void setMaxvalue(StringAttr attr) {
    maxvalue = attr;
  }

  /**
   * Sets the members
   * @param attr The members to set
   */
  public void setMembers(StringAttr attr) {
    members = attr;
  }

  /**
   * Sets the minvalue
   * @param attr The minvalue to set
   */
  public void setMinvalue(StringAttr attr) {
    minvalue = attr;
  }

  /**
   * Sets the varname
   * @param attr The varname to set
   */
  public void setVarname(StringAttr attr) {
    varname = attr;
  }

  /**
   * Sets the vartype
   * @param attr The vartype to set
   */
  public void setVartype(StringAttr attr) {
    vartype = attr;
  }

}
