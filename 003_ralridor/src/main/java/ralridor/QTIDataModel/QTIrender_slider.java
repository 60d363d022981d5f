/*
 * Extends the choice rendering with slider attributes, two of which have defaults.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;

/** <code>&lt;render_slider&gt;</code>: a slider. */
public class QTIrender_slider extends QTIrender_choice {

  /**
   * orientation starts as Horizontal and steplabel as No. lowerbound, upperbound, step and
   * startval have no default and stay null until read or set, so code computing positions from
   * them must handle null first.
   */
  private StringAttr orientation = new StringAttr("Horizontal");
  private StringAttr lowerbound;
  private StringAttr upperbound;
  private StringAttr step;
  private StringAttr startval;
  private StringAttr steplabel = new StringAttr("No");

  public QTIrender_slider() {
    super();
  }

  public StringAttr getOrientation() { return orientation; }
  public void setOrientation(StringAttr attr) { orientation = attr; }
  public StringAttr getLowerbound() { return lowerbound; }
  public void setLowerbound(StringAttr attr) { lowerbound = attr; }
  public StringAttr getUpperbound() { return upperbound; }
  public void setUpperbound(StringAttr attr) { upperbound = attr; }
  public StringAttr getStep() { return step; }
  public void setStep(StringAttr attr) { step = attr; }
  public StringAttr getStartval() { return startval; }
  public void setStartval(StringAttr attr) { startval = attr; }
  public StringAttr getSteplabel() { return steplabel; }
  public void setSteplabel(StringAttr attr) { steplabel = attr; }
}
