/*
 * Holds a parsed condition as one array of child condition objects per kind, filled through
 * setters and read through getters. evaluate ANDs the children together: it walks the kinds in a
 * fixed order, calls evaluate on each child with the same responses, and stops at the first child
 * that returns false. The result is the last evaluated child's value, so it is true only when at
 * least one child ran and every child that ran held.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

import ralridor.QTIDataModel.results.QTIresponse;

public class QTIconditionvar extends XMLObject
{

/**
 * Each array stays null until its setter runs; evaluate skips a null array, and an empty array
 * likewise leaves the running result unchanged.
 */
private QTIqticomment qticomment;
private QTInot[] not;
private QTIand[] and;
private QTIor[] or;
private QTIunanswered[] unanswered;
private QTIother[] other;
private QTIvarequal[] varequal;
private QTIvarlt[] varlt;
private QTIvarlte[] varlte;
private QTIvargt[] vargt;
private QTIvargte[] vargte;
private QTIvarsubset[] varsubset;
private QTIvarsubstring[] varsubstring;
private QTIvarinside[] varinside;

public QTIand[] getAnd() {
	return and;
}

public QTInot[] getNot() {
	return not;
}

public QTIor[] getOr() {
	return or;
}

public QTIother[] getOther() {
	return other;
}

public QTIqticomment getQticomment() {
	return qticomment;
}

public QTIunanswered[] getUnanswered() {
	return unanswered;
}

public QTIvarequal[] getVarequal() {
	return varequal;
}

public QTIvargt[] getVargt() {
	return vargt;
}

public QTIvargte[] getVargte() {
	return vargte;
}

public QTIvarinside[] getVarinside() {
	return varinside;
}

public QTIvarlt[] getVarlt() {
	return varlt;
}

public QTIvarlte[] getVarlte() {
	return varlte;
}

public QTIvarsubset[] getVarsubset() {
	return varsubset;
}

public QTIvarsubstring[] getVarsubstring() {
	return varsubstring;
}

/**
 * Setters store the given array reference itself, so later changes the caller makes to that array
 * are seen by evaluate.
 */
public void setAnd(QTIand[] iands) {
	and = iands;
}

public void setNot(QTInot[] inots) {
	not = inots;
}

public void setOr(QTIor[] iors) {
	or = iors;
}

public void setOther(QTIother[] iothers) {
	other = iothers;
}

public void setQticomment(QTIqticomment iqticomment) {
	qticomment = iqticomment;
}

public void setUnanswered(QTIunanswered[] iunanswereds) {
	unanswered = iunanswereds;
}

public void setVarequal(QTIvarequal[] ivarequals) {
	varequal = ivarequals;
}

public void setVargt(QTIvargt[] ivargts) {
	vargt = ivargts;
}

public void setVargte(QTIvargte[] ivargtes) {
	vargte = ivargtes;
}

public void setVarinside(QTIvarinside[] ivarinsides) {
	varinside = ivarinsides;
}

public void setVarlt(QTIvarlt[] ivarlts) {
	varlt = ivarlts;
}

public void setVarlte(QTIvarlte[] ivarltes) {
	varlte = ivarltes;
}

public void setVarsubset(QTIvarsubset[] ivarsubsets) {
	varsubset = ivarsubsets;
}

public void setVarsubstring(QTIvarsubstring[] ivarsubstrings) {
	varsubstring = ivarsubstrings;
}

/**
 * Only the not, and, or, varequal, vargt, vargte, varlt, varlte, unanswered, varsubset and
 * varsubstring arrays feed the result, in that order; other, varinside and the comment take no
 * part here.
 */
public boolean evaluate( QTIresponse[] aResponses) {
  // Starts false so that a condition with no evaluated children yields false, for example when
  // every array is null or empty.
  boolean vale = false;
  // Once cleared, every later group's guard fails, so no further children are evaluated.
  boolean sigue = true;
  //Primero hay que realizar NOT para todos los elemntos
  if (getNot() != null && sigue) 
    for (int i = 0; i < getNot().length; i++) 
    {
      vale = getNot()[i].evaluate(aResponses);
      // The first false ends this group; e.g. not = [true, false, true] stops at index 1 and
      // returns false without touching and or any later group.
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  // Reached only if every not child was true; vale still holds false if no child has run yet.
  if (getAnd() != null && sigue) 
    for (int i = 0; i < getAnd().length; i++) 
    {
      vale = getAnd()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  if (getOr() != null && sigue) 
    for (int i = 0; i < getOr().length; i++) 
    {
      vale = getOr()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  if (getVarequal() != null && sigue) 
    for (int i = 0; i < getVarequal().length; i++) 
    {
      vale = getVarequal()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  if (getVargt() != null && sigue) 
    for (int i = 0; i < getVargt().length; i++) 
    {
      vale = getVargt()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  if (getVargte() != null && sigue) 
    for (int i = 0; i < getVargte().length; i++) 
    {
      vale = getVargte()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  if (getVarlt() != null && sigue) 
    for (int i = 0; i < getVarlt().length; i++) 
    {
      vale = getVarlt()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  if (getVarlte() != null && sigue) 
    for (int i = 0; i < getVarlte().length; i++) 
    {
      vale = getVarlte()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  // Unanswered children run after all comparison groups, so a failed comparison means they are
  // never called.
  if (getUnanswered() != null && sigue) 
    for (int i = 0; i < getUnanswered().length; i++) 
    {
      vale = getUnanswered()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  if (getVarsubset() != null && sigue) 
    for (int i = 0; i < getVarsubset().length; i++) 
    {
      vale = getVarsubset()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  if (getVarsubstring() != null && sigue) 
    for (int i = 0; i < getVarsubstring().length; i++) 
    {
      vale = getVarsubstring()[i].evaluate(aResponses);
      if (vale == false) 
      {
        sigue = false;
        break;
      }  
    }
  // For example, a single true varequal child and nothing else returns true; adding one false
  // vargt child makes the result false.
  return vale;  
}
}
