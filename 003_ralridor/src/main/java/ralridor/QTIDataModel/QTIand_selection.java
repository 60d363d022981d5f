/*
 * Models an AND node of a selection expression that is true only when every child condition is
 * true. It keeps four kinds of children, each both as a growable Vector and as an array.
 * setExp1/setExp2 file each new child by its runtime type and rebuild the matching array.
 * getExp1/getExp2 read the Vectors back in a fixed kind order, while evaluate walks the arrays.
 * Children set directly through the array setters therefore reach evaluate but not
 * getExp1/getExp2.
 */
package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

import java.util.Hashtable;
import java.util.Vector;

import ralridor.QTIDataModel.booleanExpressions.BoolExpType;

public class QTIand_selection  extends XMLObject implements BoolExpType {

	/**
	 * Working lists filled only by setExp1/setExp2. Each is created just before its first element
	 * is added, so a non-null Vector here is never empty.
	 */
	private Vector vSelection_metadata;
	private Vector vOr_selection;
	private Vector vAnd_selection;
	private Vector vNot_selection;
	/**
	 * Array views read by evaluate. setExp1/setExp2 replace them with a fresh copy of the matching
	 * Vector after every addition, and the array setters overwrite them without touching the
	 * Vectors.
	 */
	private QTIselection_metadata[] selection_metadata;
	private QTIor_selection[] or_selection;
	private QTIand_selection[] and_selection;
	private QTInot_selection[] not_selection;
	/**
	 * Reported both as the operator name and as the binary operator.
	 */
	public static final String AND_SELECTION = "AND";

	/**
	 * Returns the and_selection.
	 * @return QTIand_selection[]
	 */
	public QTIand_selection[] getAnd_selection()
	{
		return and_selection;
	}

	/**
	 * Returns the not_selection.
	 * @return QTInot_selection[]
	 */
	public QTInot_selection[] getNot_selection()
	{
		return not_selection;
	}

	/**
	 * Returns the or_selection.
	 * @return QTIor_selection[]
	 */
	public QTIor_selection[] getOr_selection()
	{
		return or_selection;
	}

	/**
	 * Returns the selection_metadata.
	 * @return QTIselection_metadata[]
	 */
	public QTIselection_metadata[] getSelection_metadata()
	{
		return selection_metadata;
	}

	/**
	 * Sets the and_selection.
	 * @param and_selection The and_selection to set
	 */
	public void setAnd_selection(QTIand_selection[] and_selection)
	{
		this.and_selection = and_selection;
	}

	/**
	 * Sets the not_selection.
	 * @param not_selection The not_selection to set
	 */
	public void setNot_selection(QTInot_selection[] not_selection)
	{
		this.not_selection = not_selection;
	}

	/**
	 * Sets the or_selection.
	 * @param or_selection The or_selection to set
	 */
	public void setOr_selection(QTIor_selection[] or_selection)
	{
		this.or_selection = or_selection;
	}

