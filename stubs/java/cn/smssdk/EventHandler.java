// Stand-in for Mob's SMSSDK (not served by any registry here): the callback the app subclasses.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
