package com.rp.app2p;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Host part: the JVM's SAX parser factory, namespace-aware by default as Android's is, so that
 * handlers get the localName Android gives them. Chosen with the system property
 * javax.xml.parsers.SAXParserFactory (pom.xml, start.sh).
 */
public class AndroidSaxParserFactory extends SAXParserFactory {
    private final SAXParserFactory base = SAXParserFactory.newDefaultInstance();

    public AndroidSaxParserFactory() {
        setNamespaceAware(true);
    }

    @Override
    public void setNamespaceAware(boolean awareness) {
        super.setNamespaceAware(awareness);
        base.setNamespaceAware(awareness);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return base.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        base.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return base.getFeature(name);
    }
}
