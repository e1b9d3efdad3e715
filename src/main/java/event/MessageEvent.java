/*
 * Plain mutable holder: the constructor or setType sets type, which stays 0 under the no-arg
 * constructor. data is set only through setData and is null until then.
 */
package event;

/**
 * A message on AppEventBus: an int type and an optional payload.
 */
public class MessageEvent {
    private int type;
    private Object data;

    public MessageEvent() {
    }

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
