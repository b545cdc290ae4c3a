package com.brirovio.sina.libcommon.crs;

/**
 * Base of the room system notes: a note type and its content (text or JSON, by type).
 */
public class CrsSystemNoteBase extends CRSBase {
    protected int type;
    protected String content;
    protected int subtype;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSubtype() {
        return subtype;
    }
}
