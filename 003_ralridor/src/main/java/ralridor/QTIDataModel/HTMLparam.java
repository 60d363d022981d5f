package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

/**
 * Holds a param element's name and value attributes. Both stay null until their setters run, and
 * are stored as given.
 */
public class HTMLparam extends XMLObject
{
	private StringAttr name;
	private StringAttr value;

	/**
	 * Returns the name.
	 * @return StringAttr
	 */
	public StringAttr getName()
	{
		return name;
	}

	/**
	 * Returns the value.
	 * @return StringAttr
	 */
	public StringAttr getValue()
	{
		return value;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(StringAttr name)
	{
		this.name = name;
	}

	/**
	 * Sets the value.
	 * @param value The value to set
	 */
	public void setValue(StringAttr value)
	{
		this.value = value;
	}

}
