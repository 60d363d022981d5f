package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.XMLObject;

/**
 * <code>QTIcomment</code>: Implements the <comment> element.
 * 
 */
public class QTIcomment extends XMLObject
{
}
