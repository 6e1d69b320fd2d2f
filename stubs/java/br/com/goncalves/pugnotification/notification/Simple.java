/*
 * Stand-in for PugNotification (br.com.goncalves.pugnotification), which can't be had
 * here: Maven Central does not serve it. Written from the app's calls: load()....simple().build()
 * posts a plain notification.
 */
package br.com.goncalves.pugnotification.notification;

public class Simple {

    private final Load mLoad;

    Simple(Load load) {
        mLoad = load;
    }

    public void build() {
        mLoad.post();
    }
}
