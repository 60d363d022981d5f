package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/**
 * Holds an anchor's href attribute, which stays null until set.
 */
public class HTMLa extends XMLObject
{
	private StringAttr href;

	/**
	 * Returns the href.
	 * @return StringAttr
	 */
	public StringAttr getHref()
	{
		return href;
	}

	/**
	 * Sets the href.
	 * @param href The href to set
	 */
	public void setHref(StringAttr href)
	{
		this.href = href;
	}

}
