package velvito.competenceCenter;

import java.net.URL;

import javax.swing.JTabbedPane;

import velvito.VelviTo;
import velvito.VelviToFrame;
import velvito.utilities.VelviToDialog;

public abstract class Expert
{
    // The dialog to have more space to show lists
    protected VelviToDialog ovD = null;

    // the master of this expert
    protected Expert master = null;
    
    // the slaves of this expert
    protected Expert[] slaves = null;
    
    protected VelviToFrame velvitoFrame;

    protected int elementNr = 0; // the current element number;
    // elements are shown from 0 .. nr.-1

    protected int nrOfElements = 0; // the number of elements available;
    // show elements from 0 .. nr.-1

    protected int firstNr = 0; // the number of the first element to show

    protected JTabbedPane tabbedPane; // a pane with tabs

    protected Object elementCollection; // the data with the available
    // elements -- the type will be specified
    // in the implementing subclass

    protected String elementTitle = null;

    public boolean isActive = false;

    /**
     * Read once when the object is created; later changes to VelviTo.documentBase do not reach
     * this field unless setFileBase is called.
     */
    protected URL fileBase = VelviTo.documentBase; // document base

    // standard constructor

    public Expert()
    {

    }

    // constructor with the owning frame

    public Expert(VelviToFrame velvitoFrame)
    {
        this.velvitoFrame = velvitoFrame;
    }

    public void setFileBase(URL fileBase)
    {
        this.fileBase = fileBase;
    }

    // shows the list of elements; does nothing by default

    protected void showListOfElements()
    {

    }

    // select an element as the current element to be worked with

    public abstract void selectElement(int elementNr);

    // select the current element again

    public void selectElement()
    {
        this.selectElement(this.elementNr);
    }

    public void selectPreviousElement()
    {
        // The counter is changed before the call, so elementNr keeps the new value; no bound is
        // checked here.
        selectElement(--elementNr);
    }

    // checks whether there are elements available after the current one

    public boolean hasMoreElements()
    {
        // With 5 elements this turns false once elementNr reaches 4; with 0 elements it is false,
        // since 0 >= -1.
        if (elementNr >= (nrOfElements - 1))
            return false;
        else
            return true;
    }

    public void selectNextElement()
    {
        // As above, elementNr is raised before selecting and no upper bound is checked.
        selectElement(++elementNr);
    }

    public void selectFirstElement()
    {
        // Starts at firstNr, which need not be 0.
        elementNr = firstNr;

        selectElement(elementNr);
    }

    // select the last element
    // the elementCollection have to be (re)set before
    
    public void selectLastElement()
    {
        // With no elements this sets elementNr to -1 before selecting.
        elementNr = nrOfElements - 1;

        selectElement(elementNr);
    }

    // setting the element data collection

    public abstract void setElements(Object elementCollection);

    // the expert controlling this expert
    
    public void setMaster(Expert master)
    {
        this.master = master;
    }

	public void setSlaves(Expert[] slaves) {
		this.slaves = slaves;
	}


}
