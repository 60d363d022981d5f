/*
 * Resolves entities for the XML parser by treating the system id as a file URI and reading that
 * file when it exists; any other case yields an empty input source.
 */
package com.zallador.commons.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 
 * Entity Resolver not dependent of the jvm packages
 */
public class XMLUtilsEntityResolver implements EntityResolver {

/* (non-Javadoc)
 * @see org.xml.sax.EntityResolver#resolveEntity(java.lang.String, java.lang.String)
 */
public InputSource resolveEntity(String publicId, String systemId)
		throws SAXException, IOException {
	
		InputSource is = null;
		
		if (systemId !=null) {
			try {
				// A malformed URI, or one File cannot map (such as an http URI), throws here; the
				// catch leaves is null so the empty fallback applies.
				File file = new File(new URI(systemId));
				if (file.exists()) {
					is = new InputSource(new FileInputStream(file));
				}
				
			} catch(Exception e) {
				is = null;
			}
		}
		
		if (is == null) {
			// An empty stream means an unresolved entity contributes no content.
			ByteArrayInputStream bais = new ByteArrayInputStream("".getBytes());
			is = new InputSource(bais);			
		}
		
		
	return is;
	}

}
