/*
 * Checks that reading a decvar leaves absent attributes at the values QTIdecvar's constructor set,
 * and that writing includes them with the attributes that were read.
 */
package ralridor.QTIDataModel;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The data model binds through the inherited XMLObject. */
class QTIdecvarTest {

  @Test
  void readKeepsConstructorDefaultsForAbsentAttributes() throws Exception {
	QTIdecvar decvar = new QTIdecvar();
	decvar.fromXML("<decvar varname=\"MARK\" maxvalue=\"10\"/>");
	assertEquals("MARK", decvar.getVarname().string());
	assertEquals("Integer", decvar.getVartype().string());
	// The expected output lists the attributes in alphabetical order.
	assertEquals("<decvar defaultval=\"0\" maxvalue=\"10\" varname=\"MARK\" vartype=\"Integer\"></decvar>",
		decvar.toXML("decvar", true));
  }
}
