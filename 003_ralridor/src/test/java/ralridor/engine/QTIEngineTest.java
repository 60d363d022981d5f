/*
 * Tests the QTI engine on the bundled sample test and on small inline documents. Documents load
 * through QTIPerformance; answers are written as item_result XML and run through QTIAssessment,
 * which applies response processing to the matching item in the container. Scores, status and
 * selected feedback are then read back from the item, while whole-test scoring picks an algorithm
 * through Configuration, which must be loaded from /QTIConfiguration.xml first. Helpers reload the
 * sample wherever a test needs an item that earlier answers have not touched.
 */
package ralridor.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.zallador.commons.xmlo.StringAttr;

import ralridor.QTIDataModel.QTIContainer;
import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.QTIitemfeedback;
import ralridor.QTIDataModel.results.QTIitem_result;
import ralridor.QTIDataModel.results.QTIresponse_test;
import ralridor.application.QTIBase;
import ralridor.util.Configuration;
import ralridor.util.exception.ConfigurationException;

/** The engine on the sample test: loading, selection, response processing, scoring. */
class QTIEngineTest {

  /**
   * A null xml loads /qti-sample.xml from the classpath; otherwise the string is parsed as UTF-8.
   * params supplies values that selection metadata can refer to by name.
   */
  private static QTIPerformance load(String xml, Hashtable params) throws Exception {
    return xml == null ? new QTIPerformance(QTIEngineTest.class.getResourceAsStream("/qti-sample.xml"), params)
        : new QTIPerformance(new ByteArrayInputStream(xml.getBytes("UTF-8")), params);
  }

  private static QTIitem answer(QTIContainer container, String item, String response, String... values) throws Exception {
    // Item and response idents and values are inserted without escaping, so none may contain XML
    // markup characters.
    StringBuilder xml = new StringBuilder("<item_result ident_ref=\"" + item + "\"><response ident_ref=\"" + response + "\">");
    // One response_value per value; no values give an empty response, which the sample treats as
    // no answer.
    for (String v : values)
      xml.append("<response_value>").append(v).append("</response_value>");
    QTIitem_result result = new QTIitem_result();
    result.fromXML(xml.append("</response></item_result>").toString());
    // Returns the item from the container after response processing for this answer.
    return new QTIAssessment(container, result).getItemResponse();
  }

  /** The sample loaded into base and an answer evaluated through it, as the harness's QTICntManager does. */
  private static String evaluate(QTIBase base, String itemResult) throws Exception {
    // The sample is loaded into base, with empty params, before the answer is assessed against it.
    base.getQTIPerformance("qti-sample.xml", new Hashtable());
    return base.getQTIAssessment(new ByteArrayInputStream(itemResult.getBytes()), false);
  }

  private static String score(QTIitem item) {
    // Formats the first score object as value/max, such as "0/2".
    return item.getScoreObjects()[0].getScore_value().getText() + "/" + item.getScoreObjects()[0].getScore_max().getText();
  }

  private static String[] feedbackShown(QTIitem item) {
    // setFeedBackForResponse narrows the item's feedback list to what the response selects;
    // restoreFeedBacks puts the full list back, which is why four entries are visible again after
    // this helper returns.
    item.setFeedBackForResponse();
    QTIitemfeedback[] f = item.getItemfeedback();
    String[] idents = new String[f.length];
    for (int i = 0; i < f.length; i++)
      idents[i] = f[i].getIdent().string();
    item.restoreFeedBacks();
    return idents;
  }