	/**
	 * Sets the selection_metadata.
	 * @param selection_metadata The selection_metadata to set
	 */
	public void setSelection_metadata(QTIselection_metadata[] selection_metadata)
	{
		this.selection_metadata = selection_metadata;
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#getNameOperator()
	 */
	public String getNameOperator() {
		return AND_SELECTION;
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#getBinOptor()
	 */
	public String getBinOptor() {
		return AND_SELECTION;
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#getExp()
	 */
	public BoolExpType getExp() {
		// An AND node has no single operand; its operands come through getExp1 and getExp2
		// instead.
		return null;
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#getExp1()
	 */
	public BoolExpType getExp1() {
		// Returns the first child in kind order selection_metadata, and, or, not. Because of the
		// nested else, a non-null Vector ends the search even when it is empty, but
		// setExp1/setExp2 never leave an empty Vector behind.
		if(vSelection_metadata != null){
			if(vSelection_metadata.size()>0){
				return (BoolExpType) vSelection_metadata.elementAt(0);
			}
		}
		else {
			if(vAnd_selection != null){
				if(vAnd_selection.size()>0){
					return (BoolExpType) vAnd_selection.elementAt(0);
				}
			}
			else{
				if (vOr_selection != null){
					if(vOr_selection.size()>0){
						return (BoolExpType) vOr_selection.elementAt(0);
					}
				}
				else{
					if(vNot_selection != null){
						if(vNot_selection.size()>0){
							return (BoolExpType) vNot_selection.elementAt(0);
						}
					}
				}					
			}
		}

		return null;
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#getExp2()
	 */
	public BoolExpType getExp2() {
		// Returns the second child in the same kind order as getExp1. If the first present kind
		// holds two or more children, its second element is used; if it holds exactly one, the
		// first element of the next non-empty later kind is used. Example: one metadata child and
		// two or children give metadata[0] from getExp1 and or[0] from getExp2.
		if(vSelection_metadata != null){
			if(vSelection_metadata.size()>1){
				return (BoolExpType) vSelection_metadata.elementAt(1);
			}
			else if(vSelection_metadata.size()==1){
				return firstOf(vAnd_selection, vOr_selection, vNot_selection);
			}
		}
		else {
			if(vAnd_selection != null){
				if(vAnd_selection.size()>1){
					return (BoolExpType) vAnd_selection.elementAt(1);
				}
				else if(vAnd_selection.size()==1){
					return firstOf(vOr_selection, vNot_selection, null);
				}
			}
			else{
				if (vOr_selection != null){
					if(vOr_selection.size()>1){
						return (BoolExpType) vOr_selection.elementAt(1);
					}
					else if(vOr_selection.size()==1){
						return firstOf(vNot_selection, null, null);
					}
				}
				else{
					// Not children come last in the order, so a single not child leaves no second
					// operand and null is returned below.
					if(vNot_selection != null){
						if(vNot_selection.size()>1){
							return (BoolExpType) vNot_selection.elementAt(1);
						}
					}
				}					
			}
		}

		return null;
	}

	/**
	 * Scans the Vectors left to right and returns element 0 of the first one that is non-null and
	 * non-empty. Null arguments pad calls that have fewer than three later kinds, and null comes
	 * back when none has elements.
	 */
	private BoolExpType firstOf(Vector v1, Vector v2, Vector v3) {
		if(v1 != null && v1.size()>0){
			return (BoolExpType) v1.elementAt(0);
		}
		if(v2 != null && v2.size()>0){
			return (BoolExpType) v2.elementAt(0);
		}
		if(v3 != null && v3.size()>0){
			return (BoolExpType) v3.elementAt(0);
		}
		return null;
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#getLiteral()
	 */
	public LiteralType getLiteral() {
		return null;
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#getOneOptor()
	 */
	public String getOneOptor() {
		return null;
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#setBinOptor(String)
	 */
	public void setBinOptor(String value) {
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#setExp(BoolExpType)
	 */
	public void setExp(BoolExpType value) {
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#setExp1(BoolExpType)
	 */
	public void setExp1(BoolExpType value) {
		// Files the child by its runtime type. A value of none of the four kinds, including null,
		// is ignored without error.
		if (value instanceof QTIselection_metadata){
			if(vSelection_metadata == null){
				vSelection_metadata = new Vector();
			}
			vSelection_metadata.addElement((QTIselection_metadata) value);
			// Rebuilding the array after every addition keeps evaluate in step with the children
			// added so far, at the cost of a full copy per call.
			selection_metadata= (QTIselection_metadata[]) vSelection_metadata.toArray(new QTIselection_metadata[0]);
			
		}else
			if (value instanceof QTIand_selection){
				if(vAnd_selection == null){
					vAnd_selection = new Vector();
				}
				vAnd_selection.addElement((QTIand_selection) value);
				and_selection = (QTIand_selection[]) vAnd_selection.toArray(new QTIand_selection[0]);
		}else
			if (value instanceof QTIor_selection){
				if(vOr_selection == null){
					vOr_selection = new Vector();
				}
				vOr_selection.addElement((QTIor_selection) value);
				or_selection = (QTIor_selection[]) vOr_selection.toArray(new QTIor_selection[0]);
		}else
			if (value instanceof QTInot_selection){
				if(vNot_selection == null){
					vNot_selection = new Vector();
				}
				vNot_selection.addElement((QTInot_selection) value);
				not_selection = (QTInot_selection[]) vNot_selection.toArray(new QTInot_selection[0]);
		}
			
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#setExp2(BoolExpType)
	 */
	public void setExp2(BoolExpType value) {
		// Same filing as setExp1, so both operands land in the same per-kind lists, and call order
		// decides their position within each kind.
		if (value instanceof QTIselection_metadata){
			if(vSelection_metadata == null){
				vSelection_metadata = new Vector();
			}
			vSelection_metadata.addElement((QTIselection_metadata) value);
			selection_metadata= (QTIselection_metadata[]) vSelection_metadata.toArray(new QTIselection_metadata[0]);
			
		}else
			if (value instanceof QTIand_selection){
				if(vAnd_selection == null){
					vAnd_selection = new Vector();
				}
				vAnd_selection.addElement((QTIand_selection) value);
				and_selection = (QTIand_selection[]) vAnd_selection.toArray(new QTIand_selection[0]);
		}else
			if (value instanceof QTIor_selection){
				if(vOr_selection == null){
					vOr_selection = new Vector();
				}
				vOr_selection.addElement((QTIor_selection) value);
				or_selection = (QTIor_selection[]) vOr_selection.toArray(new QTIor_selection[0]);
		}else
			if (value instanceof QTInot_selection){
				if(vNot_selection == null){
					vNot_selection = new Vector();
				}
				vNot_selection.addElement((QTInot_selection) value);
				not_selection = (QTInot_selection[]) vNot_selection.toArray(new QTInot_selection[0]);
		}
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#setLiteral(LiteralType)
	 */
	public void setLiteral(LiteralType value) {
	}

	/**
	 * @see ralridor.QTIDataModel.booleanExpressions.BoolExpType#setOneOptor(String)
	 */
	public void setOneOptor(String value) {
	}
	
	/**
	 * Short-circuit conjunction over the array views, checked in kind order metadata, or, and,
	 * not, passing the item and table to each child. It returns false at the first false child and
	 * otherwise the last child's result, so a node whose arrays are all null or empty yields
	 * false. Example: metadata {true, true} with not {false} gives false at the not child, while
	 * metadata {true} alone gives true.
	 */
	public boolean evaluate(QTIitem item, Hashtable oTable){

		// Starts false so a node without children fails; sigue turns false once a child fails,
		// which skips every later kind.
		boolean vale = false;	
		boolean sigue = true;


	//comprobar selection_metadata
	if (getSelection_metadata()!=null && sigue){
	for (int i=0; i<getSelection_metadata().length;i++){
		vale = getSelection_metadata()[i].evaluate(item, oTable); 
		if (!vale) {
			sigue=false;			
			break;
		}
	}
	}	
	//comprobar or_selections
	if (getOr_selection()!=null && sigue){
	for (int i=0; i<getOr_selection().length;i++){
		vale = getOr_selection()[i].evaluate(item, oTable); 
		if (!vale){
			sigue=false;
			break;
		}
	}
	}
	//comprobar and_selection
	if (getAnd_selection()!=null && sigue){
	for (int i=0; i<getAnd_selection().length;i++){
		vale = getAnd_selection()[i].evaluate(item, oTable); 
		if (!vale){
			sigue=false;
			break;
		}
	}
	}	
	//comprobar not_selection
	if (getNot_selection()!=null && sigue){
	for (int i=0; i<getNot_selection().length;i++){
		vale = getNot_selection()[i].evaluate(item, oTable); 
		if (!vale){
			sigue=false;
			// Returning here matches breaking out, since not children are the last kind checked.
			return vale;
		}
	}	
	}	
	return vale;
	
}
}
