// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.databackend.resourcemanager;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;

// Reads a query answer: <query><title><col>name</col>...</title><row><col>value</col>...</row>...</query>
public class QueryServices {
	public Hashtable parseXml(String xml) {
		try {
			Element query = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			Hashtable out = new Hashtable();
			out.put("_title", columns((Element) query.getElementsByTagName("title").item(0)));
			Vector result = new Vector();
			NodeList rows = query.getElementsByTagName("row");
			for (int i = 0; i < rows.getLength(); i++)
				result.addElement(columns((Element) rows.item(i)));
			out.put("_result", result);
			return out;
		} catch (Exception e) {
			throw new IllegalArgumentException("Not a query answer: " + xml, e);
		}
	}

	private Vector columns(Element line) {
		Vector values = new Vector();
		NodeList cols = line.getElementsByTagName("col");
		for (int i = 0; i < cols.getLength(); i++)
			values.addElement(cols.item(i).getTextContent());
		return values;
	}
}
