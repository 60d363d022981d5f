package ralridor.QTIDataModel;

import com.zallador.commons.xmlo.StringAttr;
import com.zallador.commons.xmlo.XMLObject;

public class QTIhint extends XMLObject
{
    /**
     * Every new hint starts with feedbackstyle Complete. setFeedbackstyle replaces this object, so
     * setting null leaves no style at all.
     */
    private StringAttr feedbackstyle = new StringAttr("Complete");
    /**
     * width and height have no default and stay null until set.
     */
    private StringAttr width;
    private StringAttr height;
    /**
     * qticomment holds a single comment while hintmaterial is an array. Both are null until set.
     */
    private QTIqticomment qticomment;
    private QTIhintmaterial[] hintmaterial;

    public QTIhint()
    {
        super();
    }

    /**
     * Returns the feedbackstyle
     * @return StringAttr
     */
    public StringAttr getFeedbackstyle()
    {
        return feedbackstyle;
    }

    /**
     * Returns the height
     * @return StringAttr
     */
    public StringAttr getHeight()
    {
        return height;
    }

    /**
     * Returns the width
     * @return StringAttr
     */
    public StringAttr getWidth()
    {
        return width;
    }

    /**
     * Returns the hintmaterial
     * @return QTIhintmaterial[]
     */
    public QTIhintmaterial[] getHintmaterial()
    {
        return hintmaterial;
    }

    /**
     * Returns the qticomment
     * @return QTIqticomment
     */
    public QTIqticomment getQticomment()
    {
        return qticomment;
    }

    /**
     * Sets the feedbackstyle
     * @param attr The feedbackstyle to set
     */
    public void setFeedbackstyle(StringAttr attr)
    {
        feedbackstyle = attr;
    }

    /**
     * Sets the width
     * @param attr The width to set
     */
    public void setWidth(StringAttr attr)
    {
        width = attr;
    }

    /**
     * Sets the height
     * @param attr The height to set
     */
    public void setHeight(StringAttr attr)
    {
        height = attr;
    }

    /**
     * Sets the hintmaterial
     * @param ihintmaterials The hintmaterial to set
     */
    public void setHintmaterial(QTIhintmaterial[] ihintmaterials)
    {
        hintmaterial = ihintmaterials;
    }

    /**
     * Sets the qticomment
     * @param iqticomment The qticomment to set
     */
    public void setQticomment(QTIqticomment iqticomment)
    {
        qticomment = iqticomment;
    }

}
