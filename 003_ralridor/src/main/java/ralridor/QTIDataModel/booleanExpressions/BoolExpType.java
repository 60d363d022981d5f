package ralridor.QTIDataModel.booleanExpressions;

import java.util.Hashtable;

import ralridor.QTIDataModel.LiteralType;
import ralridor.QTIDataModel.QTIitem;

/** A boolean expression over selection rules: a unary (oneOptor, exp) or binary (binOptor, exp1, exp2) operator, or a literal. */
public interface BoolExpType {
  /**
   * Which getters apply depends on the form: binOptor with exp1 and exp2, oneOptor with exp, or a
   * literal alone.
   */
  String getNameOperator();
  String getBinOptor();
  String getOneOptor();
  BoolExpType getExp();
  BoolExpType getExp1();
  BoolExpType getExp2();
  LiteralType getLiteral();
  void setBinOptor(String value);
  void setOneOptor(String value);
  void setExp(BoolExpType value);
  void setExp1(BoolExpType value);
  void setExp2(BoolExpType value);
  void setLiteral(LiteralType value);
  /** Whether the item meets the expression; oTable holds the parameters of the selection. */
  boolean evaluate(QTIitem item, Hashtable oTable);
}