  @Test
  void loadListsTheItemsWithThePoolSelectedByMetadata() throws Exception {
    String list = load(null, new Hashtable()).getXMLPresentation();
    assertTrue(list.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><test><item ident=\"Q1\" title=\"Capital\"/>\n"), list);
    // Nine items in the presentation, counted by the split pieces after the first.
    assertEquals(9, list.split("<item ").length - 1);
    assertTrue(list.endsWith("<item ident=\"P1\" title=\"Easy one\"/>\n<item ident=\"P3\" title=\"Easy two\"/>\n</test>"), list);
  }

  @Test
  void selectionOperatorsObjectBanksAndSectionrefs() throws Exception {
    // Section s keeps items whose level is neither at least the parameter top nor below 1. With
    // top = 3, levels 0 to 3 leave only I1 and I2, so asking for 5 yields 2.
    String xml = "<questestinterop><assessment ident=\"a\"><section ident=\"s\"><selection_ordering sequence_type=\"Normal\"><selection>"
        + "<selection_number>5</selection_number><not_selection><or_selection>"
        + "<selection_metadata mdname=\"level\" mdoperator=\"GTE\">top</selection_metadata>"
        + "<selection_metadata mdname=\"level\" mdoperator=\"LT\">1</selection_metadata></or_selection></not_selection></selection>"
        + "<order order_type=\"Random\"/></selection_ordering>";
    for (int i = 0; i < 4; i++)
      xml += "<item ident=\"I" + i + "\"><itemmetadata><qtimetadata><qtimetadatafield><fieldlabel>level</fieldlabel><fieldentry>" + i
          + "</fieldentry></qtimetadatafield></qtimetadata></itemmetadata></item>";
    // Section b draws one item from qti-bank.xml; section t holds T, and the sectionref to t lists
    // T a second time.
    xml += "</section><section ident=\"b\"><selection_ordering><selection><sourcebank_ref>qti-bank.xml</sourcebank_ref>"
        + "<selection_number>1</selection_number></selection></selection_ordering></section>"
        + "<section ident=\"t\"><item ident=\"T\"/></section><sectionref linkrefid=\"t\"/></assessment></questestinterop>";
    Hashtable params = new Hashtable();
    params.put("top", "3");
    String list = load(xml, params).getXMLPresentation();
    // Keeps the text between <test> and </test> and splits it into one line per item.
    String[] items = list.substring(list.indexOf("<test>") + 6, list.indexOf("</test>")).split("\n");
    // Section s orders its items randomly, so its two items are compared as a set.
    assertEquals(new HashSet(Arrays.asList("<item ident=\"I1\" title=\"\"/>", "<item ident=\"I2\" title=\"\"/>")),
        new HashSet(Arrays.asList(items).subList(0, 2)));
    assertEquals(Arrays.asList("<item ident=\"B1\" title=\"Bank one\"/>", "<item ident=\"T\" title=\"\"/>", "<item ident=\"T\" title=\"\"/>"),
        Arrays.asList(items).subList(2, 5));
  }

  @Test
  void rightChoiceIsScoredAndItsFeedbackComesGreen() throws Exception {
    QTIBase base = new QTIBase();
    String feedback = evaluate(base,
        "<item_result ident_ref=\"Q1\"><response ident_ref=\"R1\"><response_value>A</response_value></response></item_result>");
    // A right answer to Q1 produces feedback RIGHT, with its HTML text in a CDATA section.
    assertTrue(feedback.startsWith("<feedback ident=\"RIGHT\">"), feedback);
    assertTrue(feedback.contains("texttype=\"text/html\"><![CDATA[<font color=\"green\">Right: Madrid.</font>]]>"), feedback);
    String report = base.getQTIResultsReport();
    assertTrue(report.contains("<item_result ident_ref=\"Q1\" status=\"scored\">"), report);
    // Q1 is scored 2 out of a maximum of 2.
    assertTrue(report.contains("<score_value>2</score_value><score_min>0</score_min><score_max>2</score_max>"), report);
  }

  @Test
  void itemWithoutFeedbackIsScoredAndItsResultComesBack() throws Exception {
    String result = evaluate(new QTIBase(),
        "<item_result ident_ref=\"Q2\"><response ident_ref=\"R2\"><response_value>Guadalquivir</response_value></response></item_result>");
    // With no feedback to show, evaluate returns a result element holding the scored item result.
    assertTrue(result.startsWith("<result><item_result ident_ref=\"Q2\" status=\"scored\">"), result);
    assertTrue(result.contains("<score_value>1</score_value><score_min>0</score_min><score_max>1</score_max>"), result);
  }

  @Test
  void wrongChoiceGivesTheSolutionAndNoAnswerTheHint() throws Exception {
    QTIContainer container = load(null, new Hashtable()).getContainer();
    QTIitem wrong = answer(container, "Q1", "R1", "B");
    // Answer B gives status solution, shows WRONG and SOLUTION, and scores 0 of 2.
    assertEquals("solution", wrong.getStatusValue());
    assertEquals("0/2", score(wrong));
    assertFalse(wrong.isCorrect());
    assertArrayEquals(new String[] { "WRONG", "SOLUTION" }, feedbackShown(wrong));
    assertEquals(4, wrong.getItemfeedback().length);

    // A fresh load keeps the earlier wrong answer from affecting this item; with no value the
    // status is hint and only HINT is shown.
    QTIitem none = answer(load(null, new Hashtable()).getContainer(), "Q1", "R1");
    assertEquals("hint", none.getStatusValue());
    assertArrayEquals(new String[] { "HINT" }, feedbackShown(none));
  }

  @Test
  void numericStringAndSetConditions() throws Exception {
    QTIContainer container = load(null, new Hashtable()).getContainer();
    // 3.2 leaves Q3 presented with 0 of 1, while 3.14 scores it and marks it correct.
    QTIitem pi = answer(container, "Q3", "R3", "3.2");
    assertEquals("presented 0/1", pi.getStatusValue() + " " + score(pi));
    pi = answer(container, "Q3", "R3", "3.14");
    assertEquals("scored 1/1", pi.getStatusValue() + " " + score(pi));
    assertTrue(pi.isCorrect());
    assertEquals("1/1", score(answer(container, "Q2", "R2", "Real Betis")));
    // For the set question Q4, the values 2, 4 and 5 score 0 and the values 5 and 2 score 1.
    assertEquals("0/1", score(answer(container, "Q4", "R4", "2", "4", "5")));
    assertEquals("1/1", score(answer(container, "Q4", "R4", "5", "2")));
  }

  @Test
  void andWithATrueOrStillNeedsItsOtherConditions() throws Exception {
    String xml = "<questestinterop><item ident=\"X\"><presentation><response_lid ident=\"R\" rcardinality=\"Single\"/></presentation>"
        + "<resprocessing><outcomes><decvar varname=\"SCORE\" vartype=\"Integer\" defaultval=\"0\"/></outcomes>"
        + "<respcondition continue=\"No\"><conditionvar><and><or><varequal respident=\"R\">A</varequal></or>"
        + "<varequal respident=\"R\">B</varequal></and></conditionvar><setvar varname=\"SCORE\" action=\"Add\">1</setvar></respcondition>"
        + "</resprocessing></item></questestinterop>";
    // Answer A makes the or true, but the varequal for B is false, so the and fails and the score
    // stays 0 of the 1 that setvar could add.
    assertEquals("0/1", score(answer(load(xml, new Hashtable()).getContainer(), "X", "R", "A")));
  }

  @Test
  void substringConditionsAreCheckedAloneAndInAnAnd() throws Exception {
    // The same substring condition is checked on its own and wrapped in an and, and is expected to
    // give the same results either way.
    for (String condition : new String[] { "<varsubstring respident=\"R\">Betis</varsubstring>",
        "<and><varsubstring respident=\"R\">Betis</varsubstring></and>" }) {
      String xml = "<questestinterop><item ident=\"X\"><presentation><response_str ident=\"R\" rcardinality=\"Single\"/></presentation>"
          + "<resprocessing><outcomes><decvar varname=\"SCORE\" vartype=\"Integer\" defaultval=\"0\"/></outcomes>"
          + "<respcondition continue=\"No\"><conditionvar>" + condition + "</conditionvar>"
          + "<setvar varname=\"SCORE\" action=\"Add\">1</setvar></respcondition></resprocessing></item></questestinterop>";
      // "Real Betis" contains "Betis" and scores 1; "Sevilla" does not and scores 0. The condition
      // is the failure message.
      assertEquals("1/1", score(answer(load(xml, new Hashtable()).getContainer(), "X", "R", "Real Betis")), condition);
      assertEquals("0/1", score(answer(load(xml, new Hashtable()).getContainer(), "X", "R", "Sevilla")), condition);
    }
  }

  private static Properties scoreTest(String scoremodel) throws Exception {
    QTIPerformance performance = load(null, new Hashtable());
    // Overrides the scoremodel on the first outcomes_processing of the loaded assessment; the
    // assert below checks the container reports it back as its scoring algorithm.
    performance.getQuestestinterop().getAssessment().getOutcomes_processing()[0].setScoremodel(new StringAttr(scoremodel));
    QTIresponse_test answers = new QTIresponse_test();
    answers.fromXML("<response_test>"
        + "<result ident_ref=\"Q1\"><response ident_ref=\"R1\"><response_value>A</response_value></response></result>"
        + "<result ident_ref=\"Q2\"><response ident_ref=\"R2\"><response_value>Ebro</response_value></response></result>"
        + "<result ident_ref=\"Q3\"><response ident_ref=\"R3\"><response_value>3.1</response_value></response></result>"
        + "<result ident_ref=\"Q4\"><response ident_ref=\"R4\"><response_value></response_value></response></result></response_test>");
    QTIContainer container = performance.getContainer();
    // The constructor's side effect is wanted: it applies the four answers to the container's
    // items; the object itself is dropped.
    new QTIAssessment(container, answers.getResult());
    // The scoring implementation is chosen by the container's scoring algorithm name, which
    // requires Configuration to be loaded already.
    QTIScoringInterface scoring = Configuration.getScoringImplementation(container.getQuestestinterop().getScoringAlgorithm());
    assertEquals(scoremodel, scoring.getScoringMethodName());
    scoring.setScore(container.getScore());
    return scoring.applyScoring(container.getVItems());
  }

  @Test
  void wholeTestIsScoredByEachAlgorithm() throws Exception {
    // Each test loads the configuration itself, since test order is not fixed.
    Configuration.load("/QTIConfiguration.xml");
    Properties all = scoreTest("SumofScores");
    // SumofScores counts all four items: 3 points of a 5-point maximum (2 + 1 + 1 + 1), which is
    // 60 percent.
    assertEquals("3 5 60", all.get("SCORE") + " " + all.get("max_SCORE") + " " + all.get("percen_SCORE"));
    Properties attempted = scoreTest("SumofScoresAttemped");
    // SumofScoresAttemped drops Q4, whose answer is empty: 3 points of a 4-point maximum, 75
    // percent.
    assertEquals("3 4 75", attempted.get("SCORE") + " " + attempted.get("max_SCORE") + " " + attempted.get("percen_SCORE"));
  }

  @Test
  void configurationNamesTheTaminoCollectionAndExplainsAnUnknownScoremodel() throws Exception {
    Configuration.load("/QTIConfiguration.xml");
    assertFalse(Configuration.isTaminoAccessAvailable());
    assertEquals("common", Configuration.getTaminoAccessCollection("QTIdocument"));
    // A scoremodel the configuration does not name fails with a ConfigurationException carrying
    // this message.
    ConfigurationException e = assertThrows(ConfigurationException.class, () -> Configuration.getScoringImplementation("NumberCorrect"));
    assertEquals("No scoring class is configured for this scoremodel", e.getMessage());
  }
}
