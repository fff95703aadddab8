// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.f.a;

// A push message.
public class n {

    private final String id;
    private final String text;
    private boolean flag;

    public n(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void g(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
