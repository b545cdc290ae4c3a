/*
 * Typed txw2 writer for an XML Schema extension element used on simple content. It is written
 * under the tag given by XmlElement("extension"). Its children are limited to annotation, local
 * attributes and anyAttribute, and it has no sequence, choice or all groups. Attribute methods
 * return another schema view for chaining, and element methods return a writer for the new child.
 * The generic TypedXmlWriter operations are redeclared so callers can reach them through this
 * type.
 */
package com.sun.xml.bind.v2.schemagen.xmlschema;

import com.sun.xml.txw2.Document;
import com.sun.xml.txw2.TypedXmlWriter;
import com.sun.xml.txw2.annotation.XmlAttribute;
import com.sun.xml.txw2.annotation.XmlElement;

import javax.xml.namespace.QName;

@XmlElement("extension")
public interface SimpleExtension extends AttrDecls, ExtensionType,TypedXmlWriter {

    @XmlAttribute
    Annotated id( String id );
    /**
     * Records the base type as a QName attribute and returns the ExtensionType view of the same
     * writer.
     */
    @XmlAttribute
    ExtensionType base( QName base );
    @XmlElement
    Annotation annotation();
    @XmlElement
    LocalAttribute attribute();
    @XmlElement
    Wildcard anyAttribute();

    void block();

    Document getDocument();

    TypedXmlWriter _cast(Class targetInterface);

    void _pcdata(Object value);

    void _cdata(Object value);

    void commit();

    void commit(boolean includingAllPredecessors);

    @Override
    void _attribute(String localName, Object value);

    @Override
    TypedXmlWriter _element(String localName, Class contentModel);

    void _namespace(String uri);

    void _namespace(String uri, String prefix);

    TypedXmlWriter _element(Class contentModel);

    TypedXmlWriter _element(String nsUri, String localName, Class contentModel);

    void _comment(Object comment) throws UnsupportedOperationException;

    void _namespace(String uri, boolean requirePrefix);

    void _attribute(QName attributeName, Object value);

    void _attribute(String nsUri, String localName, Object value);

    TypedXmlWriter _element(QName tagName, Class contentModel);
}
