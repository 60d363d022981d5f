/*
 * Tests of the XMLObject binding with small beans: attributes bound to StringAttr fields, repeated
 * children bound to arrays, and a name that is not a legal Java name mapped with setNameMapping.
 * They also cover unmapped content kept verbatim, objects left out of generation, HTML text
 * written as CDATA, and a malformed document raising XMLException.
 */
package com.zallador.commons.xmlo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.zallador.commons.xml.XMLException;

/** XMLObject through small beans written as the QTI data model is. */
class XMLObjectTest {

  /**
   * Has two setIdent overloads; the binder looks up the one taking the field's type, StringAttr.
   * flow_mat has no setter at all, so it is set directly on the field.
   */
  public static class Assessment extends XMLObject {
	private StringAttr ident;
	private Sectionref[] sectionref;
	private Section[] section;
	private FlowMat flow_mat;
	public StringAttr getIdent() { return ident; }
	public void setIdent(StringAttr ident) { this.ident = ident; }
	public void setIdent(String ident) { this.ident = new StringAttr(ident); }
	public Sectionref[] getSectionref() { return sectionref; }
	public void setSectionref(Sectionref[] s) { sectionref = s; }
	public Section[] getSection() { return section; }
	public void setSection(Section[] s) { section = s; }
	public FlowMat getFlow_mat() { return flow_mat; }
  }
  public static class Section extends XMLObject {
	private StringAttr ident;
	public StringAttr getIdent() { return ident; }
  }
  public static class Sectionref extends XMLObject {
	private StringAttr linkrefid;
	public StringAttr getLinkrefid() { return linkrefid; }
  }
  public static class FlowMat extends XMLObject {
	private StringAttr sclass;
	private Mattext[] mattext;
	/**
	 * The mapping is set in the constructor because fromNode reads it while matching names, and
	 * class cannot be a field name.
	 */
	public FlowMat() { super(); setNameMapping("sclass", "class"); }
	public StringAttr getSclass() { return sclass; }
	public Mattext[] getMattext() { return mattext; }
  }
  /**
   * Declares no fields, so all of its content is unmapped and comes back through getText.
   */
  public static class Mattext extends XMLObject {
  }

  /**
   * The round trip must reproduce this string exactly, so it is written as toXML serializes it:
   * double quotes, no declaration and start and end tags for empty elements.
   */
  private static final String FRAGMENT = "<assessment ident=\"A1\"><sectionref linkrefid=\"S1\"></sectionref>"
	  + "<flow_mat class=\"block\"><mattext><![CDATA[<b>bold</b>]]></mattext><mattext>plain</mattext></flow_mat>"
	  + "<section ident=\"S2\"></section></assessment>";

  @Test
  void roundTripKeepsAttributesChildrenOrderTextAndCData() throws XMLException {
	Assessment a = new Assessment();
	// fromXML strips the declaration, so its encoding is ignored and the string's UTF-8 bytes are
	// parsed.
	a.fromXML("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + FRAGMENT);
	assertEquals("A1", a.getIdent().string());
	assertEquals("S1", a.getSectionref()[0].getLinkrefid().string());
	assertEquals("block", a.getFlow_mat().getSclass().string());
	// The CDATA comes back as its value, without the section markers.
	assertEquals("<b>bold</b>", a.getFlow_mat().getMattext()[0].getText());
	assertEquals("plain", a.getFlow_mat().getMattext()[1].getText());
	// Indexes are child positions in document order, 1, 2 and 3; toXML sorts by them, which
	// restores this order even though the fields are declared sectionref, section, flow_mat.
	assertTrue(a.getSectionref()[0].getIndex() < a.getFlow_mat().getIndex());
	assertTrue(a.getFlow_mat().getIndex() < a.getSection()[0].getIndex());
	assertEquals(FRAGMENT, a.toXML("assessment", true));
  }

  @Test
  void unmappedContentSurvivesVerbatim() throws XMLException {
	Section s = new Section();
	s.fromXML("<section ident=\"S\" lang=\"de\">see <a href=\"doc.pdf\">the text</a> <b>now</b></section>");
	// Only ident is mapped, so the text and the a and b elements are kept; the blank between them
	// survives because the element also holds non-blank text.
	assertEquals("see <a href=\"doc.pdf\">the text</a> <b>now</b>", s.getText());
	Document d = s.toDOM("mat_extension");
	assertEquals("doc.pdf", ((org.w3c.dom.Element) d.getElementsByTagName("a").item(0)).getAttribute("href"));
	// The unmapped lang attribute is written back under the new root name.
	assertEquals("de", d.getDocumentElement().getAttribute("lang"));
  }

  @Test
  void objectsLeftOutOfGenerationAndHtmlTextAsCData() throws XMLException {
	Section kept = new Section();
	// Text holding a '<' and no "]]>" is written as CDATA.
	kept.setTextValue("<i>html</i>");
	Section left = new Section();
	left.setForGeneration(false);
	Assessment a = new Assessment();
	a.setIdent("X");
	a.setSection(new Section[] { left, kept });
	// The left-out section vanishes, and the kept one has no ident, so it is written with no
	// attribute.
	assertEquals("<assessment ident=\"X\"><section><![CDATA[<i>html</i>]]></section></assessment>", a.toXML("assessment", true));
  }

  @Test
  void malformedDocumentGivesXMLException() {
	// The unclosed section makes the parse fail, and the parser's exception is wrapped in an
	// XMLException.
	assertThrows(XMLException.class, () -> new Assessment().fromXML("<assessment><section></assessment>"));
  }
}
