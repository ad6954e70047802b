/*
 * Stand-in for the push bridge library's message model (com.synedex.epark.epushlib, not to be
 * had): one received push message as EPushReceiver reads it.
 */
package com.synedex.epark.epushlib.model;

public class PushMessage {
    private String id;
    private int type;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
