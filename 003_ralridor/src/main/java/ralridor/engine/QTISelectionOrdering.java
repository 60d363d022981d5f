package ralridor.engine;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import ralridor.QTIDataModel.QTIContainer;
import ralridor.QTIDataModel.QTIitem;
import ralridor.QTIDataModel.QTIselection;
import ralridor.QTIDataModel.QTIselection_ordering;

/**
 * Builds item lists for a section by applying each selection rule in turn.
 */
public class QTISelectionOrdering{
	
	private QTIContainer oContainer;
	private Vector oVector;
	
	// constructor
	public QTISelectionOrdering(QTIContainer oContainer){
		this.oContainer=oContainer;
		oVector=new Vector();
	}

	// Aplicar seleccion-ordenacion con items de bancos de items o de otras secciones
	public static Vector apply(QTIselection_ordering selection_ordering, Vector vItems, Hashtable oTable){
		
		Vector itemsOut=new Vector();
		
		if (selection_ordering.getSelection()!=null && selection_ordering.getSelection().length > 0){
			
			QTIselection[] aSelection=selection_ordering.getSelection();
			for(int i=0;i<aSelection.length;i++){
				QTIselection oSelection=aSelection[i];
					if (oSelection.getSourcebank_ref()!=null){
						// An order type other than Random or Sequential returns itemsOut
						// unchanged.
						itemsOut=applySelection(oSelection,selection_ordering.getSequence_type().string(),selection_ordering.getOrder().getOrder_type().string(), itemsOut, oTable);
					}
					else{
						if (vItems!=null && vItems.size() > 0){
								itemsOut=applySelection(oSelection,selection_ordering.getSequence_type().string(),selection_ordering.getOrder().getOrder_type().string(), itemsOut, vItems, oTable); 
						}
					}
				
			}
			
		}
		System.out.println("apply "+selection_ordering);
		return itemsOut;
	}
	
	// aplicar Seleccion cuando los items proceden del banco de items
	private static Vector applySelection(QTIselection oSelection,String sequence,String order,Vector itemsOut,Hashtable oTable){
		// obtengo los items del banco y los paso a un vector
		QTIitem[] item=oSelection.getSourcebank_ref().getItem();
		Vector vItems=new Vector();
		if (item!=null && item.length > 0){
			
			for (int i=0;i<item.length;i++){
				vItems.addElement(item[i]);
			}
		}
		// aplicar las condiciones de seleccion
		Vector vItemsAfterRules=applyRules(oSelection,vItems,oTable);
		// aplicar la secuencia
		if (order.equalsIgnoreCase("Random")){
			itemsOut=getItemsInOrder(vItemsAfterRules, oSelection.getSelection_number().getText(), sequence, true,itemsOut);
		}else if (order.equalsIgnoreCase("Sequential")){ 
			itemsOut=getItemsInOrder(vItemsAfterRules, oSelection.getSelection_number().getText(), sequence, false,itemsOut);
		}
		
		return itemsOut;
	}
	
	// aplicar Seleccion cuando los items proceden de otras secciones
	private static Vector applySelection(QTIselection oSelection,String sequence,String order,Vector itemsOut,Vector itemsIn,Hashtable oTable){
		// obtener los items
		Vector vItems=itemsIn;
		// aplicar las condiciones de seleccion
		Vector vItemsAfterRules=applyRules(oSelection,vItems,oTable);
		// aplicar la secuencia
		if (order.equalsIgnoreCase("Random")){
			itemsOut=getItemsInOrder(vItemsAfterRules, oSelection.getSelection_number().getText(), sequence, true,itemsOut);
		}else if(order.equalsIgnoreCase("Sequential")){
			itemsOut=getItemsInOrder(vItemsAfterRules, oSelection.getSelection_number().getText(), sequence, false,itemsOut);
		}
		return itemsOut;
	}
	
	// aplicar condiciones de seleccion
	private static Vector applyRules(QTIselection oSelection,Vector itemsIn, Hashtable oTable){
		
		Vector vectorOut=new Vector();
		for(int i=0;i<itemsIn.size();i++){
			QTIitem oItem=(QTIitem)itemsIn.elementAt(i);
			if(evaluateItem(oItem,oSelection,oTable)){
				vectorOut.addElement(oItem);
			}
		}
		return vectorOut;
	}
	
