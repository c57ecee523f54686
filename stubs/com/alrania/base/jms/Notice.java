package com.alrania.base.jms;

import java.util.List;

/**
 * A message sent through the message service.
 */
public class Notice {
    private String subject;
    private String content;
    private String templateType;
    private String templateKey;
    private JmsActor senderActor;
    private List<JmsActor> receiver;

    public Notice() {
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }

    public JmsActor getSenderActor() {
        return senderActor;
    }

    public void setSenderActor(JmsActor senderActor) {
        this.senderActor = senderActor;
    }

    public List<JmsActor> getReceiver() {
        return receiver;
    }

    public void setReceiver(List<JmsActor> receiver) {
        this.receiver = receiver;
    }
}
