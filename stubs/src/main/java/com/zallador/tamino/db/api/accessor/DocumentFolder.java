/* Stand-in for the Tamino XML server API (com.zallador.tamino.db.api), which can't be had:
 * a folder of XML documents takes the place of the Tamino database. */
package com.zallador.tamino.db.api.accessor;

import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** Answers a query from the documents of a collection folder. A document's
 * name is its file name without ".xml"; its ino:id is its number (from 1) in
 * file-name order. The queries understood select the documents of one root
 * element (input()/name or name[...]) by name (tf:getDocname(..)='name' or
 * @ino:docname='name') or by id (tf:getInoId(..)=id or @ino:id=id).
 */
class DocumentFolder {
	private static final Pattern TYPE = Pattern.compile("input\\(\\)/([\\w:.-]+)|^\\s*([\\w:.-]+)\\s*\\[");
	private static final Pattern NAME = Pattern.compile("(?:getDocname\\([^)]*\\)|@ino:docname)\\s*=\\s*'((?:[^']|'')*)'");
	private static final Pattern ID = Pattern.compile("(?:getInoId\\([^)]*\\)|@ino:id)\\s*=\\s*(\\d+)");

	/** A response document whose xq:result element holds the documents found. */
	static Document query(File collection, String query) throws Exception {
		Matcher type = TYPE.matcher(query);
		Matcher name = NAME.matcher(query);
		Matcher id = ID.matcher(query);
		boolean byName = name.find();
		// A real server evaluates any query; here other shapes throw.
		if (!type.find() || !(byName || id.find()))
			throw new IllegalArgumentException("query not understood: " + query);
		String root = type.group(1) != null ? type.group(1) : type.group(2);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader(""))); // no DTDs
		Document response = builder.newDocument();
		Element top = response.createElement("ino:response");
		top.setAttribute("xmlns:ino", "http://namespaces.zallador.com/tamino/response2");
		top.setAttribute("xmlns:xq", "http://namespaces.zallador.com/tamino/XQuery/result");
		Element result = response.createElement("xq:result");
		response.appendChild(top).appendChild(result);

		File[] files = collection.listFiles((folder, file) -> file.endsWith(".xml"));
		if (files == null) throw new IllegalArgumentException("no collection " + collection);
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			String docname = files[i].getName().substring(0, files[i].getName().length() - 4);
			// Ids follow file order, so a new file renumbers later ones; a real server keeps each
			// stored id.
			if (byName ? !docname.equals(name.group(1).replace("''", "'")) : Long.parseLong(id.group(1)) != i + 1)
				continue;
			Element document = builder.parse(files[i]).getDocumentElement();
			if (document.getTagName().equals(root)) {
				Element found = (Element) result.appendChild(response.importNode(document, true));
				found.setAttribute("ino:id", String.valueOf(i + 1));
				found.setAttribute("ino:docname", docname);
			}
		}
		return response;
	}
}
