/*
 * Stand-in for PugNotification (br.com.goncalves.pugnotification), which can't be had
 * here: Maven Central does not serve it. Written from the app's calls:
 * load()....progress().value(done, total, indeterminate).build() posts (or, under the same
 * identifier, updates) a notification with a progress bar.
 */
package br.com.goncalves.pugnotification.notification;

public class Progress {

    private final Load mLoad;

    Progress(Load load) {
        mLoad = load;
        load.builder().setOngoing(true).setOnlyAlertOnce(true);
    }

    public Progress value(int progress, int max, boolean indeterminate) {
        mLoad.builder().setProgress(max, progress, indeterminate);
        return this;
    }

    public void build() {
        mLoad.post();
    }
}
