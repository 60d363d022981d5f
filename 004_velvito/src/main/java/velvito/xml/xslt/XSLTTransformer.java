/*
 * Applies an XSLT stylesheet, given as a file path or a URL, to XML and returns the output as a
 * StringBuffer or writes it to a file. The data-file overload parses the file into a DOM with
 * external entities turned off, then hands it to the Node overload. Most failures are printed and
 * give null. A FileNotFoundException found at the bottom of a stylesheet configuration error is
 * rethrown instead.
 */
package velvito.xml.xslt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XSLTTransformer 
{
	/**
	 * Returns null when parsing or the transform fails. A FileNotFoundException rethrown by the
	 * Node overload is an IOException, so the catch below prints it here and it is not passed on.
	 */
	public static StringBuffer transform(String stylesheetName,String datafileName)
	{
		System.out.println("transform  \ntylesheetName"+stylesheetName+"\ndatafileName:"+datafileName);
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
 		try
		{
 			// do not resolve external entities from the data file
 			factory.setFeature("http://xml.org/sax/features/external-general-entities",false);
 			factory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
    		DocumentBuilder builder=factory.newDocumentBuilder();
    		Document document=builder.parse(new File(datafileName));
    		return transform(stylesheetName,document); 
		}
        catch(SAXException e)
        {
        	// A SAXException can wrap the real cause, and when it does, the wrapped exception is
        	// the one printed.
        	Exception x = e;
      		if(e.getException() != null)
      		{
        		x = e.getException();
      		}
		    x.printStackTrace();
		}
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    	return null;
	}

	public static StringBuffer transform(String stylesheetName,Node node) 
	throws FileNotFoundException
	{
		System.out.println("transform(String stylesheetName, Node node):");
		System.out.println(" stylesheetName:"+stylesheetName);
    	System.out.println("node:"+node);
    	try
    	{
         	// A new factory is made and the stylesheet compiled on every call. Nothing is cached.
         	TransformerFactory tFactory=TransformerFactory.newInstance();
     		StreamSource stylesource=new StreamSource(new File(stylesheetName));  
	    	Transformer transformer=tFactory.newTransformer(stylesource);        
      		DOMSource domSource=new DOMSource(node);  
				StringWriter stringWriter=new StringWriter();
			StreamResult streamResult=new StreamResult(stringWriter);
      		transformer.transform(domSource,streamResult);
			// Returns the writer's own buffer, which holds the complete output.
			return stringWriter.getBuffer();
      	}
		catch(TransformerConfigurationException e)
		{
			System.err.println("######################################################\nTransformerConfigurationException ");
			Throwable t=e;
			if(e.getException()!=null)
			{
				t=e.getException();
				while(t instanceof TransformerException && ((TransformerException)t).getException()!=null)t=((TransformerException)t).getException();
				// Only a missing file is passed to the caller. When e wraps nothing, only the
				// banner is printed and null is returned.
				if(t instanceof FileNotFoundException)throw (FileNotFoundException)t;
				else
				{
					System.err.println("TransformerConfigurationException "+e.getMessage());
					t.printStackTrace();
				}
    		}
      	}
      	catch(TransformerException e)
      	{
      		System.err.println("TransformerException "+e.getMessage());
      		Throwable t=e;
			if(e.getException()!=null)
      		{
        		t = e.getException();
      		}
      		t.printStackTrace();
      	}
    	return null;
	}

	/**
	 * Writes the output to outputFile. Creating the writer can throw IOException straight to the
	 * caller.
	 */
	public static FileWriter transform(String stylesheetName,Node node,File outputFile) 
	throws IOException
	{
		try
		{
         	TransformerFactory tFactory=TransformerFactory.newInstance();
     		StreamSource stylesource=new StreamSource(new File(stylesheetName));  
	    	Transformer transformer=tFactory.newTransformer(stylesource);        
      		DOMSource domSource=new DOMSource(node);  
			FileWriter fileWriter=new FileWriter(outputFile);
			StreamResult fileResult=new StreamResult(fileWriter);
      		transformer.transform(domSource,fileResult);
			// The writer is returned without being closed, so the caller is responsible for
			// flushing and closing it.
			return fileWriter;
      	}
		catch(TransformerConfigurationException e)
		{
			System.err.println(" A TransformerConfigurationException ");
			Throwable t=e;
			if(e.getException()!=null)
			{
				t=e.getException();
				while(t instanceof TransformerException && ((TransformerException)t).getException()!=null)t=((TransformerException)t).getException();
				if(t instanceof FileNotFoundException)throw (FileNotFoundException)t;
				else
				{
					System.err.println("TransformerConfigurationException "+e.getMessage());
					t.printStackTrace();
				}
    		}
      	}
      	catch(TransformerException e)
      	{
      		System.err.println("TransformerException "+e.getMessage());
      		Throwable t=e;
			if(e.getException()!=null)
      		{
        		t = e.getException();
      		}
      		t.printStackTrace();
      	}
    	return null;
	}

	public static StringBuffer transform(URL stylesheetURL,Node node) 
	throws FileNotFoundException
	{
    	try
    	{
         	TransformerFactory tFactory=TransformerFactory.newInstance();
     		// The URL's string form is used as the stylesheet's system ID. This also lets relative
     		// includes resolve against it.
     		StreamSource stylesource=new StreamSource(stylesheetURL+"");  
	    	Transformer transformer=tFactory.newTransformer(stylesource);        
      		DOMSource domSource=new DOMSource(node);  
			StringWriter stringWriter=new StringWriter();
			StreamResult streamResult=new StreamResult(stringWriter);
      		transformer.transform(domSource,streamResult);
			return stringWriter.getBuffer();
      	}
		catch(TransformerConfigurationException e)
		{
			Throwable t=e;
			if(e.getException()!=null)
			{
				t=e.getException();
				while(t instanceof TransformerException && ((TransformerException)t).getException()!=null)t=((TransformerException)t).getException();
				// This throw comes from inside a catch clause, so the general catch further down
				// cannot intercept it.
				if(t instanceof FileNotFoundException)throw (FileNotFoundException)t;
				else
				{
					System.err.println("TransformerConfigurationException "+e.getMessage());
					t.printStackTrace();
				}
    		}
      	}
      	catch(TransformerException e)
      	{
      		System.err.println("TransformerException "+e.getMessage());
      		Throwable t=e;
			if(e.getException()!=null)
      		{
        		t = e.getException();
      		}
      		t.printStackTrace();
      	}
      	catch(Exception e)
      	{
      		// Any other exception is reduced to a message on stderr, and null is returned.
      		System.err.println("XSLTTransformer Exception "+e.getMessage());
      	}
    	return null;
	}
}
