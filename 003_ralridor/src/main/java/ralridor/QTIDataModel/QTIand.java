package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

import ralridor.QTIDataModel.results.QTIresponse;

public class QTIand extends XMLObject
{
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

	
	/**
	 * Returns the and.
	 * @return QTIand[]
	 */
	public QTIand[] getAnd()
	{
		return and;
	}

	/**
	 * Returns the not.
	 * @return QTInot[]
	 */
	public QTInot[] getNot()
	{
		return not;
	}

	/**
	 * Returns the or.
	 * @return QTIor[]
	 */
	public QTIor[] getOr()
	{
		return or;
	}

	/**
	 * Returns the other.
	 * @return QTIother[]
	 */
	public QTIother[] getOther()
	{
		return other;
	}

	/**
	 * Returns the unanswered.
	 * @return QTIunanswered[]
	 */
	public QTIunanswered[] getUnanswered()
	{
		return unanswered;
	}

	/**
	 * Returns the varequal.
	 * @return QTIvarequal[]
	 */
	public QTIvarequal[] getVarequal()
	{
		return varequal;
	}

	/**
	 * Returns the vargt.
	 * @return QTIvargt[]
	 */
	public QTIvargt[] getVargt()
	{
		return vargt;
	}

	/**
	 * Returns the vargte.
	 * @return QTIvargte[]
	 */
	public QTIvargte[] getVargte()
	{
		return vargte;
	}

	/**
	 * Returns the varinside.
	 * @return QTIvarinside[]
	 */
	public QTIvarinside[] getVarinside()
	{
		return varinside;
	}

	/**
	 * Returns the varlt.
	 * @return QTIvarlt[]
	 */
	public QTIvarlt[] getVarlt()
	{
		return varlt;
	}

	/**
	 * Returns the varlte.
	 * @return QTIvarlte[]
	 */
	public QTIvarlte[] getVarlte()
	{
		return varlte;
	}

	/**
	 * Returns the varsubset.
	 * @return QTIvarsubset[]
	 */
	public QTIvarsubset[] getVarsubset()
	{
		return varsubset;
	}

	/**
	 * Returns the varsubstring.
	 * @return QTIvarsubstring[]
	 */
	public QTIvarsubstring[] getVarsubstring()
	{
		return varsubstring;
	}

	/**
	 * Sets the and.
	 * @param and The and to set
	 */
	public void setAnd(QTIand[] and)
	{
		this.and = and;
	}

	/**
	 * Sets the not.
	 * @param not The not to set
	 */
	public void setNot(QTInot[] not)
	{
		this.not = not;
	}

	/**
	 * Sets the or.
	 * @param or The or to set
	 */
	public void setOr(QTIor[] or)
	{
		this.or = or;
	}

	/**
	 * Sets the other.
	 * @param other The other to set
	 */
	public void setOther(QTIother[] other)
	{
		this.other = other;
	}

	/**
	 * Sets the unanswered.
	 * @param unanswered The unanswered to set
	 */
	public void setUnanswered(QTIunanswered[] unanswered)
	{
		this.unanswered = unanswered;
	}

	/**
	 * Sets the varequal.
	 * @param varequal The varequal to set
	 */
	public void setVarequal(QTIvarequal[] varequal)
	{
		this.varequal = varequal;
	}

	/**
	 * Sets the vargt.
	 * @param vargt The vargt to set
	 */
	public void setVargt(QTIvargt[] vargt)
	{
		this.vargt = vargt;
	}

	/**
	 * Sets the vargte.
	 * @param vargte The vargte to set
	 */
	public void setVargte(QTIvargte[] vargte)
	{
		this.vargte = vargte;
	}

	/**
	 * Sets the varinside.
	 * @param varinside The varinside to set
	 */
	public void setVarinside(QTIvarinside[] varinside)
	{
		this.varinside = varinside;
	}

	/**
	 * Sets the varlt.
	 * @param varlt The varlt to set
	 */
	public void setVarlt(QTIvarlt[] varlt)
	{
		this.varlt = varlt;
	}

	/**
	 * Sets the varlte.
	 * @param varlte The varlte to set
	 */
	public void setVarlte(QTIvarlte[] varlte)
	{
		this.varlte = varlte;
	}

	/**
	 * Sets the varsubset.
	 * @param varsubset The varsubset to set
	 */
	public void setVarsubset(QTIvarsubset[] varsubset)
	{
		this.varsubset = varsubset;
	}

	/**
	 * Sets the varsubstring.
	 * @param varsubstring The varsubstring to set
	 */
	public void setVarsubstring(QTIvarsubstring[] varsubstring)
	{
		this.varsubstring = varsubstring;
	}

	
	public boolean evaluate(QTIresponse[] aResponses){
		boolean vale = false;
		boolean sigue = true;
		if (getNot()!=null && sigue){
			for (int i=0; i<getNot().length;i++){
				vale = getNot()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}
		}
		if (getAnd()!=null && sigue){
			for (int i=0; i<getAnd().length;i++){
				vale = getAnd()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}
		}
		if (getOr()!=null && sigue){
			for (int i=0; i<getOr().length;i++){
				vale = getOr()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}
		}
		if (getVarequal()!=null && sigue){
			for (int i=0; i<getVarequal().length;i++){
				vale = getVarequal()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}			
		}
		if (getVargt()!=null && sigue){
			for (int i=0; i<getVargt().length;i++){
				vale = getVargt()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}			
		}
		if (getVargte()!=null && sigue){
			for (int i=0; i<getVargte().length;i++){
				vale = getVargte()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}			
		}				
		if (getVarlt()!=null && sigue){
			for (int i=0; i<getVarlt().length;i++){
				vale = getVarlt()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}			
		}
		if (getVarlte()!=null && sigue){
			for (int i=0; i<getVarlte().length;i++){
				vale = getVarlte()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}			
		}
		if (getUnanswered()!=null && sigue){
			for (int i=0; i<getUnanswered().length;i++){
				vale = getUnanswered()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}			
		}
		if (getVarsubset()!=null && sigue){
			for (int i=0; i<getVarsubset().length;i++){
				vale = getVarsubset()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}			
		}
		if (getVarsubstring()!=null && sigue){
			for (int i=0; i<getVarsubstring().length;i++){
				vale = getVarsubstring()[i].evaluate(aResponses); 
				if (!vale) {
					sigue=false;
					break;
				}
			}			
		}
		return vale;
	}
}