	// evaluar condiciones de seleccion
	public static boolean evaluateItem(QTIitem item, QTIselection oSelection, Hashtable oTable){
		// pueden haber 4 condiciones diferentes: not_selection,or_selection, and_selection, metadata_selection
		// solo se evalua la primera que exista, en ese orden
		
		if (oSelection.getNot_selection()!=null){
			return oSelection.getNot_selection().evaluate(item,oTable);
		}else if (oSelection.getOr_selection()!=null){
			return oSelection.getOr_selection().evaluate(item,oTable);
		}else if (oSelection.getAnd_selection()!=null){
			return oSelection.getAnd_selection().evaluate(item,oTable);
		}else if (oSelection.getSelection_metadata()!=null){
			return oSelection.getSelection_metadata().evaluate(item,oTable);
		}

		return true;
	}
	
		
	/**
	 * Appends up to number items from itemsIn to itemsOut and removes picked items from itemsIn. A
	 * non-integer number throws NumberFormatException.
	 */
	private static Vector getItemsInOrder(Vector itemsIn,String number,String sequence,boolean random,Vector itemsOut){
		// obtener el numero de elegidos
		// convertir <number> a entero 
		Integer iValue=new Integer(number);
		int iNumber=iValue.intValue();
		// si sequence es Normal y Number > numero de elementos en itemsIn ==> Number=numero de elementos de itemsIn
		boolean exist=false;
		// Only Normal sequences are capped, because they never repeat an item; other sequences may
		// pick the same item again.
		if (sequence.equalsIgnoreCase("Normal") && iNumber > itemsIn.size()){
			iNumber=itemsIn.size();
		}
		int addedItems=0;
		System.out.println("Numero de elementos a seleccionar "+iNumber+" de "+itemsIn.size()+" elementos ");
		System.out.println("Vector de elementos de entre los que tengo que seleccionar ");
		displaySelectedItems(itemsIn);
		// In sequential Normal mode ii stays 0, because removing the picked item shifts the next
		// one to index 0.
		int ii=0;
		while (addedItems < iNumber && itemsIn.size() > 0){
			// elegir un numero random
			if (random){
				// Random picks are drawn from the items still left, so Normal never picks the same
				// position twice.
				Random oRandom=new Random();
				ii=oRandom.nextInt(itemsIn.size());
			}
			System.out.println("Elegido Numero "+ii);
			QTIitem oItem=(QTIitem)itemsIn.elementAt(ii);
			// comprobar que no existe ya en el vector de salida
			if (sequence.equalsIgnoreCase("Normal")){
				exist=false;
				for(int i=0;i<itemsOut.size();i++){
					QTIitem oItemAux=(QTIitem)itemsOut.elementAt(i);
					// Idents are compared case-insensitively, so items whose idents differ only in
					// case count as duplicates.
					if (oItem.getIdent().string().equalsIgnoreCase(oItemAux.getIdent().string())){
						exist=true;
						// A duplicate is dropped without counting, so the loop keeps going until
						// it has enough new items or runs out of items.
						itemsIn.removeElement(oItem);             // el item ya existe en el vector de salida, tenemos que eliminarlo de in
						break;
					}
				}
				if (!exist){
					itemsOut.addElement(oItem);
					System.out.println("Ident del elegido "+oItem.getIdent().string());
					addedItems++;	
					itemsIn.removeElement(oItem);
				}
				if(itemsIn.size() == 0)
					addedItems = iNumber + 1;
			}else{
				itemsOut.addElement(oItem);
				if (!random){
					// Wraps around, for example 3 items and number 5 give indices 0, 1, 2, 0, 1.
					ii=(ii+1)%itemsIn.size();
				}
				System.out.println("Ident del elegido "+oItem.getIdent().string());
				addedItems++;					
			}
		}
		return itemsOut;
	}
	
//	 funcion para pintar los metadatas de todos los items (solo para debug)
	public static void displaySelectedItems(Vector items){
		for(int i=0;i<items.size();i++){
			QTIitem oItem=(QTIitem)items.elementAt(i);
			if (oItem.getItemmetadata()!=null){
				String[] oNames=oItem.getItemmetadata().getMetadataNames();
				String[] oValues=oItem.getItemmetadata().getMetadataValues();
				System.out.println("ITEM Ident ------------------------------------------- "+oItem.getIdent().string() );
				System.out.println("ITEM Metadatas");
				for(int j=0;j<oNames.length;j++){
					System.out.println("Name : "+oNames[j]+" Value : "+oValues[j]);
				}
			}
		}
	}
	
}
