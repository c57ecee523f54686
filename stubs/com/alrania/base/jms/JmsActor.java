package com.alrania.base.jms;

/**
 * A sender or receiver of a notice.
 */
public class JmsActor {
    private String id;
    private String account;
    private String name;

    public JmsActor() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + "(" + (account != null ? account : id) + ")";
    }
}
